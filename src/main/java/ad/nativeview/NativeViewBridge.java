/*
 * Routes native view callbacks to a BidNativeAdapter. Clicks and displays are matched by ad id
 * against the adapter's ads and reported for each match, report points trigger URL tracking for
 * the stored item, and a close detaches and empties the layout. Render success and failure are
 * only logged.
 */
package ad.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.jalnotra.nativead.adapter.BidNativeAdapter;
import com.jalnotra.listener.NativeInteractionCallback;
import com.jalnotra.model.AdItem;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.NativeAdLayout;


public final class NativeViewBridge implements NativeInteractionCallback {
    public BidNativeAdapter holder;
    public AdItem ad;

    public NativeViewBridge(BidNativeAdapter holder, AdItem ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final void onViewRendered(View view) {
        AdUtils.logEvent("onNativeViewRendered");
    }

    @Override
    public final void onViewClicked(String adid, View view) {
        AdUtils.logEvent("onNativeViewClicked");
        // Every item whose id equals adid is reported, so duplicate ids report more than once and
        // an unknown id reports nothing; a null item id throws.
        for (AdItem item : BidNativeAdapter.getAds(this.holder)) {
            if (item.getAdId().equals(adid)) {
                this.holder.reportViewClicked(view, item);
            }
        }
    }

    @Override
    public final void onViewDisplayed(String adid, View view) {
        AdUtils.logEvent("onNativeViewDisplayed");
        for (AdItem item : BidNativeAdapter.getAds(this.holder)) {
            if (item.getAdId().equals(adid)) {
                this.holder.reportViewShown(view, item);
            }
        }
    }

    @Override
    public final void onViewClosed(View view) {
        AdUtils.logEvent("onNativeViewClosed");
        // The view must be a NativeAdLayout, and this cast sits before the try.
        RelativeLayout layout = (NativeAdLayout) view;
        try {
            ViewParent parent = layout.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(layout);
            }
            layout.removeAllViews();
            // Width and height are set to 0 on the existing params; a layout without params
            // throws, and the catch drops the error silently.
            layout.getLayoutParams().width = 0;
            layout.getLayoutParams().height = 0;
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onReportPoint(View v, int duration) {
        AdUtils.logEvent("onNativeVideoReportPoint");
        // Tracking uses the item given at construction, not one looked up by id.
        this.holder.trackUrls(v.getContext(), this.ad, duration);
    }

    @Override
    public final void onRenderFailed(String reason) {
        AdUtils.logEvent("onNativeViewRenderFailed:" + reason);
    }
}
