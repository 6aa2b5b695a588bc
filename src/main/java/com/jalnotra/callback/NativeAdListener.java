package com.jalnotra.callback;

import com.jalnotra.open.NativeAd;

import java.util.ArrayList;

/**
 * The native loader's result sink (ad.listener.NativeListenerAdapter adapts the public listener).
 */
public interface NativeAdListener {
    void onNativeAdReceiveFailed(String message);

    void onNativeAdReceived(ArrayList<NativeAd> nativeAds);
}
