/*
 * Builds the banner from the AdConfig's AdItem: an AdTouchInfo controller fills the view, a
 * TouchForwarder becomes its gesture's callback, and a close label may sit at the top right. If
 * the item has no HTML but has a picture, its content becomes an HTML page whose image links to
 * the click-through url. Loading that content into the controller's web view and the onReady call
 * are both posted, so they run after the constructor returns. The controller then reports back
 * through notifyResult, onOpen and onRequest, and each of these maps onto an AdConfig call.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.AdProvider;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
import com.jalnotra.mraid.AdTouchInfo;

import ad.interact.TouchForwarder;
import ad.view.WebLoadTask;
import www.codecate.cate.R;

/**
 * The SDK's own ad (HTML, or an image that links to its landing page), drawn in a web view
 * through the web-ad controller; a tap is replayed onto the page and the link it opens counts
 * as the click.
 */
public final class BidBannerView extends RelativeLayout implements AdTouchInfo.Listener {
    public static final class Content {
        public AdItem creative;
        public WebView webView;
    }

    public final AdConfig adConfig;
    public final AdItem adItem;
    public final AdTouchInfo controller;

    public BidBannerView(Context context, Bundle extras, AdConfig adConfig) {
        super(context);
        this.adConfig = adConfig;
        adItem = adConfig.getAdsBean();
        // This view is passed as the controller's listener, so the controller's later results
        // arrive at the overrides below.
        controller = new AdTouchInfo(context, false, this);
        AdTouchInfo.getGesture(controller).callback = new TouchForwarder((AdProvider) adConfig, controller,
                AdTouchInfo.getAdWebView(controller), null, adItem);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adConfig.isShowCloseBtn()) {
            TextView close = new TextView(context);
            close.setId(R.id.ad_close);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
            close.setGravity(Gravity.CENTER);
            close.setOnClickListener(v -> close());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            addView(close, lp);
        }
        // The item's own HTML wins. The picture page is built only when content is empty and a
        // picture name exists, and the image url is the prefix followed by the picture name.
        if (TextUtils.isEmpty(adItem.getContent()) && !TextUtils.isEmpty(adItem.getAdPic())) {
            adItem.setContent("<html><body style=\"margin:0\"><a href=\"" + adItem.getClickThroughUrl() + "\"><img src=\""
                    + adItem.getImagePrefix() + adItem.getAdPic() + "\" style=\"width:100%;height:100%\"/></a></body></html>");
        }
        Content content = new Content();
        content.creative = adItem;
        content.webView = AdTouchInfo.getAdWebView(controller);
        post(new WebLoadTask(content));
        // Queued after the load task, so on this view's queue onReady runs after the load task.
        post(() -> adConfig.onReady(null, true));
    }

    private void close() {
        setVisibility(GONE);
        adConfig.onCloseBtnClicked();
    }

    @Override
    public void notifyResult(int result) {
        // Result 1 means shown and is reported as a display, then as an exposure with the
        // controller's visible rectangle on screen. Result 2 means blank and is reported as a
        // failure. Result 3 closes the view the way the close label does. Any other value is
        // ignored.
        if (result == 1) {
            adConfig.onDisplay(null, true);
            Rect rect = new Rect();
            controller.getGlobalVisibleRect(rect);
            adConfig.onAdExposed(controller, rect);
        } else if (result == 2) {
            adConfig.onAdFailed(null, "blank ad", true);
        } else if (result == 3) {
            close();
        }
    }

    @Override
    public void onOpen(String url, boolean clicked) {
        // A url opened by a tap is reported as the click, with the touch point stored on the
        // AdItem. A url opened without a tap is handed to AdConfig.loadUrl instead.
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
