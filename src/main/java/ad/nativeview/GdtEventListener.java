/*
 * Reacts to native ad events from the SDK. Exposure and click each send a tracking URL from the
 * owning adapter's ad bean, and a click also notifies the app listener first. Errors are only
 * logged and status changes are ignored. The item's index in the owner decides whether a position
 * suffix is added to the URL.
 */
package ad.nativeview;

import com.jalnotra.AdProvider;
import com.jalnotra.nativead.adapter.GdtNativeAdapter;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public final class GdtEventListener implements NativeADEventListener {
    public GdtNativeAdapter owner;
    public Object data;
    public AdNativeInteractionListener listener;

    public GdtEventListener(GdtNativeAdapter owner, Object data, AdNativeInteractionListener listener) {
        this.owner = owner;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onADExposed() {
        AdUtils.logEvent("gdt onADExposed");
        try {
            // Index 3, for example, sends showTrackUrl plus "&sufid=3"; index 0 sends the bare
            // URL.
            int pos = GdtNativeAdapter.getItemIndex(this.owner, this.data);
            // With no bean, no track is sent; the bean is fetched again to build the URL.
            if (GdtNativeAdapter.getAdBean(this.owner) != null) {
                AdProvider.sendTrack(GdtNativeAdapter.getAdBean(this.owner).getShowTrackUrl() + (pos == 0 ? "" : "&sufid=" + pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onADError(AdError error) {
        try {
            AdUtils.logEvent(String.format("gdt eCode=%d, errorMsg=%s", new Object[]{Integer.valueOf(error.getErrorCode()), error.getErrorMsg()}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onADClicked() {
        AdUtils.logEvent("gdt onADClicked");
        try {
            int pos = GdtNativeAdapter.getItemIndex(this.owner, this.data);
            // The listener is told before tracking and receives null, not a view.
            if (this.listener != null) {
                this.listener.onNativeViewClicked(null);
            }
            if (GdtNativeAdapter.getAdBean(this.owner) != null) {
                AdProvider.sendTrack(GdtNativeAdapter.getAdBean(this.owner).getClickTrackUrl() + (pos == 0 ? "" : "&sufid=" + pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
