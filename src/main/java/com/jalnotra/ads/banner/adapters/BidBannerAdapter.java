/*
 * Banner adapter whose load step builds a BidBannerView from the context, the extras bundle and an
 * AdConfig read from the extras under "interface". That view is what getAdView returns, and it
 * stays null until loadAd runs.
 */
package com.jalnotra.ads.banner.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.ads.AdAdapter;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.BidBannerView;

public class BidBannerAdapter extends AdAdapter {
    public BidBannerView adView;

    @Override
    public final void loadAd(Context context, Bundle extras) {
        adView = new BidBannerView(context, extras, (AdConfig) extras.getSerializable("interface"));
    }

    @Override
    public final void initAdapter(Context context) {
        AdUtils.log("initAdapter AdBIDBannerAdapter");
    }

    @Override
    public final View getAdView() {
        return adView;
    }
}
