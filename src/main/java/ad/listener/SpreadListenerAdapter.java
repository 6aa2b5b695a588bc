/*
 * Relays the SDK's BannerListener events for spread ads to an AdViewSpreadListener. It forwards
 * every callback except onAdReady, including prepare-closed and render-success, which the banner
 * and interstitial adapters drop. Each call is skipped while the listener is null.
 */
package ad.listener;

import com.jalnotra.callback.BannerListener;
import com.jalnotra.open.interfaces.AdViewSpreadListener;

public final class SpreadListenerAdapter implements BannerListener {
    public AdViewSpreadListener listener;

    public SpreadListenerAdapter(AdViewSpreadListener listener) {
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
        // Only this adapter passes the prepare-closed event on to the app.
        if (listener != null)
            listener.onAdSpreadPrepareClosed();
    }

    @Override
    public void onRenderSuccess() {
        if (listener != null)
            listener.onRenderSuccess();
    }

    @Override
    public void onAdFailedReceived(String message) {
        if (listener != null)
            listener.onAdFailedReceived(message);
    }

}
