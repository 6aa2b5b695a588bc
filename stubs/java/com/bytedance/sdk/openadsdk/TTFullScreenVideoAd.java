// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) full-screen video: only its presence is
// checked (TouTiaoRewardVideoAdapter tells by it that the SDK is there).
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
}
