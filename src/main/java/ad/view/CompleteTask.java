/*
 * Marks the current video as finished: play time and hold-on time go back to 0, then the complete
 * tracking event fires and playback is switched with false. The view is reached through the owning
 * VideoProgressTask.
 */
package ad.view;

import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

public final class CompleteTask implements Runnable {
    public VideoProgressTask owner;

    public CompleteTask(VideoProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VideoViewModelSurfaceView.setCurrentPlayTime(this.owner.owner, 0);
        VideoViewModelSurfaceView.setHoldOnTime(this.owner.owner, 0);
        VideoViewModelSurfaceView.processTrackingEvent(this.owner.owner, TRACKING_EVENTS_TYPE.complete);
        VideoViewModelSurfaceView.switchPlayback(this.owner.owner, false);
    }
}
