package com.jalnotra.video;

/**
 * The reward video's event sink (ad.listener.VideoListenerAdapter adapts the public listener).
 */
public interface VideoEventListener {
    void onReceivedVideo();

    void onVideoReady(boolean reuse);

    void onVideoIdle();

    void onFailedReceivedVideo(String message);

    void onVideoStartPlayed();

    void onVideoFinished();

    void onVideoClicked();

    void onVideoClosed();
}
