// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) reward video: showRewardVideoAd opens a
// plain coloured dialog as the player (show), which "plays" for 3 s (complete); a tap is a click,
// back closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        View view = new View(activity);
        view.setBackgroundColor(Color.rgb(0xf4, 0x51, 0x1e));
        view.setOnClickListener(v -> listener.onAdVideoBarClick());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onVideoComplete(), 3000);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();
    }
}
