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
 * adapter bundle under "interface". The defaults are for an ad with no images, rotation or logo.
 */
public interface AdConfig extends Serializable {
    default boolean tryDownloadConfirm() {
        return false;
    }

    default void rotatedAd(Message message) {
    }

    void onCloseBtnClicked();

    AdItem getAdsBean();

    default String getIconPath() {
        return null;
    }

    default boolean loadIconImage(Object adItem) {
        return false;
    }

    default boolean loadAdImages(Object adItem) {
        return false;
    }

    default boolean hasLoadedImages() {
        return false;
    }

    void onDisplay(AgDataBean adItem, boolean isNew);

    default void onReceived(AgDataBean adItem, boolean succeed) {
    }

    void onReady(AgDataBean adItem, boolean succeed);

    void onAdFailed(AgDataBean adItem, String reason, boolean willRetry);

    void onAdClick(MotionEvent ev, int x, int y, String paramSrc);

    void onAdTouched(MotionEvent ev, AgDataBean adItem, String paramSrc, float vx, float vy);

    default void onAdExposed(AdTouchInfo adInfo, Rect exposedRect) {
    }

    WebResourceResponse shouldInterceptRequest(String url);

    void loadUrl(String url);

    default boolean isShowCloseBtn() {
        return false;
    }

    default String getAdLogo() {
        return null;
    }

    default String getAdIcon() {
        return null;
    }
}
