/*
 * Handles a dislike choice on an express ad: it detaches the ad's view from its parent and reports
 * the close to the listener, while a cancel does nothing.
 */
package ad.nativeview;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public AdNativeInteractionListener listener;
    public Object data;

    public DislikeCallback(AdNativeInteractionListener listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onSelected(int position, String value) {
        // With no listener, the view stays attached and nothing is reported.
        if (this.listener != null) {
            try {
                View v = ((TTNativeExpressAd) this.data).getExpressAdView();
                ((ViewGroup) v.getParent()).removeView(v);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Runs even when removal failed, passing the view fetched again from the ad.
            this.listener.onAdClosed(((TTNativeExpressAd) this.data).getExpressAdView());
        }
    }

    @Override
    public final void onCancel() {
    }
}
