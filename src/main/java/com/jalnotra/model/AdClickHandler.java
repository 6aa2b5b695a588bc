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
}
