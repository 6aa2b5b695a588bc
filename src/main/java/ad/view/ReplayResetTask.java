/*
 * Run on the UI thread by ProgressTimerTask once play time passes the duration. It zeroes play and
 * hold-on time, sends the complete event and switches play off with false.
 */
package ad.view;

import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

public final class ReplayResetTask implements Runnable {
    public ProgressTimerTask task;

    public ReplayResetTask(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.view.currentVideoPlayTime = 0;
        this.task.view.holdOnTime = 0;
        this.task.view.processEvent(TRACKING_EVENTS_TYPE.complete);
        this.task.view.switchPlay(false);
    }
}
