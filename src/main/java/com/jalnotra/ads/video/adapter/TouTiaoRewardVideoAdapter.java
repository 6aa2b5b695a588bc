/*
 * Connects the Bytedance open-ad reward-video SDK to AdAdapter. initAdapter stores the screen
 * size. loadAd then requests an ad with that size, an orientation taken from the bundle and a
 * TouTiaoRewardVideoLoadListener bound to this adapter. That listener reports back through the
 * static methods, which store the delivered TTRewardVideoAd and pass events through the private
 * super-forwarders to AdAdapter's own handlers. showAd plays the stored ad on an Activity.
 */
package com.jalnotra.ads.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.ads.listener.TouTiaoRewardVideoLoadListener;
import com.jalnotra.utils.AdUtils;

public class TouTiaoRewardVideoAdapter extends AdAdapter {

    public TTRewardVideoAd ttRewardVideoAd;
    /**
     * initAdapter sets these from AdUtils.getScreenSize. If loadAd runs first they keep their
     * default of 0, and the AdSlot then asks for a 0 by 0 image size.
     */
    public int width;
    public int height;

    // Entry points for the load listener, which lives in another package.
    public static TTRewardVideoAd setRewardVideoAd(TouTiaoRewardVideoAdapter adapter, TTRewardVideoAd ad) {
        adapter.ttRewardVideoAd = ad;
        return ad;
    }

    public static void notifyAdReceived(TouTiaoRewardVideoAdapter adapter) {
        adapter.superOnAdReceived();
    }

    /**
     * The event, string and coordinates are not passed on; the click is always reported with nulls
     * and zeros.
     */
    public static void notifyAdClicked(TouTiaoRewardVideoAdapter adapter, MotionEvent event, String s, float x, float y) {
        adapter.superOnAdClicked(null, null, 0.0F, 0.0F);
    }

    public static void notifyAdFailed(TouTiaoRewardVideoAdapter adapter, String reason) {
        adapter.superOnAdFailed(reason);
    }

    public static void notifyAdDisplayed(TouTiaoRewardVideoAdapter adapter) {
        adapter.superOnAdDisplayed();
    }

    /**
     * Reports through the same failure path as notifyAdFailed, so the base class cannot tell the
     * two kinds of error apart.
     */
    public static void notifyAdError(TouTiaoRewardVideoAdapter adapter, String reason) {
        adapter.superOnAdFailed(reason);
    }

    public static void notifyImpression(TouTiaoRewardVideoAdapter adapter) {
        adapter.superReportImpression();
    }

    public static void notifyVideoFinished(TouTiaoRewardVideoAdapter adapter) {
        adapter.superOnVideoFinished();
    }

    public static void notifyAdClosed(TouTiaoRewardVideoAdapter adapter) {
        adapter.superOnAdClosed();
    }

    public static void notifyAdReady(TouTiaoRewardVideoAdapter adapter) {
        adapter.superOnAdReady();
    }

    @Override
    public final void loadAd(final Context context, Bundle bundle) {
        try {
            // The load goes ahead only if this SDK class is on the classpath; otherwise the
            // failure message names the class.
            if (!AdUtils.classExists("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd")) {
                super.onAdFailed("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd not found");
                return;
            }
            String appKey = bundle.getString("appId");
            String pid = bundle.getString("posId");
            int requestedOrientation = Configuration.ORIENTATION_LANDSCAPE;
            try {
                int vastOrientation = bundle.getInt("vastOrientation", -1);
                // A missing key (-1) or any odd value, such as 1 or 3, asks for portrait. An even
                // value such as 2 keeps landscape. If reading the key throws, landscape is kept.
                if (vastOrientation == -1 || vastOrientation % 2 != 0) {
                    requestedOrientation = Configuration.ORIENTATION_PORTRAIT;
                }
            } catch (Throwable e) {

            }
            TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
            ttAdManager.setAppId(appKey);
            // Concatenating with an empty string turns a null app name into the text "null"
            // instead of passing null.
            ttAdManager.setName(("" + AdUtils.getAppName(context)));
            // The result comes back through TouTiaoRewardVideoLoadListener, which holds this
            // adapter and uses the static entry points above.
            ttAdManager.createAdNative(context).loadRewardVideoAd(new AdSlot.Builder()
                    .setCodeId(pid)
                    .setSupportDeepLink(true)
                    .setUserID("")
                    .setImageAcceptedSize(width, height)
                    .setOrientation(requestedOrientation)
                    .build(), new TouTiaoRewardVideoLoadListener(this));
        } catch (Throwable e) {
            e.printStackTrace();
            super.onAdFailed("init failed");
        }
    }

    @Override
    public final boolean showAd(final Context context) {
        try {
            if (ttRewardVideoAd == null) return false;
            // The cast needs an Activity context. Any other Context throws ClassCastException,
            // which is caught and returned as false.
            ttRewardVideoAd.showRewardVideoAd((Activity) context);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public final void initAdapter(final Context context) {
        AdUtils.log("initAdapter AdTTRewardVideoAdapter");
        int[] imgSize = AdUtils.getScreenSize(context, true);
        this.width = imgSize[0];
        this.height = imgSize[1];
    }


    @Override
    public final View getAdView() {
        return null;
    }

    /**
     * Each wrapper calls the AdAdapter implementation directly through super. The static notify
     * methods can reach these private members because they are in the same class.
     */
    private void superOnAdReceived() {
        super.onAdReceived();
    }

    private void superOnAdClicked(MotionEvent event, String s, float x, float y) {
        super.onAdClicked(event, s, x, y);
    }

    private void superOnAdFailed(String reason) {
        super.onAdFailed(reason);
    }

    private void superOnAdDisplayed() {
        super.onAdDisplayed();
    }

    private void superReportImpression() {
        super.reportImpression();
    }

    private void superOnVideoFinished() {
        super.onVideoFinished();
    }

    private void superOnAdClosed() {
        super.onAdClosed();
    }

    private void superOnAdReady() {
        super.onAdReady();
    }
}
