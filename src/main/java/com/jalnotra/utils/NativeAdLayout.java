package com.jalnotra.utils;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The layout of the SDK's own native view (NativeAdView).
 */
public class NativeAdLayout extends RelativeLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
