// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String appId;

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String name;

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
