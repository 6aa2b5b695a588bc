/*
 * Callbacks for an ad's receipt, readiness, display, clicks, close and failure.
 */
package com.jalnotra.open.interfaces;

public interface AdViewInstlListener {
    void onAdClicked();

    void onAdDisplayed();

    void onAdReady();

    void onAdReceived();

    void onAdClosed();

    void onAdFailedReceived(String message);
}
