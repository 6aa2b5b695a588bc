/*
 * Runs the same close sequence as the cancel listener, but as a dismiss callback from
 * DialogHelper: it restores the saved orientation, notifies any ad listener of the close, then
 * removes the web layout from its parent and destroys its web view. The activity is typed directly
 * here, so no cast is needed.
 */
package com.jalnotra.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnotra.ads.WebInterstitialAd;
import com.jalnotra.utils.DialogHelper;

public final class DialogDismissListener implements DialogHelper.DismissCallback {

    public WebInterstitialAd webAd;
    public Activity activity;

    public DialogDismissListener(WebInterstitialAd webInterstitialAd, Activity activity) {
        webAd = webInterstitialAd;
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setRequestedOrientation(webAd.getOriginalOrientation(webAd));
        if (webAd.getAdListener(webAd) != null)
            webAd.getAdListener(webAd).onCloseBtnClicked();
        // Teardown errors are swallowed silently here, while the cancel path prints them.
        try {
            if (webAd.getWebLayout(webAd) != null && webAd.getWebLayout(webAd).getWebView() != null) {
                ((ViewGroup) webAd.getWebLayout(webAd).getParent()).removeView(webAd.getWebLayout(webAd));
                webAd.getWebLayout(webAd).getWebView().loadUrl("about:blank");
                webAd.getWebLayout(webAd).getWebView().removeAllViews();
                webAd.getWebLayout(webAd).getWebView().destroy();
            }
        }catch (Throwable e){
        }
    }
}
