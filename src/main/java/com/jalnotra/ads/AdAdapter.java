/*
 * Maps an answer's ad type and network id to an adapter class and gives every adapter one event
 * path. createAdapter scans ADAPTERS from the top, builds the first matching class present in the
 * app by reflection and runs initAdapter. The host then sets the callback and the slot before
 * loadAd, which forwards to loadAds. Adapters report through the notify methods to the AdConfig
 * callback, tagged with their AgDataBean; failures go to a NativeAdCallback instead when one is
 * set. Many of the remaining methods are empty or forwarding hooks for subclasses to override.
 */
package com.jalnotra.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalnotra.AdProvider;
import com.jalnotra.callback.NativeAdCallback;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.video.VideoEventListener;

import java.util.List;

/**
 * The base of the adapters, and their factory: an answer names its network by id ("aggsrc"),
 * the table maps an ad type and that id to the adapter class. An adapter reports its events to
 * the ad that hosts it (the callback) with its slot.
 */
public abstract class AdAdapter {
    /** ad type, network id, adapter class */
    public static final String[][] ADAPTERS = {
            {"0", "9999", "com.jalnotra.ads.banner.adapters.BidBannerAdapter"},
            {"0", "1006", "com.jalnotra.ads.banner.adapters.GdtBannerAdapter"},
            {"0", "1011", "com.jalnotra.ads.banner.adapters.TtBannerAdapter"},
            {"2", "9999", "com.jalnotra.ads.WebInterstitialAd"},
            {"2", "1006", "com.jalnotra.adapter.interstitial.GdtInterstitial2Adapter"},
            {"2", "1011", "com.jalnotra.adapter.interstitial.TtInterstitialAdapter"},
            {"5", "9999", "com.jalnotra.ads.video.adapter.VastVideoAdapter"},
            {"5", "1006", "com.jalnotra.ads.video.adapter.GdtRewardVideoAdapter"},
            {"5", "1011", "com.jalnotra.ads.video.adapter.TouTiaoRewardVideoAdapter"},
            {"6", "9999", "com.jalnotra.nativead.adapter.BidNativeAdapter"},
            {"6", "1006", "com.jalnotra.nativead.adapter.GdtNativeAdapter"},
            {"6", "1011", "com.jalnotra.nativead.adapter.TTNativeAdapter"},
    };

    /**
     * The slot this adapter serves; it is passed back with every event so the host knows which
     * slot answered.
     */
    public AgDataBean adBean;
    public AdConfig callback;
    public String adapterId;
    /**
     * Slot position plus one: 0 for the main slot, 1 for the first "agext" entry, and so on.
     */
    public int sufId;

    public static AdAdapter createAdapter(Context context, int adType, String aggsrc, int reqType) {
        for (String[] row : ADAPTERS) {
            // The type is compared as text, so adType 5 matches "5". isClassAvailable skips
            // adapter classes that are not in the app.
            if (row[0].equals(String.valueOf(adType)) && row[1].equals(aggsrc) && AdUtils.isClassAvailable(row[2])) {
                try {
                    // Needs a public no-argument constructor. adapterId is set before initAdapter,
                    // so initAdapter can already read it.
                    AdAdapter adapter = (AdAdapter) Class.forName(row[2]).newInstance();
                    adapter.adapterId = aggsrc;
                    adapter.initAdapter(context);
                    return adapter;
                } catch (Throwable t) {
                    // A failed class is logged and the scan goes on; each type-and-id pair appears
                    // in one row only, so this still ends in null.
                    AdUtils.log("adapter " + row[2] + " failed: " + t);
                }
            }
        }
        return null;
    }

    public void loadAd(Context context, Bundle extras) {
        loadAds(context, extras);
    }

    public abstract void initAdapter(Context context);

    public abstract View getAdView();

    public void setCallback(AdConfig callback) {
        this.callback = callback;
    }

    /** The slot this adapter serves; index -1 is the answer's main slot, i the i-th of "agext". */
    public void setAdItem(int index, AgDataBean bean) {
        this.adBean = bean;
        // For example, index -1 gives sufId 0, and index 2 gives sufId 3.
        this.sufId = index + 1;
    }

    public String getAdapterId() {
        return adapterId;
    }

    public int getSufId() {
        return sufId;
    }

    public int getLoadCount() {
        return 0;
    }

    public String getAdName() {
        return adapterId;
    }

    public void initSdk(Context context, String appId) {
        TTAdSdk.getAdManager().setAppId(appId);
    }

    /**
     * setCallback(AdConfig) must have run first; the notify methods call callback without checking
     * it.
     */
    public void notifyAdLoaded(boolean succeed) {
        callback.onReceived(adBean, succeed);
    }

    public void notifyAdRendered(boolean succeed) {
        callback.onReady(adBean, succeed);
    }

