/*
 * Drives the timer-based playback of one creative, one tick per QUARTILE_TIMER_INTERVAL of play
 * time. Each tick reads the current model and creative, sends quartile tracking events, and posts
 * visibility messages for icon views and extension view 10006. It then either watches for a stall
 * (holdMode) or posts UI tasks for the end, size and countdown, and finally advances
 * currentVideoPlayTime. The task runs on the Timer's thread and changes the view's public fields
 * directly. It uses the view's handler or runOnUiThread for anything that touches views.
 */
package ad.view;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTIcon;

import java.util.ArrayList;
import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask {
    public final VideoViewModelSurfaceView view;
    /**
     * replay is fixed per task; holdMode can be changed while the task runs.
     */
    public final boolean replay;
    public boolean holdMode;

    public ProgressTimerTask(VideoViewModelSurfaceView view, boolean holdMode, boolean replay) {
        this.view = view;
        this.holdMode = holdMode;
        this.replay = replay;
    }

    @Override
    public final void run() {
        // Once hasError is set, every later tick does nothing, not even advance the play time.
        if (!this.view.hasError) {
            VASTCreative creative = this.view.mVastModel.get(this.view.adCount).getCreativeList().get(this.view.creativeCount);
            Message message;
            int duration = creative.getDuration().intValue() * 1000;
            // Both lookups are repeated each tick and may be null; later steps check for that.
            com.jalnotra.utils.CountDownView progressView = this.view.findViewById(10003);
            ImageView imageView = this.view.findViewById(10001);
            // Quartiles are skipped while held, at play time 0 and for a zero duration, which also
            // keeps the division below from dividing by zero.
            if (!(this.view.isHoldOn || this.view.currentVideoPlayTime == 0 || duration == 0)) {
                // Integer percent, e.g. 7600 * 100 / 30000 = 25.
                int percent = (this.view.currentVideoPlayTime * 100) / duration;
                // mQuartile counts the thresholds passed: 0, 25, 50, 75 %. At most one event fires
                // per tick, so a jump past several thresholds catches up over the next ticks. From
                // mQuartile 4 on no event is sent, but the counter still grows whenever percent
                // reaches its threshold.
                if (percent >= this.view.mQuartile * 25) {
                    if (this.view.mQuartile == 0) {
                        // The start event fires on the first tick after play time leaves 0, since
                        // time 0 is skipped above.
                        AdUtils.log("Video at start: (" + percent + "%)");
                        this.view.processEvent(TRACKING_EVENTS_TYPE.start);
                    } else if (this.view.mQuartile == 1) {
                        AdUtils.log("Video at first quartile: (" + percent + "%)");
                        this.view.processEvent(TRACKING_EVENTS_TYPE.firstQuartile);
                    } else if (this.view.mQuartile == 2) {
                        AdUtils.log("Video at midpoint: (" + percent + "%)");
                        this.view.processEvent(TRACKING_EVENTS_TYPE.midpoint);
                    } else if (this.view.mQuartile == 3) {
                        AdUtils.log("Video at third quartile: (" + percent + "%)");
                        this.view.processEvent(TRACKING_EVENTS_TYPE.thirdQuartile);
                    }
                    this.view.mQuartile++;
                }
            }
            // Icon visibility is checked again on every tick, by list position.
            ArrayList<VASTIcon> vastIcons = this.view.mVastModel.get(this.view.adCount).getCreativeList().get(this.view.creativeCount).getVastIcons();
            if (vastIcons != null && vastIcons.size() > 0) {
                // icon views use ids starting at 610001; hide them after offset + duration, show them in between
                for (int iconIndex = 0; iconIndex < vastIcons.size(); iconIndex++) {
                    VASTIcon icon = vastIcons.get(iconIndex);
                    if (!TextUtils.isEmpty(icon.getDuration())) {
                        // Icon offset and duration are in seconds. Past offset + duration the icon
                        // is hidden with arg1 GONE; between the two it is shown with arg1 VISIBLE.
                        // Non-numeric text throws NumberFormatException.
                        if (!TextUtils.isEmpty(icon.getOffset()) && this.view.currentVideoPlayTime > (Integer.valueOf(icon.getDuration()).intValue() + Integer.valueOf(icon.getOffset()).intValue()) * 1000 && this.view.findViewById(iconIndex + 610001) != null && this.view.findViewById(iconIndex + 610001).isShown()) {
                            // arg2 carries the icon view id and arg1 the visibility to apply; this
                            // fires only while the view is still shown.
                            message = new Message();
                            message.what = VideoViewModelSurfaceView.STATUS_VISIBLE_CHANGE_MESSAGE;
                            message.arg2 = 610001 + iconIndex;
                            message.arg1 = View.GONE;
                            this.view.handler.sendMessage(message);
                        }
                        // E.g. offset 5 and duration 10: shown when play time is strictly between
                        // 5000 and 15000 ms and the view exists but is not shown.
                        if (!(TextUtils.isEmpty(icon.getOffset()) || this.view.currentVideoPlayTime <= Integer.valueOf(icon.getOffset()).intValue() * 1000 || this.view.currentVideoPlayTime >= (Integer.valueOf(icon.getDuration()).intValue() + Integer.valueOf(icon.getOffset()).intValue()) * 1000 || this.view.findViewById(iconIndex + 610001) == null || this.view.findViewById(iconIndex + 610001).isShown())) {
                            message = new Message();
                            message.what = VideoViewModelSurfaceView.STATUS_VISIBLE_CHANGE_MESSAGE;
                            message.arg2 = iconIndex + 610001;
                            message.arg1 = View.VISIBLE;
                            this.view.handler.sendMessage(message);
                        }
                    }
                }
            }
            // A failure reading the extension's display values is printed and the tick goes on to
            // the hold logic.
            try {
                if (!(this.view.mVastModel.get(this.view.adCount) == null || this.view.mVastModel.get(this.view.adCount).getExtensionBean() == null)) {
                    // Display start and duration are seconds, e.g. start 3 and duration 4 give
                    // 3000 and 7000 ms.
                    int start = this.view.mVastModel.get(this.view.adCount).getExtensionBean().getDisplayStart().intValue() * 1000;
                    int end = (this.view.mVastModel.get(this.view.adCount).getExtensionBean().getDisplayStart().intValue() + this.view.mVastModel.get(this.view.adCount).getExtensionBean().getDisplayDuration().intValue()) * 1000;
                    // Extension view 10006 is shown strictly between start and end, and hidden
                    // after end.
                    if (this.view.currentVideoPlayTime > start && this.view.currentVideoPlayTime < end && this.view.findViewById(10006) != null && this.view.findViewById(10006).getVisibility() != View.VISIBLE) {
                        // The message is sent only when the view exists and is not already
                        // visible, so it repeats only while the visibility differs.
                        this.view.handler.sendEmptyMessage(VideoViewModelSurfaceView.STATUS_ICON_BANNER_VISIBLE_MESSAGE);
                    }
                    if (this.view.currentVideoPlayTime > end && this.view.findViewById(10006) != null && this.view.findViewById(10006).getVisibility() != View.GONE) {
                        this.view.handler.sendEmptyMessage(VideoViewModelSurfaceView.STATUS_ICON_BANNER_GONE_MESSAGE);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // In hold mode, holdOnTime resets while playback is not held and lastVideoPlayTime is
            // not -1; otherwise it grows by one interval per tick.
            if (this.holdMode) {
                if (!this.view.isHoldOn && this.view.lastVideoPlayTime != -1) {
                    this.view.holdOnTime = 0;
                } else {
                    this.view.holdOnTime = this.view.holdOnTime + (int) VideoViewModelSurfaceView.QUARTILE_TIMER_INTERVAL;
                    // After more than 10 s without progress, the view is marked as failed and
                    // the error message is sent. Later ticks then do nothing because hasError is set.
                    if (this.view.holdOnTime > VideoViewModelSurfaceView.WAITTIMEOUT) {
                        // The early return also skips the play-time increment for this failed
                        // tick.
                        this.view.holdOnTime = 0;
                        this.view.hasError = true;
                        this.view.currentVideoPlayTime = 0;
                        this.view.handler.sendEmptyMessage(VideoViewModelSurfaceView.STATUS_ERROR_MESSAGE);
                        return;
                    }
                }
            } else {
                // HoldEndTask does anything only when this task was built with replay.
                if (imageView == null) {
                    ((Activity) this.view.context).runOnUiThread(new HoldEndTask(this));
                }
                // Past the duration, ReplayResetTask zeroes play time and sends complete on the UI
                // thread, not within this tick.
                if (this.view.currentVideoPlayTime > duration) {
                    ((Activity) this.view.context).runOnUiThread(new ReplayResetTask(this));
                }
                // A replay task returns here, so it never scales, never updates the countdown and
                // never advances play time itself.
                if (!this.replay) {
                    // matches() needs the whole type string to fit, e.g. "text/html" or
                    // "text/HTML" since (?i) makes "html" case-insensitive. isScaled makes this
                    // run once, and only while view 10003 is absent.
                    if (this.view.mVastModel.get(this.view.adCount).getCreativeList().get(this.view.creativeCount).getPickedVideoType().matches("text/.*(?i)(html)") && !this.view.isScaled && this.view.findViewById(10003) == null) {
                        int videoWidth = this.view.mVastModel.get(this.view.adCount).getCreativeList().get(this.view.creativeCount).getPickedVideoWidth();
                        int videoHeight = this.view.mVastModel.get(this.view.adCount).getCreativeList().get(this.view.creativeCount).getPickedVideoHeight();
                        // A zero picked width or height falls back to the screen size; otherwise
                        // the desired size is left unchanged.
                        if (videoWidth == 0 || videoHeight == 0) {
                            this.view.desiredWidth = this.view.screenWidth;
                            this.view.desiredHeight = this.view.screenHeight;
                        }
                        this.view.isScaled = true;
                        Message sizeMessage = new Message();
                        sizeMessage.what = VideoViewModelSurfaceView.STATUS_SIZE_CHANGE_MESSAGE;
                        sizeMessage.obj = "w=-1&h=-1";
                        this.view.handler.sendMessage(sizeMessage);
                    }
                    // The countdown is refreshed only when view 10003 exists, and on the UI
                    // thread.
                    if (progressView != null) {
                        ((Activity) this.view.context).runOnUiThread(new IconProgressTask(this, progressView));
                    }
                } else {
                    return;
                }
            }
            // Play time is simulated: each completed tick adds one interval, whatever the real
            // player did.
            this.view.currentVideoPlayTime = this.view.currentVideoPlayTime + (int) VideoViewModelSurfaceView.QUARTILE_TIMER_INTERVAL;
        }
    }
}
