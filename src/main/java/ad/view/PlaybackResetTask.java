package ad.view;

import com.jalnotra.utils.VastVideoView;

/**
 * Clears the waiting-download flag before moving on, so the next media file is not blocked by a
 * pending download.
 */
public final class PlaybackResetTask implements Runnable {
    public VastVideoView.DownloadListener owner;

    public PlaybackResetTask(VastVideoView.DownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VastVideoView.setWaitingDownload(this.owner.outer, false);
        VastVideoView.playNextMediaFile(this.owner.outer);
    }
}
