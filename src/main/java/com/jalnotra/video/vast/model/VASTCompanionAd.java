/*
 * Holds one companion-style resource read from a DOM element. The caller names the click-through
 * and click-tracking tags, which lets VASTModel pass the Companion tags and VASTIcon the Icon
 * tags.
 */
package com.jalnotra.video.vast.model;

import org.w3c.dom.Element;

import java.io.Serializable;

/** A VAST Companion: its size, its resource (static, HTML or iframe) and its clicks. */
public class VASTCompanionAd implements Serializable {
    public Integer width, height;
    public String staticValue, htmlValue, iFrameValue, valueType;
    public SimpleVideoClicks clicks = new SimpleVideoClicks();

    public VASTCompanionAd(Element e, String clickTag, String trackingTag) {
        // A missing attribute reads as "", which number turns into null, so an absent size stays
        // null.
        width = VASTModel.number(e.getAttribute("width"));
        height = VASTModel.number(e.getAttribute("height"));
        staticValue = VASTModel.text(e, "StaticResource");
        htmlValue = VASTModel.text(e, "HTMLResource");
        iFrameValue = VASTModel.text(e, "IFrameResource");
        if (e.getElementsByTagName("StaticResource").getLength() > 0) {
            // Set only when a StaticResource exists, from its creativeType attribute; otherwise
            // valueType stays null.
            valueType = ((Element) e.getElementsByTagName("StaticResource").item(0)).getAttribute("creativeType");
        }
        clicks.setClickThrough(VASTModel.text(e, clickTag));
        // texts drops blank entries, so an empty tracking tag adds nothing.
        clicks.getClickTracking().addAll(VASTModel.texts(e, trackingTag));
    }

    public final SimpleVideoClicks getCompanionClicks() { return clicks; }

    public final Number getWidth() { return width; }

    public final Number getHeight() { return height; }

    public final String getStaticValue() { return staticValue; }

    public final String getHtmlValue() { return htmlValue; }

    public final String getiFrameValue() { return iFrameValue; }

    public final String getValueType() { return valueType; }
}
