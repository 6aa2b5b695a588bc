/*
 * Relays playback events from the video view to a SpreadVideoAd.Holder. Play start and close go to
 * the holder's own callbacks, clicks reach the ad's app listener, and the close button also
 * releases the VideoManager. A finished playback closes only when the finished flag is already
 * set.
 */
package ad.video;

import android.os.Message;

import com.jalnotra.ads.SpreadVideoAd;
import com.jalnotra.listener.VideoListener;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.video.VideoManager;

/**
 * Only the play-started, play-finished, click and close-button events act; every other callback is ignored.
 */
public final class VideoPlayListener implements VideoListener {
    /**
     * Holder giving the outer ad, used for context and the finished flag, and the ad whose
     * listener gets clicks.
     */
    public SpreadVideoAd.Holder owner;

    public VideoPlayListener(SpreadVideoAd.Holder holder) {
        this.owner = holder;
    }

    @Override
    public final void onReceived(AgDataBean ad, boolean isTrue) {
    }

    @Override
    public final void onVideoReceived(String url) {
    }

    @Override
    public final void onReady(AgDataBean ad, boolean isReady) {
    }

    @Override
    public final void onDisplay(AgDataBean ad, boolean isDisplay) {
    }

    @Override
    public final void onAdFailed(AgDataBean ad, String errorMsg, boolean isTimeout) {
    }

    @Override
    public final void onError(String errorMsg) {
    }

    @Override
    public final void rotatedAd(Message msg) {
    }

    @Override
    public final void onVideoPlayStarted(AgDataBean ad) {
        this.owner.onVideoStartPlayed();
    }

    @Override
    public final void onDownloadCancel() {
    }

    @Override
    public final void onDownloadStart() {
    }

    @Override
    public final void onVastParseDone() {
    }

    @Override
    public final void onVideoPlayFinished(AgDataBean ad) {
        // VideoCloseReceiver sets this flag; until then a finished playback leaves the ad open.
        if (SpreadVideoAd.isPlaybackFinished(this.owner.outer)) {
            this.owner.onVideoClosed();
        }
    }

    @Override
    public final void onVideoClicked(AgDataBean ad) {
        // No listener means the click is dropped.
        if (this.owner.ad.listener != null) {
            this.owner.ad.listener.onVideoClicked();
        }
    }

    @Override
    public final void onCloseBtnClicked() {
        // The manager is released before the holder's close callback runs.
        VideoManager.getInstance(this.owner.outer.getContext()).release();
        this.owner.onVideoClosed();
    }

    @Override
    public final void onDownloadReady() {
    }

    @Override
    public final void onDownloadExist() {
    }
}
