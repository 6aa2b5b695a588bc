package com.jalnotra.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import java.util.List;

/**
 * One native ad handed to AdViewNativeListener.onNativeAdReceived: its texts and images for the
 * caller's own layout, and the calls that render it and report its events.
 */
public interface NativeAd {
    String getAdFlagIcon();

    String getAdFlagLogo();

    String getAdIcon();

    String getAdImage();

    int getAdType();

    int getDuration();

    String getEndHtml();

    String getEngHtmlUrl();

    int getIconHieght();

    String getIconUrl();

    int getIconWidth();

    int getImageHeight();

    List<String> getImageList();

    int getImageWidth();

    View getNativeView();

    String getPreImgUrl();

    String getSec_description();

    String getTitle();

    String getVideoUrl();

    String getdAppName();

    void renderNativeAd(ViewGroup container, List<View> clickViews);

    void renderVideoAd(ViewGroup container);

    void reportClick(View view, int width, int height);

    void reportImpression(View view);

    void reportVideoStatus(Context context, int progress);

    void setInteractionListener(AdNativeInteractionListener listener);

    void videoResume();

    void videoStop();
}
