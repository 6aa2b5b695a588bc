/*
 * Every method is a one-way notification with no return value, grouped by stage: the load and
 * failure of an ad slot, video playback and clicks, the download of the media file, and the end of
 * VAST parsing.
 */
package com.jalnotra.listener;

import android.os.Message;

import com.jalnotra.model.AgDataBean;

/** The VAST player's and VastAd's events, to the ad that shows them. */
public interface VideoListener {
    void onReceived(AgDataBean ad, boolean isTrue);

    void onReady(AgDataBean ad, boolean isReady);

    void onDisplay(AgDataBean ad, boolean isDisplay);

    void onAdFailed(AgDataBean ad, String errorMsg, boolean isTimeout);

    void onError(String errorMsg);

    void rotatedAd(Message msg);

    void onVideoReceived(String url);

    void onVideoPlayStarted(AgDataBean ad);

    void onVideoPlayFinished(AgDataBean ad);

    void onVideoClicked(AgDataBean ad);

    void onCloseBtnClicked();

    void onDownloadCancel();

    void onDownloadStart();

    void onDownloadReady();

    void onDownloadExist();

    void onVastParseDone();
}
