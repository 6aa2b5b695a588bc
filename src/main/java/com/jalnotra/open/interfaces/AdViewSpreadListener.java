/*
 * Callbacks for a spread ad's receipt, render, display, clicks, failure and the ways it closes.
 */
package com.jalnotra.open.interfaces;

public interface AdViewSpreadListener {
    void onAdReceived();

    void onAdDisplayed();

    void onAdClosed();

    void onAdClicked();

    void onRenderSuccess();

    void onAdFailedReceived(String reason);

    void onAdClosedByUser();

    void onAdSpreadPrepareClosed();
}
