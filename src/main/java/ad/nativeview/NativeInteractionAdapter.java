/*
 * Passes native view callbacks through to the app listener, mapping rendered, clicked, displayed,
 * closed and render-failed onto the matching methods. Each call is dropped when the listener is
 * null.
 */
package ad.nativeview;

import android.view.View;

import com.jalnotra.listener.NativeInteractionCallback;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;

public final class NativeInteractionAdapter implements NativeInteractionCallback {
    public AdNativeInteractionListener listener;

    public NativeInteractionAdapter(AdNativeInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onViewRendered(View view) {
        if (this.listener != null) {
            this.listener.onNativeViewRendered(view);
        }
    }

    @Override
    public final void onViewClicked(String adid, View view) {
        // The ad id is discarded; the listener gets only the view.
        if (this.listener != null) {
            this.listener.onNativeViewClicked(view);
        }
    }

    @Override
    public final void onViewDisplayed(String adid, View view) {
        if (this.listener != null) {
            this.listener.onNativeViewDisplayed(view);
        }
    }

    @Override
    public final void onViewClosed(View view) {
        if (this.listener != null) {
            this.listener.onAdClosed(view);
        }
    }

    /**
     * Report points reach only the log; the view and duration are not forwarded.
     */
    @Override
    public final void onReportPoint(View v, int duration) {
        AdUtils.logEvent("onNativeVideoReportPoint");
    }

    @Override
    public final void onRenderFailed(String reason) {
        // The failure reason passes through unchanged.
        if (this.listener != null) {
            this.listener.onNativeViewRenderFailed(reason);
        }
    }
}
