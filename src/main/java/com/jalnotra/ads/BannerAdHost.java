package com.jalnotra.ads;

/** The host of a video ad shown inline: ad.video.VideoEventForwarder tells its listener of the video's events. */
public class BannerAdHost {
    public interface Listener {
        void onVideoPaused();

        void onVideoReady();

        void onVideoFailed(String reason);

        void onVideoClosed();

        void onVideoClicked();
    }

    public Listener listener;
}
