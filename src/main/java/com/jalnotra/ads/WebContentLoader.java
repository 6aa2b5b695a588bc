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
        if (webAd.getAdConfig(webAd).getAdType() == 4) {
            if(webAd.getWebLayout(webAd).getWebView()!=null) {
                if (webAd.getAdConfig(webAd).getContent().startsWith("http://") ||
                        webAd.getAdConfig(webAd).getContent().startsWith("https://")) {
                    webAd.getWebLayout(webAd).getWebView()
                            .loadUrl(webAd.getAdConfig(webAd).getContent());
                } else {
                    webAd.getWebLayout(webAd).getWebView().loadDataWithBaseURL(null,
                            webAd.getAdConfig(webAd).getContent(),
                            "text/html", "UTF-8", null);
                }
            }else{
                AdUtils.logMessage("");
            }
        }
    }

}
