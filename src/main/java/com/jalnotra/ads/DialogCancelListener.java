/*
 * Restores the activity orientation that was saved when the ad dialog was shown, tells any ad
 * listener that the close button was pressed, then detaches and tears down the ad's web view when
 * the dialog is cancelled. The context given to the constructor must be an Activity, because
 * onCancel casts it.
 */
package com.jalnotra.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.jalnotra.ads.WebInterstitialAd;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public WebInterstitialAd webAd;
    public Context context;

    public DialogCancelListener(WebInterstitialAd webInterstitialAd, Context ctx) {
        webAd = webInterstitialAd;
        context = ctx;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((Activity) context).setRequestedOrientation(webAd.getOriginalOrientation(webAd));
        if (webAd.getAdListener(webAd) != null)
            webAd.getAdListener(webAd).onCloseBtnClicked();
        // Any failure during teardown, such as the layout having no parent, is caught and printed,
        // so the cancel callback itself never throws.
        try {
            if (webAd.getWebLayout(webAd) != null && webAd.getWebLayout(webAd).getWebView() != null) {
                ((ViewGroup) webAd.getWebLayout(webAd).getParent()).removeView(webAd.getWebLayout(webAd));
                webAd.getWebLayout(webAd).getWebView().loadUrl("about:blank");
                webAd.getWebLayout(webAd).getWebView().removeAllViews();
                webAd.getWebLayout(webAd).getWebView().destroy();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
