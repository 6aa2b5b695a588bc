package com.jalnotra.model;

import java.io.Serializable;

/** The video part of an ad: its media, skip offset, and the end card and icon texts. */
public final class AdClickHandler implements Serializable {
    public String videoUrl, iconUrl, title, desc, endHtml, endImage, endIconUrl, endDesc, endTitle, endText, endLink, endUrl;
    public String iconButtonText, htmlHeader;
    public int duration, skipOffset = -1, videoWidth, videoHeight, endType, iconStartTime, iconEndTime;

    public final String getVideoUrl() { return videoUrl; }

    public final String getIconUrl() { return iconUrl; }

    public final String getTitle() { return title; }

    public final String getDesc() { return desc; }

    public final int getDuration() { return duration; }

    public final void setDuration(int duration) { this.duration = duration; }

    public final int getSkipOffset() { return skipOffset; }

    public final int getVideoWidth() { return videoWidth; }

    public final int getVideoHeight() { return videoHeight; }

    public final String getEndHtml() { return endHtml; }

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
