/*
 * Callbacks that follow a video ad from receipt and readiness through play, clicks and close.
 */
package com.jalnotra.open.interfaces;

public interface AdViewVideoListener {
    void onReceivedVideo();

    void onVideoReady();

    void onFailedReceivedVideo(String message);

    void onVideoStartPlayed();

    void onVideoFinished();

    void onVideoClicked();

    void onVideoClosed();
}
