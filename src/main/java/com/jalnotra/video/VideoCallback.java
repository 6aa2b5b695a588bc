package com.jalnotra.video;

/** The events of a video ad, to the ad that hosts it. */
public interface VideoCallback {
    void onVideoStartPlayed();

    void onVideoPaused(boolean autoPause);

    void onVideoFinished();

    void onVideoLoaded();

    void onVideoPrepared();

    void onFailedReceivedVideo(String reason);

    void onVideoClosed();

    void onVideoClicked();
}
