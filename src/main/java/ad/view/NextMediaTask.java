/*
 * Clears the outer view's isWaitingDownload flag first, then moves the view on to its next media
 * file.
 */
package ad.view;

import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class NextMediaTask implements Runnable {
    public VideoViewModelSurfaceView.DownloadListener owner;

    public NextMediaTask(VideoViewModelSurfaceView.DownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.isWaitingDownload = false;
        this.owner.outer.setNextMediaFile();
    }
}
