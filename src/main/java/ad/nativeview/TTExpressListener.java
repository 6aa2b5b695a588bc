/*
 * Bridges express ad interaction events to the app listener and, for clicks and shows, sends the
 * matching tracking URL from the adapter's ad bean. Render success and failure only notify the
 * listener. The item's index in the adapter decides whether a position suffix is added to the
 * track URL.
 */
package ad.nativeview;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.AdProvider;
import com.jalnotra.nativead.adapter.TTNativeAdapter;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;

public final class TTExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public AdNativeInteractionListener listener;
    public Object data;
    public TTNativeAdapter adapter;

    public TTExpressListener(TTNativeAdapter adapter, AdNativeInteractionListener listener, Object data) {
        this.adapter = adapter;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        try {
            // The listener hears of the click before tracking, so a tracking error, caught below,
            // cannot stop the callback.
            if (this.listener != null) {
                this.listener.onNativeViewClicked(view);
            }
            int pos = TTNativeAdapter.getItemIndex(this.adapter, this.data);
            if (TTNativeAdapter.getAdBean(this.adapter) != null) {
                // Index 0 sends the plain click URL; index 2, for example, appends "&sufid=2".
                AdProvider.sendTrack(TTNativeAdapter.getAdBean(this.adapter).getClickTrackUrl() + (pos == 0 ? "" : "&sufid=" + pos));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdShow(View view, int type) {
        try {
            if (this.listener != null) {
                this.listener.onNativeViewDisplayed(view);
            }
            int pos = TTNativeAdapter.getItemIndex(this.adapter, this.data);
            if (TTNativeAdapter.getAdBean(this.adapter) != null) {
                AdProvider.sendTrack(TTNativeAdapter.getAdBean(this.adapter).getShowTrackUrl() + (pos == 0 ? "" : "&sufid=" + pos));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        // Only the message reaches the listener; the view and error code are dropped.
        if (this.listener != null) {
            this.listener.onNativeViewRenderFailed(msg);
        }
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        if (this.listener != null) {
            this.listener.onNativeViewRendered(view);
        }
    }
}
