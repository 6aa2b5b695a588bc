// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) older manager entry: the SDK's one manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
