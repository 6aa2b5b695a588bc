/*
 * Maps the VAST player's VideoListener events onto VastVideoAdapter's static notify methods.
 * Received, ready, failure, play start, play finish, click and close are forwarded. Display,
 * rotation, video url, download and parse events are ignored.
 */
package com.jalnotra.ads.listener;

import android.content.Context;
import android.os.Message;

import com.jalnotra.ads.video.adapter.VastVideoAdapter;
import com.jalnotra.listener.VideoListener;
import com.jalnotra.model.AgDataBean;

/** Turns the VAST ad's and player's events into the VAST adapter's events. */
public final class VastVideoAdListener implements VideoListener {
    public final VastVideoAdapter adapter;
    public final Context context;

    public VastVideoAdListener(VastVideoAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onReceived(AgDataBean ad, boolean isTrue) {
        VastVideoAdapter.notifyAdReceived(adapter);
    }

    @Override
    public void onReady(AgDataBean ad, boolean isReady) {
        VastVideoAdapter.notifyAdReady(adapter);
    }

    @Override
    public void onDisplay(AgDataBean ad, boolean isDisplay) {
    }

    @Override
    public void onAdFailed(AgDataBean ad, String errorMsg, boolean isTimeout) {
        // Both failure callbacks end in the same notifyAdFailed.
        VastVideoAdapter.notifyAdFailed(adapter, errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        VastVideoAdapter.notifyAdFailed(adapter, errorMsg);
    }

    @Override
    public void rotatedAd(Message msg) {
    }

    @Override
    public void onVideoReceived(String url) {
    }

    @Override
    public void onVideoPlayStarted(AgDataBean ad) {
        VastVideoAdapter.notifyVideoStarted(adapter);
        // Play start counts as both started and displayed, in that order; since onDisplay is
        // ignored, display is told only here.
        VastVideoAdapter.notifyAdDisplayed(adapter);
    }

    @Override
    public void onVideoPlayFinished(AgDataBean ad) {
        VastVideoAdapter.notifyVideoFinished(adapter);
    }

    @Override
    public void onVideoClicked(AgDataBean ad) {
        // A click goes through the adapter's instance method with no event and -1, -1 as the
        // unknown position.
        adapter.onAdClicked(null, null, -1, -1);
    }

    @Override
    public void onCloseBtnClicked() {
        // The VAST ad is closed before the adapter reports the close.
        VastVideoAdapter.getVastAd(adapter).close();
        VastVideoAdapter.notifyAdClosed(adapter);
    }

    @Override
    public void onDownloadCancel() {
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadReady() {
    }

    @Override
    public void onDownloadExist() {
    }

    @Override
    public void onVastParseDone() {
    }
}
