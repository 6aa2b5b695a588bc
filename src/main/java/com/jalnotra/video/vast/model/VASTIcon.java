package com.jalnotra.video.vast.model;

import org.w3c.dom.Element;

/** A VAST Icon: a companion-like resource placed over the video, shown from its offset for its duration (seconds). */
public final class VASTIcon extends VASTCompanionAd {
    public String xPosition, yPosition, offset, duration;

    public VASTIcon(Element e) {
        super(e, "IconClickThrough", "IconClickTracking");
        xPosition = e.getAttribute("xPosition");
        yPosition = e.getAttribute("yPosition");
        offset = VASTModel.seconds(e.getAttribute("offset"));
        duration = VASTModel.seconds(e.getAttribute("duration"));
    }

    public final SimpleVideoClicks getIconClicks() { return clicks; }

    public final String getXPosition() { return xPosition; }

    public final String getYPosition() { return yPosition; }

    public final String getOffset() { return offset; }

    public final String getDuration() { return duration; }
}
