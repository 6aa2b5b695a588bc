/*
 * Loads and shows a full-screen interstitial through the Tencent GDT SDK, and turns the SDK's
 * listener callbacks into the AdAdapter base's received, ready, failure, impression, click and
 * close reports. loadAd first checks that the SDK class exists. It then builds the ad with the
 * constructor that matches the SDK version and starts the load. onADReceive, which onVideoCached
 * also reaches, sets adReady, and showAd uses that flag up once. The notify flags let the ready
 * and no-ad reports fire at most once for each adapter, since nothing here sets them back to true.
 */
package com.jalnotra.adapter.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.ads.AdAdapter;
import com.jalnotra.utils.AdUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

/**
 *  腾讯高清晰新插全插屏
 */
public class GdtInterstitial2Adapter extends AdAdapter implements UnifiedInterstitialADListener {
    /**
     * 腾讯全插屏2.0广告
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Set by onADReceive and cleared by showAd before it calls show, so a received ad is shown at
     * most once.
     */
    public boolean adReady = false;
    /**
     * One-shot guard, because onADReceive and onVideoCached both lead into the same code and one
     * load could otherwise report received and ready twice.
     */
    public boolean notifyOnReceive = true;
    /**
     * One-shot guard so that repeated onNoAD callbacks report only one failure.
     */
    public boolean notifyOnNoAd = true;

    @Override
    public final void loadAd(Context context, Bundle extras) {
        try {
            if(!AdUtils.classExists("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")){
                super.onAdFailed("com.qq.e.ads.interstitial2.UnifiedInterstitialAD not found");
                return;
            }
            //媒体id
            String appId = extras.getString("appId");
            //代码位置id
            String posId = extras.getString("posId");
            //旧版SDK在构造时传入appId，新版先初始化再构造
            if (SDKStatus.getSDKVersionCode() < 120) {
                // The cast throws ClassCastException when context is not an Activity; the catch below
                // reports it as a failure.
                interstitialAd = new UnifiedInterstitialAD((Activity) context, appId, posId, this);
            } else {
                // The newer constructor takes no appId, so the manager has to be initialised with
                // it before the ad is built.
                GDTADManager.getInstance().initWith(context, appId);
                interstitialAd = new UnifiedInterstitialAD((Activity) context, posId, this);
            }
            // The result comes back later through this adapter's listener callbacks.
            interstitialAd.loadAD();
        } catch (Throwable t) {
            // Any throwable, including a ClassCastException from the cast or a null extras, is
            // reported with this same not-found message.
            super.onAdFailed("com.qq.e.ads.interstitial2.UnifiedInterstitialAD not found");
            t.printStackTrace();
        }
    }


    @Override
    public final boolean showAd(Activity activity) {
        try {
            if (adReady) {
                // Cleared before show, so a second call returns false even when show throws.
                adReady = false;
                try {
                    interstitialAd.show();
                    // The impression is reported here, right after show, because onADExposure is
                    // left empty.
                    super.reportImpression();
                } catch (Throwable t) {
                    t.printStackTrace();
                    // A show that throws is no show; adReady stays consumed.
                    return false;
                }
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public final void initAdapter(Context context) {
        AdUtils.log("initAdapter AdGDTInstl2Adapter");
    }

    @Override
    public final View getAdView() {
        return null;
    }

    @Override
    public void onADReceive() {
        try {
            if (notifyOnReceive) {
                adReady = true;
                reportReceived();
                onAdReady();
                // Cleared only after both reports run, so if one of them throws, a later callback
                // can still report.
                notifyOnReceive = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onVideoCached() {
        // A cached video counts as a receive, and notifyOnReceive stops it from being reported a
        // second time.
        onADReceive();
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            if (notifyOnNoAd) {
                AdUtils.log(String.format("gdt onNoAD, eCode=%d, errorMsg=%s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()
                ));
                // The same formatted code and message are logged and then passed on as the failure
                // reason.
                onAdFailed(String.format("gdt onNoAD, eCode=%d, errorMsg=%s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()
                ));
                notifyOnNoAd = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        try {
            //上报点击后关闭广告
            reportClick(null, null, 888, 888);
            interstitialAd.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        try {
            // Passes the SDK close on to the base class's close handling.
            onAdClosed();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
