package com.jalnotra.ads;

import com.jalnotra.ads.WebInterstitialAd;
import com.jalnotra.utils.AdUtils;

public final class WebContentLoader implements Runnable {

    public WebInterstitialAd webAd;

    public WebContentLoader(WebInterstitialAd webInterstitialAd) {
        webAd = webInterstitialAd;
    }

    @Override
    public final void run() {
        if (webAd.getAdItem(webAd).getAdType() == 4) {
            // When the web view is null nothing is loaded; this check is the only difference from
            // WebViewLoader.
            if(webAd.getWebLayout(webAd).getWebView()!=null) {
                if (webAd.getAdItem(webAd).getContent().startsWith("http://") ||
                        webAd.getAdItem(webAd).getContent().startsWith("https://")) {
                    webAd.getWebLayout(webAd).getWebView()
                            .loadUrl(webAd.getAdItem(webAd).getContent());
                } else {
                    webAd.getWebLayout(webAd).getWebView().loadDataWithBaseURL(null,
                            webAd.getAdItem(webAd).getContent(),
                            "text/html", "UTF-8", null);
                }
            }else{
                AdUtils.logMessage("");
            }
        }
    }

}
