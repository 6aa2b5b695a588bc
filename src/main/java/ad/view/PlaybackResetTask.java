/*
 * Clears the outer view's waiting-download flag, then starts the next media file. The steps and
 * their order are the same as in StopPlaybackTask.
 */
package ad.view;

import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class PlaybackResetTask implements Runnable {
    public VideoViewModelSurfaceView.DownloadListener owner;

    public PlaybackResetTask(VideoViewModelSurfaceView.DownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VideoViewModelSurfaceView.setWaitingDownload(this.owner.outer, false);
        VideoViewModelSurfaceView.playNextMediaFile(this.owner.outer);
    }
}