    public void notifyAdShown(boolean isNew) {
        callback.onDisplay(adBean, isNew);
    }

    public void notifyAdClicked(MotionEvent ev, String src, float x, float y) {
        callback.onAdTouched(ev, adBean, src, x, y);
    }

    public void notifyAdFailed(String reason, boolean willRetry) {
        // When a native callback is set it takes the failure, and the AdConfig callback is not
        // told.
        if (nativeCallback != null) {
            nativeCallback.onAdFailed(adBean, reason, willRetry);
            return;
        }
        callback.onAdFailed(adBean, reason, willRetry);
    }

    public void onAdFailed(String reason) {
        // Failures reported this way always tell the host that a retry will follow.
        notifyAdFailed(reason, true);
    }

    public void onAdClosed() {
        callback.onCloseBtnClicked();
    }

    // native ads (NativeAdLoader), interstitials and reward videos (AdapterAd)
    public NativeAdCallback nativeCallback;
    public VideoEventListener videoListener;

    public static AdAdapter create(Context context, int adType, String aggsrc, int reqType) {
        return createAdapter(context, adType, aggsrc, reqType);
    }

    /**
     * This overload fills nativeCallback, separately from the AdConfig callback set by the other
     * setCallback.
     */
    public void setCallback(NativeAdCallback callback) {
        this.nativeCallback = callback;
    }

    public void setRotatedInfo(int index, AgDataBean bean) {
        setAdItem(index, bean);
    }

    /**
     * Empty by default; loadAd calls it, so an adapter that does not override it never loads
     * anything.
     */
    public void loadAds(Context context, Bundle extras) {
    }

    /**
     * false tells the caller that nothing was shown.
     */
    public boolean showAd(Activity activity) {
        return false;
    }

    public boolean showAd(Context context) {
        return false;
    }

    public Intent getAdIntent() {
        return null;
    }

    public void destroy() {
    }

    public void onAdReceived() {
        notifyAdLoaded(true);
    }

    public void onAdReady() {
        notifyAdRendered(true);
    }

    public void onAdDisplayed() {
        notifyAdShown(true);
    }

    public void onAdClicked(MotionEvent ev, String src, float x, float y) {
        notifyAdClicked(ev, src, x, y);
    }

    public void onVideoFinished() {
        if (videoListener != null) {
            videoListener.onVideoFinished();
        }
    }

    public void reportReceived() {
        notifyAdLoaded(true);
    }

    /**
     * Sends the slot's show tracker; a null or empty URL is ignored by sendTrack.
     */
    public void reportImpression() {
        if (adBean != null) {
            AdProvider.sendTrack(adBean.getShowTrackUrl());
        }
    }

    public void reportClick(MotionEvent ev, String src, int x, int y) {
        notifyAdClicked(ev, src, x, y);
    }

    /**
     * Needs nativeCallback to be set, because it is called without a check.
     */
    public void onAdsLoaded(List ads) {
        nativeCallback.onAdLoaded(adBean, ads);
    }

    public void bindView(Object ad, ViewGroup container) {
    }

    public void bindClickView(Object ad, ViewGroup container, List<View> clickViews) {
    }

    public void setInteractionListener(Object ad, AdNativeInteractionListener listener) {
    }

    public void handleAdAction(Context context, AdItem ad, int actionType) {
    }

    public void resumeAd(Object ad) {
    }

    public void stopAd(Object ad) {
    }

    /** A click on a native ad of the SDK's own opens its landing page. */
    public void handleClick(View view, Object ad) {
        if (ad instanceof AdItem) {
            AdUtils.openLandingPage(view.getContext(), ((AdItem) ad).getClickThroughUrl(), null);
        }
    }

    /**
     * The ad is bound to its container first, and then its click views are bound.
     */
    public void renderNativeAd(Object ad, ViewGroup container, List<View> clickViews) {
        bindView(ad, container);
        bindClickView(ad, container, clickViews);
    }

    public void renderVideoAd(Object ad, ViewGroup container) {
        bindView(ad, container);
    }

    public void trackUrls(Context context, AdItem ad, int actionType) {
        handleAdAction(context, ad, actionType);
    }

    public void bindListener(Object ad, AdNativeInteractionListener listener) {
        setInteractionListener(ad, listener);
    }

    public void resumeVideo(Object ad) {
        resumeAd(ad);
    }

    public void stopVideo(Object ad) {
        stopAd(ad);
    }

    // the VAST video's progress (VastVideoAdapter): the host hears of it as displayed and finished
    public void onVideoStarted() {
        // Only logged, like the midpoint and end below; none of them reaches the callback.
        AdUtils.log("video started " + adapterId);
    }

    public void onVideoMidpoint() {
        AdUtils.log("video midpoint " + adapterId);
    }

    public void onAdEnded() {
        AdUtils.log("video ended " + adapterId);
    }
}
