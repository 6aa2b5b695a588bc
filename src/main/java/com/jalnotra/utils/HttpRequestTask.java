package com.jalnotra.utils;

/**
 * A request whose answer nobody waits for (a tracking url): GET, or POST of the body.
 */
public final class HttpRequestTask implements Runnable {
    private final String body;
    private final String url;
    private final String method;

    public HttpRequestTask(String body, String url, String method) {
        this.body = body;
        this.url = url;
        this.method = method;
    }

    @Override
    public void run() {
        AdUtils.sendRequest(url, "POST".equalsIgnoreCase(method) ? body : null);
    }
}
