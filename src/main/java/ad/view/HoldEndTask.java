/*
 * Run on the UI thread by ProgressTimerTask when image view 10001 is missing. It acts only for a
 * replay task: media state 0, complete event, then play switched on with true.
 */
package ad.view;

import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

public final class HoldEndTask implements Runnable {
    public ProgressTimerTask task;

    public HoldEndTask(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.replay) {
            this.task.view.surfaceVideoView.setMediaState(0);
            this.task.view.processEvent(TRACKING_EVENTS_TYPE.complete);
            this.task.view.switchPlay(true);
        }
    }
}
