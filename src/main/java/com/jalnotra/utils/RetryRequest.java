package com.jalnotra.utils;

import android.content.Context;

import java.util.Timer;

import ad.view.RetryTimerTask;

/**
 * A GET (a tracking or report url) that starts when it is made. When it fails it is made again by
 * ad.view.RetryTimerTask after a delay that grows with each try, up to MAX_RETRY more times.
 */
public final class RetryRequest {
    public interface Callback {
        /** The answer, or null when every try failed. */
        void onResult(String response);
    }

    static final int MAX_RETRY = 3;
    static final long RETRY_DELAY_MS = 1000;

    public final Context context;
    public final String url;
    public final Callback callback;
    public final int retryCount;

    public RetryRequest(Context context, String url, Callback callback, int retryCount) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.retryCount = retryCount;
        AdUtils.threadPool.execute(this::send);
    }

    private void send() {
        String response = AdUtils.isNetworkAvailable(context) ? AdUtils.sendRequest(url, null) : null;
        if (response == null && retryCount < MAX_RETRY) {
            new Timer(true).schedule(new RetryTimerTask(this), RETRY_DELAY_MS * (retryCount + 1));
        } else if (callback != null) {
            callback.onResult(response);
        }
    }
}
