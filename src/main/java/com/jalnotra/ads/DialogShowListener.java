/*
 * When the ad dialog appears, notifies any ad listener of the display, saves the activity's
 * requested orientation on the ad, and then locks the activity to the rotation the screen has at
 * that moment. The cancel and dismiss listeners later read that saved value back to undo the lock,
 * so this listener has to run before either of them.
 */
package com.jalnotra.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import com.jalnotra.ads.WebInterstitialAd;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public WebInterstitialAd webAd;
    public Context context;

    public DialogShowListener(WebInterstitialAd webInterstitialAd, Context ctx) {
        webAd = webInterstitialAd;
        context = ctx;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (webAd.getAdListener(webAd) != null)
            webAd.getAdListener(webAd).onDisplay(null, false);

        // 设置屏幕旋转角度为当前角度
        webAd.setOriginalOrientation(webAd, ((Activity) context).getRequestedOrientation());
        // Each of the four Surface rotations maps to a fixed orientation; for example, ROTATION_90
        // locks landscape. The switch has no default, so any other value leaves the orientation as
        // it was.
        switch (((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                ((Activity) context).setRequestedOrientation(9); // SCREEN_ORIENTATION_REVERSE_PORTRAIT
                break;
            case Surface.ROTATION_270:
                ((Activity) context).setRequestedOrientation(8); // SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                break;
        }
    }
}
