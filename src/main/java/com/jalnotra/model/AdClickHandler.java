/*
 * Serializable holder of a video ad's data, filled by writing its public fields and read through
 * final getters; duration is the only field with a setter. The first group covers the media,
 * cover, end page and texts, and the second the fields a VAST document is built from in vast mode
 * 2. An AdItem holds one in its clickHandler field.
 */
package com.jalnotra.model;

import java.io.Serializable;

/**
 * The video data of an ad: its media, cover, end page and texts.
 */
public final class AdClickHandler implements Serializable {
    public String videoUrl;
    public String iconUrl;
    public int duration;
    public String preImgUrl;
    public String endHtml;
    public String endHtmlUrl;
    public String title;
    public String advertiser;
    public String desc;

    public final String getVideoUrl() { return videoUrl; }

    public final String getIconUrl() { return iconUrl; }

    public final int getDuration() { return duration; }

    public final String getPreImgUrl() { return preImgUrl; }

    public final String getEndHtml() { return endHtml; }

    public final String getEndHtmlUrl() { return endHtmlUrl; }

    public final String getTitle() { return title; }

    public final String getAdvertiser() { return advertiser; }

    public final String getDesc() { return desc; }

    // what the VAST adapter builds a VAST document from (vast mode 2)
    public String endImage, endIconUrl, endDesc, endTitle, endText, endLink, endUrl, iconButtonText, htmlHeader;
    /**
     * skipOffset starts at -1 while every other int starts at 0, so an unset skip offset stays
     * distinct from a skip at 0.
     */
    public int skipOffset = -1, videoWidth, videoHeight, endType, iconStartTime, iconEndTime;

    public final void setDuration(int duration) { this.duration = duration; }

    public final int getSkipOffset() { return skipOffset; }

    public final int getVideoWidth() { return videoWidth; }

    public final int getVideoHeight() { return videoHeight; }

    public final String getEndImage() { return endImage; }

    public final String getEndIconUrl() { return endIconUrl; }

    public final String getEndDesc() { return endDesc; }

    public final String getEndTitle() { return endTitle; }

    public final String getEndText() { return endText; }

    public final String getEndLink() { return endLink; }

    public final int getEndType() { return endType; }

    public final String getEndUrl() { return endUrl; }

    public final int getIconStartTime() { return iconStartTime; }

    public final int getIconEndTime() { return iconEndTime; }

    public final String getIconButtonText() { return iconButtonText; }

    public final String getHtmlHeader() { return htmlHeader; }
}
