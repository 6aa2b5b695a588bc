/*
 * Serializable record of one served ad, written through public fields and setters and read through
 * final getters. It holds the creative and its links and trackers, the aggregation slots, the
 * coordinates and times of the last touch, the native view and video data, and the fields of a
 * video ad. Several fields are boxed Integers with non-null defaults. The touch and press
 * coordinates start at -999 instead of 0, so a real touch at the origin differs from no touch.
 */
package com.jalnotra.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One served ad ("adsBean"): its creative, links and trackers, the aggregation slots of a network
 * answer, and the last touch on it (for the click macros).
 */
public final class AdItem implements Serializable {
    /**
     * Copied into the AdViewInfo that handleMissingView creates, so set it before that call.
     */
    public String adId;
    /** 0 image, 1 and 2 icon and text, other values HTML */
    public Integer adType = 0;
    public String content;
    public String adPic;
    /**
     * Starts as an empty string rather than null, so getImagePrefix returns non-null unless the
     * field is set to null directly.
     */
    public String imagePrefix = "";
    public String adIcon;
    public String adLogoUrl;
    public String adIconUrl;
    /** 1 open the link, 2 download */
    public Integer interactType = 1;
    public String clickThroughUrl;
    public String[] impressionUrls;
    public String[] clickUrls;
    /** seconds a spread ad stays on screen */
    public int displayTime = 5;
    public long adTime;
    /**
     * agDataBean holds one slot and agDataList several; both start null and are set through their
     * setters.
     */
    public AgDataBean agDataBean;
    public ArrayList<AgDataBean> agDataList;
    /**
     * touchX and touchY start at -999 until setTouchX/setTouchY run; width and height are what
     * getAdWidth and getAdHeight return.
     */
    public int touchX = -999, touchY = -999, width, height, touchType;
    /**
     * Boxed, unlike touchX and touchY, so direct writes or setDownX/setDownY may also store null.
     */
    public Integer downX = -999, downY = -999;
    public long upTime, touchTime;
    /**
     * Boxed with a start of 0; setDisplayCount takes an int, so through the setter it can't become
     * null.
     */
    public Integer displayCount = 0;

    public final String getAdId() { return adId; }

    public final void setAdId(String adId) { this.adId = adId; }

    public final Integer getAdType() { return adType; }

    public final String getContent() { return content; }

    public final void setContent(String content) { this.content = content; }

    public final String getAdPic() { return adPic; }

    public final String getImagePrefix() { return imagePrefix; }

    public final String getAdIcon() { return adIcon; }

    public final String getAdLogoUrl() { return adLogoUrl; }

    public final String getAdIconUrl() { return adIconUrl; }

    public final Integer getInteractType() { return interactType; }

    public final String getClickThroughUrl() { return clickThroughUrl; }

    public final String[] getImpressionUrls() { return impressionUrls; }

    public final String[] getClickUrls() { return clickUrls; }

    public final int getDisplayTime() { return displayTime; }

    public final long getAdTime() { return adTime; }

    public final void setAdTime(long adTime) { this.adTime = adTime; }

    public final AgDataBean getAgDataBean() { return agDataBean; }

    public final void setAgDataBean(AgDataBean agDataBean) { this.agDataBean = agDataBean; }

    public final ArrayList<AgDataBean> getAgDataList() { return agDataList; }

    public final void setAgDataList(ArrayList<AgDataBean> agDataList) { this.agDataList = agDataList; }

    public final void setTouchX(int touchX) { this.touchX = touchX; }

    public final void setTouchY(int touchY) { this.touchY = touchY; }

    public final void setDownX(Integer downX) { this.downX = downX; }

    public final void setDownY(Integer downY) { this.downY = downY; }

    public final void setUpTime(long upTime) { this.upTime = upTime; }

    public final void setTouchType(int touchType) { this.touchType = touchType; }

