/*
 * Wraps the express banner SDK as an AdAdapter that shows its ad inside a fixed-size container.
 * initAdapter must run before loadAd, because it stores the context and sets the 320 by 50 size
 * that the ad slot requests. loadAd then asks the SDK for one ad, and the listener callbacks
 * render it, attach a dislike callback and add the rendered view to the container. Along the way
 * they forward load, render, show, click and failure events to the base adapter.
 */
package com.jalnotra.ads.banner.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.ads.DislikeCallback;
import com.jalnotra.utils.AdUtils;

import java.util.List;

public class TtBannerAdapter extends AdAdapter implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener{

    public RelativeLayout container;
    public Context context;
    public int adWidth;
    public int adHeight;
    public float density;

    // Accessors used by the dislike callback
    public static void notifyAdClosed(TtBannerAdapter adapter) {
        adapter.callSuperAdClosed();
    }

    public static RelativeLayout getContainer(TtBannerAdapter adapter) {
        return adapter.container;
    }

    @Override
    public final void loadAd(Context context, Bundle extras) {
        try {
            if (!AdUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                super.onAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
                return;
            }
            String appId = extras.getString("appId");
            String posId = extras.getString("posId");
            initSdk(context, appId);
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot adSlot  = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adWidth,adHeight)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, this);
        } catch (Throwable e) {
            e.printStackTrace();
            super.onAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
        }
    }

    @Override
    public final void initAdapter(Context context) {
        AdUtils.log("initAdapter AdTTAdBannerAdapter");
        this.context = context;
        container = new RelativeLayout(context);
        density =(float) AdUtils.getScreenDensity(context);
        adWidth = 320;
        adHeight = 50;
        // The size is in dp scaled by screen density; for example, at density 2.0 the container is
        // 640 by 100 pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (adWidth * density), (int) (adHeight * density));
        container.setLayoutParams(lp);
    }

    @Override
    public final View getAdView() {
        return container;
    }


    @Override
    public void onError(int code, String msg) {
        super.notifyAdFailed("TT error code="+code + ";msg="+msg, true);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            // A null or empty list counts as a failure with the first-error flag set, and nothing
            // else runs.
            if (list == null || list.size() == 0) {
                super.notifyAdFailed("TT no ad", true);
                return;
            }
            TTNativeExpressAd mTTAd = list.get(0);
            mTTAd.setExpressInteractionListener(this);
            mTTAd.render();
            // The Activity cast relies on initAdapter having been given an Activity context.
            mTTAd.setDislikeCallback((Activity) context, new DislikeCallback(this, mTTAd));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Loaded is reported even when render or dislike setup throws, because the try block only
        // prints the error.
        super.notifyAdLoaded(true);
    }


    @Override
    public void onAdClicked(View view, int type) {
        super.notifyAdClicked(null, null, 888.0f,888.0f);
    }

    @Override
    public void onAdShow(View view, int type) {
        super.notifyAdShown(true);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        super.notifyAdFailed(msg, true);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        try {
            // The rendered view is given the same density-scaled box as the container and centred
            // in it, ignoring the width and height the SDK reports.
            RelativeLayout.LayoutParams lpw = new RelativeLayout.LayoutParams((int) (adWidth * density), (int) (adHeight * density));
            lpw.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(view, lpw);
            super.notifyAdRendered(true);
        }catch (Throwable e){
            e.printStackTrace();
        }
        
    }

    private void callSuperAdClosed() {
        super.onAdClosed();
    }

}
