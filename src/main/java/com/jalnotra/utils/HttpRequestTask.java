package com.jalnotra.utils;

/** Sends one tracking request (GET, or POST of the body) and ignores the answer. */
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