    public final void setTouchTime(long touchTime) { this.touchTime = touchTime; }
    public final Integer getDisplayCount() { return displayCount; }
    public final void setDisplayCount(int displayCount) { this.displayCount = displayCount; }

    public final void setWidth(int width) { this.width = width; }

    public final void setHeight(int height) { this.height = height; }

    // native ads: the view data, the video data, the timed trackers (key: delay in seconds)
    public AdViewInfo viewInfo;
    /**
     * Read through getInteractionHandler and set by setClickHandler; null until then.
     */
    public AdClickHandler clickHandler;
    /** 2 a video ad (its data in clickHandler) */
    public int adSource;
    public String[] videoStartUrls;
    /**
     * Keys are Strings, so a delay of 5 seconds is looked up as "5"; each value is the array of
     * urls for that delay.
     */
    public HashMap<String, String[]> showTrackers;
    public HashMap<String, String[]> clickTrackers;

    public final AdViewInfo getViewInfo() { return viewInfo; }

    /**
     * Same field as getViewInfo; both names return viewInfo.
     */
    public final AdViewInfo getAdViewInfo() { return viewInfo; }

    public final AdClickHandler getInteractionHandler() { return clickHandler; }

    public final int getAdSource() { return adSource; }

    public final String[] getVideoStartUrls() { return videoStartUrls; }

    public final HashMap<String, String[]> getShowTrackers() { return showTrackers; }

    public final HashMap<String, String[]> getClickTrackers() { return clickTrackers; }

    /**
     * Returns width and height from setWidth/setHeight, not realWidth/realHeight, which have
     * setters but no getters.
     */
    public final int getAdWidth() { return width; }

    public final int getAdHeight() { return height; }

    /** An item served without view data gets an empty one, so that it still makes a native ad. */
    public final void handleMissingView() {
        // Overwrites whatever viewInfo held; the new AdViewInfo carries only this item's adId.
        viewInfo = new AdViewInfo();
        viewInfo.setAdId(adId);
    }

    // a video ad: its VAST XML, or the fields the VAST adapter builds it from (vast mode 2)
    public String appId, vastXml, bgColor, deepLink, gdtConversionLink;
    /**
     * upX/upY hold the release point next to downX/downY for the press; with realWidth and
     * realHeight they are set through setters only.
     */
    public int vastMode, adAct, alType, upX, upY, realWidth, realHeight;
    /**
     * One url array per playback event; each stays null until set, since none has a default.
     */
    public String[] startTrackingUrls, midpointTrackingUrls, completeTrackingUrls, clickTrackingUrls;
    /**
     * Trackers for the download flow, also null until set.
     */
    public String[] installedUrls, downloadStartUrls, downloadFinishedUrls;

    public final String getAppId() { return appId; }

    public final String getVastXml() { return vastXml; }

    public final int getVastMode() { return vastMode; }

    public final String getBgColor() { return bgColor; }

    public final String[] getStartTrackingUrls() { return startTrackingUrls; }

    public final String[] getMidpointTrackingUrls() { return midpointTrackingUrls; }

    public final String[] getCompleteTrackingUrls() { return completeTrackingUrls; }

    public final String[] getClickTrackingUrls() { return clickTrackingUrls; }

    public final String[] getInstalledUrls() { return installedUrls; }

    public final String[] getDownloadStartUrls() { return downloadStartUrls; }

    public final String[] getDownloadFinishedUrls() { return downloadFinishedUrls; }

    public final int getAdAct() { return adAct; }

    public final int getAlType() { return alType; }

    public final String getDeepLink() { return deepLink; }

    public final String getGdtConversionLink() { return gdtConversionLink; }

    public final void setClickHandler(AdClickHandler clickHandler) { this.clickHandler = clickHandler; }

    public final void setUpX(int upX) { this.upX = upX; }

    public final void setUpY(int upY) { this.upY = upY; }

    public final void setRealWidth(int realWidth) { this.realWidth = realWidth; }

    public final void setRealHeight(int realHeight) { this.realHeight = realHeight; }
}
