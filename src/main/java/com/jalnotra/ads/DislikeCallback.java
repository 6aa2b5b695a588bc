/*
 * Handles the SDK's dislike prompt for one express ad. Choosing any option reports the adapter's
 * ad as closed and removes that ad's view from the adapter's container, while cancelling the
 * prompt does nothing.
 */
package com.jalnotra.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.ads.banner.adapters.TtBannerAdapter;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public TtBannerAdapter adapter;
    public TTNativeExpressAd expressAd;

    public DislikeCallback(TtBannerAdapter adapter, TTNativeExpressAd ad){
        this.adapter = adapter;
        this.expressAd = ad;
    }

    @Override
    public final void onSelected(int position, String value) {
        try {
            // The close is reported before the view is removed, and a failure in either step is
            // printed rather than thrown.
            adapter.notifyAdClosed(adapter);
            adapter.getContainer(adapter).removeView(expressAd.getExpressAdView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {

    }
}
