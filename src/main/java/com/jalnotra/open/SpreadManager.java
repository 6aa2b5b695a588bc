/*
 * Thin wrapper over a SpreadAd that loadSpreadAd builds into the given container. The setters
 * write to that ad, so loadSpreadAd must come first or they throw on a null spreadAd.
 */
package com.jalnotra.open;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.jalnotra.ads.SpreadAd;
import com.jalnotra.open.interfaces.AdViewSpreadListener;

import ad.listener.SpreadListenerAdapter;

public final class SpreadManager {
    public SpreadAd spreadAd;

    public void loadSpreadAd(Activity activity, String appId, String posId, RelativeLayout container) {
        spreadAd = new SpreadAd(activity, appId, posId, container);
    }

    public void setSpreadNotifyType(int type) {
        spreadAd.notifyType = type;
    }

    public void setSpreadListener(AdViewSpreadListener listener) {
        spreadAd.setBannerListener(new SpreadListenerAdapter(listener));
    }
}
