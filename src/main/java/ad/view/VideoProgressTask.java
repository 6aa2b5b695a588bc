/*
 * Timer tick for VAST video playback. It keeps a position counter on the owner and moves it
 * forward by a fixed step each run rather than reading the player. From that counter it fires
 * quartile tracking, toggles icon and extension-banner views, detects the end of the creative and
 * times out stalls after the end. Each tick reads the current model and creative through the
 * owner's indices. UI changes go through the owner's handler or runOnUiThread, because the tick
 * runs on the timer thread.
 */
package ad.view;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.CountDownView;
import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;
import com.jalnotra.video.vast.model.VASTIcon;

import java.util.ArrayList;
import java.util.TimerTask;

public final class VideoProgressTask extends TimerTask {
    public final VideoViewModelSurfaceView owner;
    /**
     * Fixed at construction. Once true, the tick counts wait time instead of doing completion and
     * overlay work.
     */
    public boolean ended;
    /**
     * When true, the tick returns after the completion checks. CompleteEventTask also acts only
     * when this is set.
     */
    public final boolean skipOverlay;

    public VideoProgressTask(VideoViewModelSurfaceView owner, boolean ended, boolean skipOverlay) {
        this.owner = owner;
        this.ended = ended;
        this.skipOverlay = skipOverlay;
    }

