// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) dislike types.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
