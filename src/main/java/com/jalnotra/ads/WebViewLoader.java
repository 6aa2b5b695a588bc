package com.jalnotra.ads;

import android.webkit.WebView;

import com.jalnotra.ads.WebInterstitialAd;

public final class WebViewLoader  implements Runnable {

    public WebInterstitialAd webAd;

    public WebViewLoader(WebInterstitialAd webInterstitialAd) {
        webAd = webInterstitialAd;
    }

    @Override
    public final void run() {
        if (webAd.getAdItem(webAd).getAdType() == 4) {
            WebView webView = webAd.getWebLayout(webAd).getWebView();
            if (webAd.getAdItem(webAd).getContent().startsWith("http://") ||
                    webAd.getAdItem(webAd).getContent().startsWith("https://")) {
                webView.loadUrl(webAd.getAdItem(webAd).getContent());
            } else {
                webView.loadDataWithBaseURL(null, webAd.getAdItem(webAd).getContent(),
                        "text/html", "UTF-8", null);
            }
        }
    }

}
