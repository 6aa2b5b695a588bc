/*
 * Receives the result of a native ad load: either the ads or a failure message.
 */
package com.jalnotra.open.interfaces;

import com.jalnotra.open.NativeAd;

import java.util.ArrayList;

public interface AdViewNativeListener {
    void onNativeAdReceiveFailed(String message);

    void onNativeAdReceived(ArrayList<NativeAd> nativeAds);
}
