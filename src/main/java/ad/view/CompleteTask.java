package ad.view;

import com.jalnotra.utils.VastVideoView;
import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

/**
 * Runs when the video has finished: clears the play and hold timers first, then reports the
 * complete event, then switches playback off.
 */
public final class CompleteTask implements Runnable {
    public VideoProgressTask owner;

    public CompleteTask(VideoProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VastVideoView.setCurrentPlayTime(this.owner.owner, 0);
        VastVideoView.setHoldOnTime(this.owner.owner, 0);
        VastVideoView.processTrackingEvent(this.owner.owner, TRACKING_EVENTS_TYPE.complete);
        VastVideoView.switchPlayback(this.owner.owner, false);
    }
}
