package ad.view;

import com.jalnotra.utils.VastVideoView;

/**
 * Same steps as PlaybackResetTask: drop the waiting flag, then go on to the next media file.
 */
public final class StopPlaybackTask implements Runnable {
    public VastVideoView.DownloadListener owner;

    public StopPlaybackTask(VastVideoView.DownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VastVideoView.setWaitingDownload(this.owner.outer, false);
        VastVideoView.playNextMediaFile(this.owner.outer);
    }
}
