package com.jalnotra.utils;

import android.content.Context;

import com.jalnotra.listener.DownloadCallback;

/** Fetches one creative's media file into the cache and tells the player whether it is ready. */
public final class MediaDownloadTask implements Runnable {
    public Context context;
    public String url;
    public boolean isHtml;
    public int ad, creative;
    public DownloadCallback callback;

    public MediaDownloadTask(Context context, String url, boolean isHtml, int ad, int creative, DownloadCallback callback) {
        this.context = context;
        this.url = url;
        this.isHtml = isHtml;
        this.ad = ad;
        this.creative = creative;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
        // an HTML creative is loaded by its url, there is nothing to fetch
        if (isHtml) {
            callback.onCreativeReady(ad, creative);
            return;
        }
        String path = AdConfig.CACHE_DIR + Integer.toHexString(url.hashCode());
        int status = !callback.ensureCacheDir() ? 1 : !callback.hasEnoughSpace(0) ? 2 : callback.downloadFile(url, path, 0);
        if (status == 0) {
            callback.onDownloadSuccess(ad, creative, path);
        } else {
            callback.onDownloadFailed(ad, creative, status);
        }
    }
}
