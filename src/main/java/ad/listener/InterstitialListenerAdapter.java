/*
 * Adapts the SDK's BannerListener callbacks to an app-supplied AdViewInstlListener for
 * interstitial ads, with a null check before each call. Unlike the banner adapter, it forwards
 * onAdReady. It ignores onAdSpreadPrepareClosed and onRenderSuccess.
 */
package ad.listener;

import com.jalnotra.callback.BannerListener;
import com.jalnotra.open.interfaces.AdViewInstlListener;

public final class InterstitialListenerAdapter implements BannerListener {
    /**
     * Read on every callback, so setting it to null silences the adapter without unregistering it.
     */
    public AdViewInstlListener listener;

    public InterstitialListenerAdapter(AdViewInstlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null)
            listener.onAdClicked();
    }

    @Override
    public void onAdDisplayed() {
        if (listener != null)
            listener.onAdDisplayed();
    }

    @Override
    public void onAdReady() {
        if (listener != null)
            listener.onAdReady();
    }

    @Override
    public void onAdReceived() {
        if (listener != null)
            listener.onAdReceived();
    }

    @Override
    public void onAdClosed() {
        if (listener != null)
            listener.onAdClosed();
    }

    @Override
    public void onAdSpreadPrepareClosed() {

    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onAdFailedReceived(String message) {
        if (listener != null)
            listener.onAdFailedReceived(message);
    }

}
