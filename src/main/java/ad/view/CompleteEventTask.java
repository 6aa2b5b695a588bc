/*
 * Runs on the UI thread when posted by VideoProgressTask. It acts only if that task has
 * skipOverlay set: it rewinds the player to zero, tracks the VAST complete event and marks the
 * owner as ended.
 */
package ad.view;

import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

public final class CompleteEventTask implements Runnable {
    public VideoProgressTask task;

    public CompleteEventTask(VideoProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.skipOverlay) {
            this.task.owner.getPlayer().seekTo(0);
            this.task.owner.trackEvent(TRACKING_EVENTS_TYPE.complete);
            this.task.owner.setEnded(true);
        }
    }
}
