/*
 * Refreshes the countdown view on the UI thread through the view's static accessors, reaching the
 * view through VideoProgressTask. It resets media state and shows the skip text while view 10002
 * exists but is hidden. It then sets the remaining seconds and the progress angle.
 */
package ad.view;

import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class ProgressUpdateTask implements Runnable {
    public VideoProgressTask owner;
    public com.jalnotra.utils.CountDownView progressView;

    public ProgressUpdateTask(VideoProgressTask owner, com.jalnotra.utils.CountDownView progressView) {
        this.owner = owner;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        // The creative duration in seconds becomes milliseconds, e.g. 20 becomes 20000.
        int duration = VideoViewModelSurfaceView.getVastModels(this.owner.owner).get(VideoViewModelSurfaceView.getAdIndex(this.owner.owner)).getCreativeList().get(VideoViewModelSurfaceView.getCreativeIndex(this.owner.owner)).getDuration().intValue() * 1000;
        VideoViewModelSurfaceView.getVideoView(this.owner.owner).setMediaState(0);
        // The skip text appears only when view 10002 exists and is not shown.
        if (!(VideoViewModelSurfaceView.findView(this.owner.owner, 10002) == null || VideoViewModelSurfaceView.findView(this.owner.owner, 10002).isShown())) {
            this.owner.owner.showSkipText(VideoViewModelSurfaceView.getCurrentPlayTime(this.owner.owner));
        }
        // Truncated remaining seconds, e.g. 20000 - 4500 = 15500 gives "15".
        this.progressView.setCountText("" + (duration - VideoViewModelSurfaceView.getCurrentPlayTime(this.owner.owner)) / 1000);
        // Sweep angle out of 360, e.g. 5000 / 20000 * 360 = 90.
        this.progressView.setProgress((int) ((((float) VideoViewModelSurfaceView.getCurrentPlayTime(this.owner.owner)) / ((float) duration)) * 360.0f));
    }
}
