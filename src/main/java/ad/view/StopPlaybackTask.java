/*
 * Clears the outer view's waiting-download flag, then starts the next media file, the same two
 * steps as PlaybackResetTask.
 */
package ad.view;

import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class StopPlaybackTask implements Runnable {
    public VideoViewModelSurfaceView.DownloadListener owner;

    public StopPlaybackTask(VideoViewModelSurfaceView.DownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VideoViewModelSurfaceView.setWaitingDownload(this.owner.outer, false);
        VideoViewModelSurfaceView.playNextMediaFile(this.owner.outer);
    }
}
