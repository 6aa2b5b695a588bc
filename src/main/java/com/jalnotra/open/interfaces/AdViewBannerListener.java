/*
 * Callbacks for a banner ad's receipt, failure, display, clicks and close.
 */
package com.jalnotra.open.interfaces;

public interface AdViewBannerListener {
    void onAdClicked();

    void onAdFailedReceived(String reason);

    void onAdReceived();

    void onAdDisplayed();

    void onAdClosed();
}
