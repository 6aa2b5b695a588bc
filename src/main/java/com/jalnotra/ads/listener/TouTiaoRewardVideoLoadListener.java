/*
 * Bridges Pangle's reward video callbacks to TouTiaoRewardVideoAdapter. One instance is first the
 * load listener and, once the ad loads, also its interaction listener. Load, cache, show, click,
 * completion, error and close events then each go to a static notify method of the adapter.
 */
package com.jalnotra.ads.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalnotra.ads.video.adapter.TouTiaoRewardVideoAdapter;

/**
 * Pangle's reward video load and play events, handed to the adapter's entry points.
 */
public final class TouTiaoRewardVideoLoadListener implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener {
    public TouTiaoRewardVideoAdapter adapter;

    public TouTiaoRewardVideoLoadListener(TouTiaoRewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int code, String message) {
        // Joins code and message into the reason; code 5 with message "x" gives "TT error
        // code=5;msg=x".
        TouTiaoRewardVideoAdapter.notifyAdFailed(adapter, "TT error code=" + code + ";msg=" + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stores the loaded ad on the adapter and registers this same object for its play events,
        // which must happen before the ad is shown.
        TouTiaoRewardVideoAdapter.setRewardVideoAd(adapter, ad).setRewardAdInteractionListener(this);
        TouTiaoRewardVideoAdapter.notifyAdReceived(adapter);
    }

    @Override
    public void onRewardVideoCached() {
        // Ready is told only after the video is cached, which comes after received.
        TouTiaoRewardVideoAdapter.notifyAdReady(adapter);
    }

    @Override
    public void onAdShow() {
        TouTiaoRewardVideoAdapter.notifyAdDisplayed(adapter);
        // Showing counts as both displayed and an impression, in that order.
        TouTiaoRewardVideoAdapter.notifyImpression(adapter);
    }

    @Override
    public void onAdVideoBarClick() {
        // Pangle gives no touch event or position for a bar click, so nulls and zeros are passed.
        TouTiaoRewardVideoAdapter.notifyAdClicked(adapter, null, null, 0, 0);
    }

    @Override
    public void onVideoComplete() {
        TouTiaoRewardVideoAdapter.notifyVideoFinished(adapter);
    }

    @Override
    public void onVideoError() {
        TouTiaoRewardVideoAdapter.notifyAdError(adapter, "TT video error");
    }

    @Override
    public void onAdClose() {
        TouTiaoRewardVideoAdapter.notifyAdClosed(adapter);
    }
}
