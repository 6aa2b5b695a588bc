/*
 * Loads and shows an interaction-template express interstitial through the ByteDance open ad SDK,
 * and turns its callbacks into the AdAdapter base's reports. loadAd checks that the SDK class
 * exists, calls initSdk, and asks for one ad with a 300x300 accepted view size.
 * onNativeExpressAdLoad keeps the first ad, makes this adapter its interaction listener, sets
 * adReady, renders the ad and reports it as received. onRenderSuccess signals ready. showAd uses
 * adReady up once and shows the ad on the given activity. The show, click and dismiss callbacks
 * become impression, click and close reports.
 */
package com.jalnotra.adapter.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.utils.AdUtils;

import java.util.List;

/**
 * 穿山甲的插屏广告
 */
public class TtInterstitialAdapter extends AdAdapter implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener{

    public TTNativeExpressAd expressAd;
    /**
     * Set when an ad arrives and cleared by showAd, so each loaded ad is shown at most once.
     */
    public boolean adReady;

    @Override
    public final void loadAd(Context context, Bundle extras) {
        try {
            if(!AdUtils.classExists("com.bytedance.sdk.openadsdk.TTNativeExpressAd")){
                super.onAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
                return;
            }
            String appId = extras.getString("appId");
            String posId = extras.getString("posId");
            initSdk(context, appId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setSupportDeepLink(true)
                    // 必填参数：代码位ID
                    .setCodeId(posId)
                    // 交互型模板广告设置为1
                    .setAdCount(1)
                    //此方法为指定期望view的大小，用于匹配到合适的广告返回
                    .setExpressViewAcceptedSize(300,300)
                    .build();
            TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
            // The outcome comes back through onError or onNativeExpressAdLoad on this listener.
            adNativeLoader.loadInteractionExpressAd(adSlot, this);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any throwable, such as one from a null extras, is reported with the not-found
            // message.
            super.onAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
        }
    }

    @Override
    public final boolean showAd(Activity activity) {
        try {
            if (adReady) {
                // Cleared even when expressAd is null, so a show that does nothing still uses up
                // readiness.
                adReady = false;
                if(expressAd == null){
                    return false;
                }
                // The impression is reported later by onAdShow, not here.
                expressAd.showInteractionExpressAd(activity);
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public final void initAdapter(Context context) {
        AdUtils.log("initAdapter AdTTAdInstlAdapter");
    }

    @Override
    public final View getAdView() {
        return null;
    }

    @Override
    public void onError(int code, String message) {
        // Load errors become failures that carry the SDK code and message.
        super.onAdFailed("TT error code="+code+";msg="+message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            // An empty or null list is reported as a failure.
            if (list == null || list.size() == 0) {
                super.onAdFailed("TT no ad");
                return;
            }
            // Only the first ad is used, which matches setAdCount(1).
            expressAd = list.get(0);
            // Registered before render so that the render and interaction callbacks reach this
            // adapter.
            expressAd.setExpressInteractionListener(this);
            // True before rendering finishes, so showAd does not wait for onRenderSuccess.
            adReady = true;
            expressAd.render();
            super.reportReceived();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        super.reportClick(null, null, 888, 888);
    }

    @Override
    public void onAdShow(View view, int type) {
        super.reportImpression();
    }

    @Override
    public void onAdDismiss() {
        super.onAdClosed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Ready is signalled only once rendering succeeds, and a failed render reports a failure
        // instead.
        super.onAdReady();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        super.onAdFailed(msg);
    }
}
