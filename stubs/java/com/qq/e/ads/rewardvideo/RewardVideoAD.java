// Stand-in for GDT's (com.qq.e) reward video: loadAD answers on the main thread (loaded, cached;
// an error for an empty position id). showAD opens a plain coloured dialog as the player (show,
// exposure), which "plays" for 3 s (reward, complete); a tap is a click, back closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(5004, "no ad"));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0x8e, 0x24, 0xaa));
        view.setOnClickListener(v -> listener.onADClick());
        Dialog dialog = new Dialog((Activity) context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onADClose());
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onReward();
            listener.onVideoComplete();
        }, 3000);
    }
}
