package com.jalnotra.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.utils.AdUtils;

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
    };

    public AgDataBean adBean;
    public AdConfig callback;
    public String adapterId;
    public int sufId;

    public static AdAdapter createAdapter(Context context, int adType, String aggsrc, int reqType) {
        for (String[] row : ADAPTERS) {
            if (row[0].equals(String.valueOf(adType)) && row[1].equals(aggsrc) && AdUtils.isClassAvailable(row[2])) {
                try {
                    AdAdapter adapter = (AdAdapter) Class.forName(row[2]).newInstance();
                    adapter.adapterId = aggsrc;
                    adapter.initAdapter(context);
                    return adapter;
                } catch (Throwable t) {
                    AdUtils.log("adapter " + row[2] + " failed: " + t);
                }
            }
        }
        return null;
    }

    public abstract void loadAd(Context context, Bundle extras);

    public abstract void initAdapter(Context context);

    public abstract View getAdView();

    public void setCallback(AdConfig callback) {
        this.callback = callback;
    }

    /** The slot this adapter serves; index -1 is the answer's main slot, i the i-th of "agext". */
    public void setAdItem(int index, AgDataBean bean) {
        this.adBean = bean;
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
        callback.onAdFailed(adBean, reason, willRetry);
    }

    public void onAdFailed(String reason) {
        notifyAdFailed(reason, true);
    }

    public void onAdClosed() {
        callback.onCloseBtnClicked();
    }
}
