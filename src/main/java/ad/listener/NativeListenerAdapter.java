/*
 * Passes the SDK's native-ad results, the received list or a failure message, to an app-supplied
 * AdViewNativeListener, skipping both while the listener is null.
 */
package ad.listener;

import com.jalnotra.callback.NativeAdListener;
import com.jalnotra.open.NativeAd;
import com.jalnotra.open.interfaces.AdViewNativeListener;

import java.util.ArrayList;

public final class NativeListenerAdapter implements NativeAdListener {
    public AdViewNativeListener listener;

    public NativeListenerAdapter(AdViewNativeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onNativeAdReceiveFailed(String msg) {
        if (listener != null)
            listener.onNativeAdReceiveFailed(msg);
    }

    @Override
    public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) {
        // The same ArrayList reference is handed on, not a copy.
        if (listener != null)
            listener.onNativeAdReceived(nativeAds);
    }
}
