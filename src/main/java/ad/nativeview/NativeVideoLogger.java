/*
 * Logs each native video media event by its name through AdUtils.logEvent and does nothing else;
 * no state is kept between calls.
 */
package ad.nativeview;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.jalnotra.utils.AdUtils;

public final class NativeVideoLogger implements NativeADMediaListener {
    public NativeVideoLogger() {
    }

    @Override
    public final void onVideoInit() {
        AdUtils.logEvent("onVideoInit");
    }

    @Override
    public final void onVideoLoading() {
        AdUtils.logEvent("onVideoLoading");
    }

    @Override
    public final void onVideoError(AdError error) {
        // The error object is dropped, so error codes never reach the log.
        AdUtils.logEvent("onVideoError");
    }

    @Override
    public final void onVideoPause() {
        AdUtils.logEvent("onVideoPause");
    }

    @Override
    public final void onVideoStart() {
        AdUtils.logEvent("onVideoStart");
    }

    @Override
    public final void onVideoStop() {
        AdUtils.logEvent("onVideoStop");
    }

    @Override
    public final void onVideoCompleted() {
        AdUtils.logEvent("onVideoCompleted");
    }

    @Override
    public final void onVideoResume() {
        AdUtils.logEvent("onVideoResume");
    }

    @Override
    public final void onVideoLoaded(int videoDuration) {
        // The duration argument is not logged.
        AdUtils.logEvent("onVideoLoaded");
    }

    @Override
    public final void onVideoClicked() {
        // Clicks are only logged here and reach no app listener.
        AdUtils.logEvent("onVideoClicked");
    }

    @Override
    public final void onVideoReady() {
        AdUtils.logEvent("onVideoReady");
    }
}
