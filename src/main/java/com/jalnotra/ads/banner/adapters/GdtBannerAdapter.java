/*
 * Wraps the unified banner SDK as an AdAdapter. loadAd checks that the SDK class is present, reads
 * appId and posId from the extras, builds a banner view with refresh set to 0 and starts a load,
 * and the SDK then reports back through the listener methods. Those callbacks forward to the base
 * adapter's notify methods, with flags that mark only the first load and the first error.
 */
package com.jalnotra.ads.banner.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.ads.AdAdapter;
import com.jalnotra.utils.AdUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

public class GdtBannerAdapter extends AdAdapter implements UnifiedBannerADListener {
    public UnifiedBannerView bannerView;
    public boolean firstLoad=true;
    public boolean firstError=true;
    /**
     * Starts at -1 and is raised on each received ad, so getLoadCount returns 0 after the first ad
     * and 1 after the second.
     */
    public int count=-1;

    @Override
    public final void loadAd(Context context, Bundle extras) {
        try {
            if (!AdUtils.isClassAvailable("com.qq.e.ads.banner2.UnifiedBannerView")) {
                onAdFailed("com.qq.e.ads.banner2.UnifiedBannerView not found");
                return;
            }
            String pubId = extras.getString("appId");
            String pubSlot = extras.getString("posId");
            if (!TextUtils.isEmpty(pubId) && !TextUtils.isEmpty(pubSlot)) {
                // SDK versions below 120 take the app id in the banner constructor; newer ones
                // need the global manager initialised with it first and take only the slot id.
                if (SDKStatus.getSDKVersionCode() < 120) {
                    bannerView = new UnifiedBannerView((Activity) context, pubId, pubSlot, this);
                } else {
                    GDTADManager.getInstance().initWith(context, pubId);
                    bannerView = new UnifiedBannerView((Activity) context, pubSlot, this);
                }
                bannerView.setRefresh(0);
                bannerView.loadAD();
            } else {
                onAdFailed("appId or posId is empty");
            }
        } catch (Throwable e) {
            onAdFailed("com.qq.e.ads.banner2.UnifiedBannerView not found");
            e.printStackTrace();
        }
    }

    @Override
    public final void initAdapter(Context context) {
        AdUtils.log("initAdapter AdGDTBanner2Adapter");
    }

    @Override
    public final int getLoadCount() {
        return count;
    }

    @Override
    public final View getAdView() {
        return bannerView;
    }

    @Override
    public final String getAdName() {
        return super.getAdName() + "";
    }


    @Override
    public void onADClicked() {
        try {
            notifyAdClicked(null, null, 888.0f,888.0f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADCloseOverlay() {
    }

    @Override
    public void onADClosed() {
        super.onAdClosed();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADReceive() {
        try {
            count++;
            // The first received ad passes true for loaded and rendered and later ones pass false,
            // while shown is always true. firstLoad flips only after the notify calls, so an
            // exception in them leaves it true.
            notifyAdLoaded(firstLoad);
            notifyAdRendered(firstLoad);
            notifyAdShown(true);
            firstLoad=false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            AdUtils.log(String.format("", error.getErrorCode(), error.getErrorMsg()));
            notifyAdFailed(String.format("", error.getErrorCode(), error.getErrorMsg()),firstError);
            firstError=false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
