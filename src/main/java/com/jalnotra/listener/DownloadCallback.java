package com.jalnotra.listener;

/** What a media download task asks of the player and tells it. */
public interface DownloadCallback {
    void onStart();

    boolean ensureCacheDir();

    int downloadFile(String url, String cachePath, long size);

    void onDownloadFailed(int adPos, int creativePos, int statusCode);

    void onDownloadSuccess(int adPos, int creativePos, String path);

    boolean hasEnoughSpace(long size);

    void onCreativeReady(int adPos, int creativePos);

    void onDownloadFinished(int adPos, int creativePos, String path);
}
