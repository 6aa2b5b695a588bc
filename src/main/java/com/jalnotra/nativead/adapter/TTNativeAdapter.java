/*
 * Loads native express ads through the openadsdk library and passes them on as maps. loadAds first
 * checks that the library is on the classpath. It then reads the callback, app id and position id
 * from the bundle and takes the ad count and view size from the callback. The answer comes back
 * asynchronously to onError or onNativeExpressAdLoad, because this adapter is the listener. Each
 * loaded ad is kept in expressAds and gets a TTExpressListener; bindView later attaches and
 * renders its view, and setInteractionListener swaps in the caller's listener and a dislike
 * callback.
 */
package com.jalnotra.nativead.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.callback.NativeAdCallback;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.nativeview.DislikeCallback;
import ad.nativeview.TTExpressListener;

/**
 * Adapter over Pangle's native express ads: each loaded ad becomes a map for onAdsLoaded with its
 * express view; render puts the view into the caller's container; dislike closes it.
 */
public class TTNativeAdapter extends AdAdapter implements TTAdNative.NativeExpressAdListener {
    /**
     * Every ad this adapter has loaded, in load order; this class only appends, so an ad's index
     * stays the same across later loads.
     */
    public ArrayList<TTNativeExpressAd> expressAds = new ArrayList<>();
    public NativeAdCallback adInterface;

    /**
     * Returns the ad's position in expressAds by equals, or -1 when it is not there.
     */
    public static int getItemIndex(TTNativeAdapter self, Object ad) {
        return self.expressAds.indexOf(ad);
    }

    public static AgDataBean getAdBean(TTNativeAdapter self) {
        return self.adBean;
    }

    @Override
    public void initAdapter(Context context) {
        AdUtils.log("initAdapter TTNativeAdapter");
    }

    @Override
    public void loadAds(Context context, Bundle bundle) {
        try {
            if (!AdUtils.classExists("com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                onAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
                return;
            }
            // The callback must be read before the slot is built, since its count and size go into
            // the slot; a missing callback throws into the catch below.
            adInterface = (NativeAdCallback) bundle.getSerializable("interface");
            initSdk(context, bundle.getString("appId"));
            // Negative sizes are clamped to 0, e.g. a width of -1 becomes 0.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(bundle.getString("posId"))
                    .setSupportDeepLink(true)
                    .setAdCount(adInterface.getAdCount())
                    .setExpressViewAcceptedSize(Math.max(adInterface.getWidth(), 0), Math.max(adInterface.getHeight(), 0))
                    .build();
            TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(slot, this);
        } catch (Throwable t) {
            t.printStackTrace();
            onAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
        }
    }

    @Override
    public void onError(int code, String message) {
        onAdFailed("TT error code=" + code + ";msg=" + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as a failure, so onAdsLoaded never receives an empty list.
        if (ads == null || ads.isEmpty()) {
            onAdFailed("TT no ad");
            return;
        }
        List<HashMap<String, Object>> results = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            expressAds.add(ad);
            // This listener has no caller listener yet; setInteractionListener replaces it once
            // the caller supplies one.
            ad.setExpressInteractionListener(new TTExpressListener(this, null, ad));
            HashMap<String, Object> m = new HashMap<>();
            m.put("agDataBean", adBean);
            m.put("nativeView", ad.getExpressAdView());
            m.put("adType", 1);
            m.put("adItem", ad);
            results.add(m);
        }
        onAdsLoaded(results);
    }

    @Override
    public void bindView(Object ad, ViewGroup container) {
        View view = ((TTNativeExpressAd) ad).getExpressAdView();
        // The view is added only when it has no parent, because adding a view that already has one
        // throws; a view already in another container stays there.
        if (view.getParent() == null) {
            container.addView(view);
        }
        ((TTNativeExpressAd) ad).render();
    }

    @Override
    public void setInteractionListener(Object ad, AdNativeInteractionListener listener) {
        TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
        expressAd.setExpressInteractionListener(new TTExpressListener(this, listener, ad));
        // The dislike dialog uses the activity AdUtils last recorded, so one must have been set
        // through AdUtils.setActivity.
        expressAd.setDislikeCallback(AdUtils.getActivity(), new DislikeCallback(listener, ad));
    }

    @Override
    public View getAdView() {
        return null;
    }
}
