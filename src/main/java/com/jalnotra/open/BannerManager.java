/*
 * Thin wrapper over a BannerAd. loadBannerAd creates the ad, and the setters forward to it, so
 * they must be called after loadBannerAd or they throw on a null bannerAd.
 */
package com.jalnotra.open;

import android.app.Activity;
import android.view.View;

import com.jalnotra.ads.BannerAd;
import com.jalnotra.open.interfaces.AdViewBannerListener;

import ad.listener.BannerListenerAdapter;

public final class BannerManager {
    public BannerAd bannerAd;

    public void loadBannerAd(Activity activity, String appId, String posId, int size) {
        bannerAd = new BannerAd(activity, appId, posId, 0, size);
    }

    public void setShowCloseBtn(boolean show) {
        bannerAd.setShowCloseBtn(show);
    }

    public void setRefreshTime(int seconds) {
        bannerAd.setRefreshInterval(seconds);
    }

    public void setBannerListener(AdViewBannerListener listener) {
        bannerAd.setBannerListener(new BannerListenerAdapter(listener));
    }

    /**
     * The BannerAd is itself the view to add to a layout.
     */
    public View getBannerLayout() {
        return bannerAd;
    }
}
