package com.jalnotra.ads;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.VideoCallback;

/**
 * The video form of the spread ad: once the VAST adapter has the ad ready, ad.video.VideoLoadTask
 * plays it here; the player's close or a failure ends the spread ad, a click is the spread's click.
 */
public final class SpreadVideoAd extends RelativeLayout {
    public final SpreadAd spread;
    public final Holder holder = new Holder();
    public final VideoCallback listener = holder;
    public boolean playbackFinished;

    public SpreadVideoAd(SpreadAd spread) {
        super(spread.getContext());
        this.spread = spread;
        holder.outer = this;
        holder.ad = this;
    }

    public static void setPlaybackFinished(SpreadVideoAd s, boolean finished) {
        s.playbackFinished = finished;
    }

    public static boolean isPlaybackFinished(SpreadVideoAd s) {
        return s.playbackFinished;
    }

    public static Holder getStateHolder(SpreadVideoAd s) {
        return s.holder;
    }

    public static String getBackgroundColor(SpreadVideoAd s) {
        String color = s.spread.getAdsBean().getBgColor();
        return TextUtils.isEmpty(color) ? "#000000" : color;
    }

    public static ViewGroup getContainer(SpreadVideoAd s) {
        return s;
    }

    /** The player of the spread video and its state, and the events it gives the spread ad. */
    public final class Holder implements VideoCallback {
        public SpreadVideoAd outer, ad;
        public VideoViewModelSurfaceView videoView;
        public int state;

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public void onFailedReceivedVideo(String reason) {
            spread.onAdFailed(null, reason, false);
        }

        @Override
        public void onVideoClosed() {
            spread.onCloseBtnClicked();
        }

        @Override
        public void onVideoClicked() {
            if (null != spread.listener) {
                spread.listener.onAdClicked();
            }
        }

        @Override
        public void onVideoStartPlayed() {
            spread.onDisplay(null, true);
        }

        @Override
        public void onVideoPaused(boolean autoPause) {
        }

        @Override
        public void onVideoFinished() {
        }

        @Override
        public void onVideoLoaded() {
        }

        @Override
        public void onVideoPrepared() {
        }
    }
}
