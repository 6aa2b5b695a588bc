package com.jalnotra.callback;

/**
 * The SDK's ad-event sink; the public listeners are adapted to it (ad.listener.*).
 */
public interface BannerListener {
    void onAdClicked();

    void onAdDisplayed();

    void onAdReady();

    void onAdReceived();

    void onAdClosed();

    void onAdSpreadPrepareClosed();

    void onRenderSuccess();

    void onAdFailedReceived(String message);
}
