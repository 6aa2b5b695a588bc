/*
 * Connects the GDT reward-video SDK (com.qq.e) to the AdAdapter lifecycle. loadAd reads appId and
 * posId from the bundle, builds a RewardVideoAD with this object as its listener and starts
 * loading it. The SDK then calls the RewardVideoADListener methods, which turn load, cache, show,
 * click, completion, close and error events into AdAdapter notifications. The rewardVideoAd field
 * is the state that loading, showing and the callbacks share.
 */
package com.jalnotra.ads.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.ads.AdAdapter;
import com.jalnotra.utils.AdUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoAdapter extends AdAdapter implements RewardVideoADListener {

    public RewardVideoAD rewardVideoAd;

    @Override
    public final void loadAd(final Context context, Bundle bundle) {
        try {
            // Checking the class by name lets a missing SDK fail the load with a message; the
            // catch of Throwable below also covers Errors, such as linkage failures, raised inside
            // the SDK.
            if (!AdUtils.classExists("com.qq.e.ads.rewardvideo.RewardVideoADListener")) {
                super.onAdFailed("com.qq.e.ads.rewardvideo.RewardVideoADListener not found");
                return;
            }
            String appKey = bundle.getString("appId");
            String pid = bundle.getString("posId");

            // SDK builds with a version code below 120 take the app id in the constructor. Newer
            // builds need the global manager set up with it first, so initWith must run before the
            // three-argument constructor.
            if (SDKStatus.getSDKVersionCode() < 120) {
                rewardVideoAd = new RewardVideoAD(context, appKey, pid, this);
            } else {
                GDTADManager.getInstance().initWith(context, appKey);
                rewardVideoAd = new RewardVideoAD(context, pid, this);
            }
            rewardVideoAd.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            super.onAdFailed("init failed");
        }
    }

    @Override
    public final boolean showAd(final Context context) {
        try {
            // Returns false when nothing is loaded or when hasShown reports that the ad has
            // already played, so a played ad is not shown again here.
            if (rewardVideoAd == null || rewardVideoAd.hasShown()) return false;
            rewardVideoAd.showAD();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public final void initAdapter(final Context context) {

    }

    @Override
    public final View getAdView() {
        return null;
    }


    @Override
    public void onADLoad() {
        AdUtils.log("onADLoad");
        super.onAdReceived();
    }

    @Override
    public void onVideoCached() {//视频素材缓存成功
        AdUtils.log("onVideoCached");
        super.onAdReady();
    }

    @Override
    public void onADShow() {//激励视频广告页面展示
        AdUtils.log("onADShow");
        super.onAdDisplayed();
        // Display and impression are reported together when the ad page appears.
        super.reportImpression();
    }

    @Override
    public void onADExpose() {//激励视频触发曝光回调
        AdUtils.log("onADExpose");
    }

    @Override
    public void onReward() {//激励视频触发激励
        AdUtils.log("onReward");
    }

    @Override
    public void onADClick() {//激励视频广告被点击
        AdUtils.log("onADClick");
        // This callback has no parameters, so the click is reported with nulls and zeros.
        super.onAdClicked(null, null, 0, 0);
    }

    @Override
    public void onVideoComplete() {//激励视频播放完毕
        super.onVideoFinished();
    }

    @Override
    public void onADClose() {//激励视频广告被关闭
        super.onAdClosed();
    }

    @Override
    public void onError(AdError error) {
        super.onAdFailed("onVideoError Error " + error.getErrorMsg());
    }
}
