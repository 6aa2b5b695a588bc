package com.jalnotra.interfaces;

import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.WebResourceResponse;

import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.mraid.AdTouchInfo;

import java.io.Serializable;

/**
 * What an adapter and its render view call back on the ad that hosts them; handed to them in the
 * adapter bundle under "interface".
 */
public interface AdConfig extends Serializable {
    boolean tryDownloadConfirm();

    void rotatedAd(Message message);

    void onCloseBtnClicked();

    AdItem getAdsBean();

    String getIconPath();

    boolean loadIconImage(Object adItem);

    boolean loadAdImages(Object adItem);

    boolean hasLoadedImages();

    void onDisplay(AgDataBean adItem, boolean isNew);

    void onReceived(AgDataBean adItem, boolean succeed);

    void onReady(AgDataBean adItem, boolean succeed);

    void onAdFailed(AgDataBean adItem, String reason, boolean willRetry);

    void onAdClick(MotionEvent ev, int x, int y, String paramSrc);

    void onAdTouched(MotionEvent ev, AgDataBean adItem, String paramSrc, float vx, float vy);

    void onAdExposed(AdTouchInfo adInfo, Rect exposedRect);

    WebResourceResponse shouldInterceptRequest(String url);

    void loadUrl(String url);

    boolean isShowCloseBtn();

    String getAdLogo();

    String getAdIcon();
}
