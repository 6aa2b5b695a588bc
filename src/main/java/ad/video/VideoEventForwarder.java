/*
 * Forwards video player callbacks to the BannerAdHost's listener for pause, prepared, failure,
 * close and click; start, finish and load are ignored.
 */
package ad.video;

import com.jalnotra.ads.BannerAdHost;
import com.jalnotra.video.VideoCallback;

public final class VideoEventForwarder implements VideoCallback {
    public BannerAdHost host;

    public VideoEventForwarder(BannerAdHost host) {
        this.host = host;
    }

    @Override
    public final void onVideoStartPlayed() {
    }

    @Override
    public final void onVideoPaused(boolean autoPause) {
        // The host's listener is read on each call, so one set after construction still gets
        // events; a null listener drops the event.
        if (this.host.listener != null) {
            // autoPause is not passed on, so automatic and user pauses look the same.
            this.host.listener.onVideoPaused();
        }
    }

    @Override
    public final void onVideoFinished() {
    }

    @Override
    public final void onVideoLoaded() {
    }

    @Override
    public final void onVideoPrepared() {
        if (this.host.listener != null) {
            this.host.listener.onVideoReady();
        }
    }

    @Override
    public final void onFailedReceivedVideo(String reason) {
        if (this.host.listener != null) {
            this.host.listener.onVideoFailed(reason);
        }
    }

    @Override
    public final void onVideoClosed() {
        if (this.host.listener != null) {
            this.host.listener.onVideoClosed();
        }
    }

    @Override
    public final void onVideoClicked() {
        if (this.host.listener != null) {
            this.host.listener.onVideoClicked();
        }
    }
}
