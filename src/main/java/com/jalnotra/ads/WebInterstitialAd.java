package com.jalnotra.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalnotra.AdProvider;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.DialogHelper;

import ad.interact.TouchForwarder;

/**
 * The SDK's own HTML interstitial (ad type 4: a page or its url), the "9999" interstitial adapter:
 * loads the page into a web layout, shows it in a dialog with the screen turned to its current
 * orientation, and on close gives the orientation back and reports the close.
 */
public final class WebInterstitialAd extends AdAdapter {
    private int originalOrientation;
    private AdConfig adListener;
    private WebLayout webLayout;
    private AdItem adItem;
    public DialogHelper dialog;

    public static int getOriginalOrientation(WebInterstitialAd w) {
        return w.originalOrientation;
    }

    public static void setOriginalOrientation(WebInterstitialAd w, int orientation) {
        w.originalOrientation = orientation;
    }

    public static AdConfig getAdListener(WebInterstitialAd w) {
        return w.adListener;
    }

    public static WebLayout getWebLayout(WebInterstitialAd w) {
        return w.webLayout;
    }

    public static AdItem getAdItem(WebInterstitialAd w) {
        return w.adItem;
    }

    @Override
    public void initAdapter(Context context) {
        AdUtils.log("initAdapter WebInterstitialAd");
    }

    @Override
    public void loadAd(Context context, Bundle extras) {
        adListener = (AdConfig) extras.getSerializable("interface");
        adItem = adListener.getAdsBean();
        webLayout = new WebLayout(context, adListener);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new WebContentLoader(this));
        // after the caller has taken this adapter, so that showAd finds it from onAdReady
        handler.post(() -> {
            onAdReceived();
            onAdReady();
        });
    }

    @Override
    public boolean showAd(Activity activity) {
        if (dialog != null) {
            return false;
        }
        dialog = new DialogHelper(activity, webLayout, new DialogDismissListener(this, activity));
        dialog.setOnShowListener(new DialogShowListener(this, activity));
        dialog.setOnCancelListener(new DialogCancelListener(this, activity));
        dialog.show();
        return true;
    }

    @Override
    public View getAdView() {
        return webLayout;
    }

    /** The page in the web-ad controller, whose taps go the SDK's click way (as BidBannerView's). */
    public static final class WebLayout extends FrameLayout implements AdTouchInfo.Listener {
        private final AdConfig adConfig;
        private final AdItem adItem;
        private final AdTouchInfo controller;

        public WebLayout(Context context, AdConfig adConfig) {
            super(context);
            this.adConfig = adConfig;
            adItem = adConfig.getAdsBean();
            controller = new AdTouchInfo(context, true, this);
            AdTouchInfo.getGesture(controller).callback = new TouchForwarder((AdProvider) adConfig, controller,
                    getWebView(), null, adItem);
            addView(controller);
        }

        public WebView getWebView() {
            return AdTouchInfo.getAdWebView(controller);
        }

        /** Shown and closed are the dialog's. */
        @Override
        public void notifyResult(int result) {
        }

        @Override
        public void onOpen(String url, boolean clicked) {
            if (clicked) {
                adConfig.onAdClick(null, adItem.touchX, adItem.touchY, url);
            } else {
                adConfig.loadUrl(url);
            }
        }

        @Override
        public WebResourceResponse onRequest(String url) {
            return adConfig.shouldInterceptRequest(url);
        }
    }
}
