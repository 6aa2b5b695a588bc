/*
 * Refreshes the countdown view on the UI thread from the ProgressTimerTask's play time, and shows
 * the skip text while skip view 10002 exists but is hidden.
 */
package ad.view;


public final class IconProgressTask implements Runnable {
    public ProgressTimerTask task;
    public com.jalnotra.utils.CountDownView progressView;

    public IconProgressTask(ProgressTimerTask task, com.jalnotra.utils.CountDownView progressView) {
        this.task = task;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        // The creative duration is in seconds and is turned into milliseconds here, e.g. 30
        // becomes 30000.
        int duration = this.task.view.mVastModel.get(this.task.view.adCount).getCreativeList().get(this.task.view.creativeCount).getDuration().intValue() * 1000;
        this.task.view.surfaceVideoView.setMediaState(0);
        if (!(this.task.view.findViewById(10002) == null || this.task.view.findViewById(10002).isShown())) {
            // Shown only when skip view 10002 exists but is hidden; the value is the ms played.
            this.task.view.showSkipText(this.task.view.currentVideoPlayTime);
        }
        // Remaining whole seconds, truncated: 30000 - 12500 = 17500 ms gives "17".
        this.progressView.setCountText("" + (duration - this.task.view.currentVideoPlayTime) / 1000);
        // Sweep angle out of 360: 12500 / 30000 * 360 = 150.
        this.progressView.setProgress((int) ((((float) this.task.view.currentVideoPlayTime) / ((float) duration)) * 360.0f));
    }
}
