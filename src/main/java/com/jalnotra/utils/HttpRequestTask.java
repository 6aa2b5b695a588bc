package com.jalnotra.utils;

/**
 * A tracking request sent on a pool thread; its answer is not read.
 */
public final class HttpRequestTask implements Runnable {
    public String body, url, method;

    public HttpRequestTask(String body, String url, String method) {
        this.body = body;
        this.url = url;
        this.method = method;
    }

    @Override
    public void run() {
        AdUtils.sendRequest(url, "GET".equals(method) ? null : body);
    }
}
