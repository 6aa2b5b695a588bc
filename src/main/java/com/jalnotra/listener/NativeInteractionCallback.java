package com.jalnotra.listener;

import android.view.View;

/**
 * The events of the SDK's own native view (utils.NativeAdView).
 */
public interface NativeInteractionCallback {
    void onViewRendered(View view);

    void onViewClicked(String adId, View view);

    void onViewDisplayed(String adId, View view);

    void onViewClosed(View view);

    void onReportPoint(View view, int duration);

    void onRenderFailed(String reason);
}
