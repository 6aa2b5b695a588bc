package com.jalnotra.callback;

import android.os.Message;

import com.jalnotra.model.AgDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * What a native adapter calls back on its loader; handed to it in the bundle under "interface".
 */
public interface NativeAdCallback extends Serializable {
    int getHeight();

    int getWidth();

    int getAdCount();

    String getAppKey();

    String getPosKey();

    void onAdLoaded(AgDataBean adItem, List nativeAds);

    void onAdFailed(AgDataBean adItem, String reason, boolean willRetry);

    void rotatedAd(Message message);

    void onCloseBtnClicked();

    void onReady(AgDataBean adItem, boolean succeed);

    void onDisplay(AgDataBean adItem, boolean isNew);

    void onReceived(AgDataBean adItem, boolean succeed);
}
