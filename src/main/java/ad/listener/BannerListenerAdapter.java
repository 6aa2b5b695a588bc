/*
 * Forwards the SDK's banner callbacks to an app-supplied AdViewBannerListener and drops each event
 * while that listener is null. onAdReady, onAdSpreadPrepareClosed and onRenderSuccess are not
 * passed on.
 */
package ad.listener;

import com.jalnotra.callback.BannerListener;
import com.jalnotra.open.interfaces.AdViewBannerListener;

public final class BannerListenerAdapter implements BannerListener {
    /**
     * Public and mutable. Every callback reads it at call time, so replacing or clearing it takes
     * effect on the next event.
     */
    public AdViewBannerListener listener;

    public BannerListenerAdapter(AdViewBannerListener listener) {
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