    @Override
    public void run() {
        // Nothing runs, and position does not advance, once the player has failed.
        if (this.owner.hasError()) {
            return;
        }
        // creative duration in milliseconds
        int duration = (owner.getVastModels().get(owner.getModelIndex()).getCreativeList()
                .get(owner.getCreativeIndex()).getDuration().intValue())*1000;
        CountDownView companionView = (CountDownView) this.owner.findView(10003);
        ImageView videoBase = (ImageView) this.owner.findView(10001);
        // Skipped while stalled or before the counter has moved. A zero duration would divide by
        // zero.
        if (!this.owner.isStalled() && this.owner.getPosition() != 0 && duration != 0) {
            // Multiplied before dividing to keep integer precision. A position of 7500 in a 30000
            // ms creative gives 25, which meets quartile 1's threshold of 25 and fires
            // firstQuartile.
            int progress = (this.owner.getPosition() * 100) / duration;
            if (progress >= this.owner.getQuartile() * 25) {
                if (this.owner.getQuartile() == 0) {
                    AdUtils.log("Video at start: (" + progress + "%)");
                    this.owner.trackEvent(TRACKING_EVENTS_TYPE.start);
                } else if (this.owner.getQuartile() == 1) {
                    AdUtils.log("Video at first quartile: (" + progress + "%)");
                    this.owner.trackEvent(TRACKING_EVENTS_TYPE.firstQuartile);
                } else if (this.owner.getQuartile() == 2) {
                    AdUtils.log("Video at midpoint: (" + progress + "%)");
                    this.owner.trackEvent(TRACKING_EVENTS_TYPE.midpoint);
                } else if (this.owner.getQuartile() == 3) {
                    AdUtils.log("Video at third quartile: (" + progress + "%)");
                    this.owner.trackEvent(TRACKING_EVENTS_TYPE.thirdQuartile);
                }
                // At most one milestone fires per tick. A jump past several thresholds catches up
                // over the following ticks, and each fires once.
                this.owner.advanceQuartile();
            }
        }

        ArrayList<VASTIcon> iconLists = this.owner.getVastModels().get(this.owner.getModelIndex()).getCreativeList().get(this.owner.getCreativeIndex()).getVastIcons();
        if (iconLists != null && iconLists.size() > 0) {
            VASTIcon icon = null;

            // hide icons past their display window, show icons inside it
            for(int i = 0; i < iconLists.size(); ++i) {
                icon = iconLists.get(i);
                if (!TextUtils.isEmpty(icon.getDuration())) {
                    Message msg;
                    // Icon i maps to view id 610001 + i, and its offset and duration are seconds.
                    // With an offset of 5 and a duration of 10, the window is 5000–15000 ms. At
                    // 16000 a shown view is hidden, at 6000 a hidden view is shown, and otherwise
                    // the loop continues. Icons with an empty offset are never toggled.
                    if (!TextUtils.isEmpty(icon.getOffset()) && this.owner.getPosition() > (Integer.valueOf(icon.getDuration()) + Integer.valueOf(icon.getOffset())) * 1000 && this.owner.findView(610001 + i) != null && this.owner.findView(610001 + i).isShown()) {
                        msg = new Message();
                        msg.what = VideoViewModelSurfaceView.STATUS_VISIBLE_CHANGE_MESSAGE;
                        msg.arg2 = 610001 + i;
                        // arg2 carries the view id and arg1 the visibility to apply.
                        msg.arg1 = View.GONE;
                    } else if (TextUtils.isEmpty(icon.getOffset()) || this.owner.getPosition() <= Integer.valueOf(icon.getOffset()) * 1000 || this.owner.getPosition() >= (Integer.valueOf(icon.getDuration()) + Integer.valueOf(icon.getOffset())) * 1000 || this.owner.findView(610001 + i) == null || this.owner.findView(610001 + i).isShown()) {
                        continue;
                    } else {
                        msg = new Message();
                        msg.what = VideoViewModelSurfaceView.STATUS_VISIBLE_CHANGE_MESSAGE;
                        msg.arg2 = 610001 + i;
                        msg.arg1 = View.VISIBLE;
                    }
                    this.owner.getHandler().sendMessage(msg);
                }
            }
        }

        try {
            // The banner's window is displayStart to displayStart + displayDuration seconds, so 3
            // and 5 give 3000–8000 ms. Inside the window the view is shown if not visible, and
            // past it the view is hidden if not gone. The catch keeps a bad extension from
            // stopping the rest of the tick.
            if (this.owner.getVastModels().get(this.owner.getModelIndex()) != null && this.owner.getVastModels().get(this.owner.getModelIndex()).getExtensionBean() != null) {
                int startTime = this.owner.getVastModels().get(this.owner.getModelIndex()).getExtensionBean().getDisplayStart() * 1000;
                int endTime = (this.owner.getVastModels().get(this.owner.getModelIndex()).getExtensionBean().getDisplayStart() + this.owner.getVastModels().get(this.owner.getModelIndex()).getExtensionBean().getDisplayDuration()) * 1000;
                if (this.owner.getPosition() > startTime && this.owner.getPosition() < endTime && this.owner.findView(10006) != null && this.owner.findView(10006).getVisibility() != View.VISIBLE) {
                    this.owner.getHandler().sendEmptyMessage(VideoViewModelSurfaceView.STATUS_ICON_BANNER_VISIBLE_MESSAGE);
                }

                if (this.owner.getPosition() > endTime && this.owner.findView(10006) != null && this.owner.findView(10006).getVisibility() != View.GONE) {
                    this.owner.getHandler().sendEmptyMessage(VideoViewModelSurfaceView.STATUS_ICON_BANNER_GONE_MESSAGE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!this.ended) {
            if (videoBase == null) {
                // Posted on every tick while the base image view is missing. It has an effect only
                // with skipOverlay.
                owner.getActivity().runOnUiThread(new CompleteEventTask(this));
            }

            if (this.owner.getPosition() > duration) {
                owner.getActivity().runOnUiThread(new CompleteTask(this));
            }
            // This return also skips the position step at the end, so with skipOverlay the counter
            // stops here.
            if (this.skipOverlay) {
                return;
            }
            // The pattern matches "text/" followed by "html" in any case, for example "text/html".
            // Size resolution runs only until isSizeResolved turns true, and only if no view with
            // id 10003 exists. A picked size with a zero side falls back to the screen size.
            if (this.owner.getVastModels().get(this.owner.getModelIndex()).getCreativeList().get(this.owner.getCreativeIndex()).getPickedVideoType().matches("text/.*(?i)(html)") && !this.owner.isSizeResolved() && this.owner.findView(10003) == null) {
                int width = this.owner.getVastModels().get(this.owner.getModelIndex()).getCreativeList().get(this.owner.getCreativeIndex()).getPickedVideoWidth();
                int height = this.owner.getVastModels().get(this.owner.getModelIndex()).getCreativeList().get(this.owner.getCreativeIndex()).getPickedVideoHeight();
                if (width == 0 || height == 0) {
                    this.owner.setWidth(this.owner.getScreenWidth());
                    this.owner.setHeight(this.owner.getScreenHeight());
                }

                this.owner.setSizeReady(true);
                Message msg = new Message();
                msg.what = VideoViewModelSurfaceView.STATUS_SIZE_CHANGE_MESSAGE;
                msg.obj = "w=-1&h=-1";
                // The handler receives this literal query string as the new size.
                this.owner.getHandler().sendMessage(msg);
            }
            if (companionView != null) {
                owner.getActivity().runOnUiThread(new ProgressUpdateTask(this, companionView));
            }
        } else {
            // After the end, the wait counter resets while a media URL is playing, else grows
            // by 250 ms per tick.
            if (!this.owner.isStalled() && !TextUtils.isEmpty(this.owner.getMediaUrl())) {
                this.owner.setHoldOnTime(0);
            } else {
                this.owner.setHoldOnTime((int) (this.owner.getHoldOnTime() + VideoViewModelSurfaceView.QUARTILE_TIMER_INTERVAL));
            }
            // stop waiting after 10 seconds
            if (this.owner.getHoldOnTime() > VideoViewModelSurfaceView.WAITTIMEOUT) {
                // Past 10000 ms, playback is marked as failed, position resets, and the error message
                // is posted.
                this.owner.setHoldOnTime(0);
                this.owner.setHasError(true);
                this.owner.setPosition(0);
                this.owner.getHandler().sendEmptyMessage(VideoViewModelSurfaceView.STATUS_ERROR_MESSAGE);
                return;
            }
        }

        // Reached only if no branch returned. After 40 ticks the counter has advanced 10000 ms,
        // whatever the player's real position.
        this.owner.setPosition((int) (this.owner.getPosition() + VideoViewModelSurfaceView.QUARTILE_TIMER_INTERVAL));
    }
}
