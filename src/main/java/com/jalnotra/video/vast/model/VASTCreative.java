/*
 * Reads one Linear element into a playable creative. Duration and skip offset are reduced to whole
 * seconds, Tracking URLs are grouped by event, clicks and icons are collected, and the first
 * MediaFile becomes the picked video. The constructor does not set the picked path or the ready
 * and failed flags; VastAd sets the path and ready once the media is cached.
 */
package com.jalnotra.video.vast.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One Linear creative: its duration and skip offset (seconds), trackers, clicks, icons and the media file picked to play. */
public final class VASTCreative implements Serializable {
    public Integer duration;
    /**
     * -1 stands for no skip offset, and the value stays -1 when the attribute is absent or empty.
     */
    public int skipoffset = -1;
    public HashMap<TRACKING_EVENTS_TYPE, List<String>> trackings = new HashMap<>();
    public VideoClicks videoClicks = new VideoClicks();
    public ArrayList<VASTIcon> vastIcons = new ArrayList<>();
    public String pickedVideoUrl, pickedVideoType, pickedVideoPath;
    public int pickedVideoWidth, pickedVideoHeight;
    public boolean failed, ready;

    public VASTCreative(Element linear) {
        String d = VASTModel.seconds(VASTModel.text(linear, "Duration"));
        // A missing Duration gives 0, and "00:00:15.5" gives 15 because seconds drops the
        // fraction.
        duration = d.isEmpty() ? 0 : Integer.valueOf(d);
        String skip = VASTModel.seconds(linear.getAttribute("skipoffset"));
        if (!skip.isEmpty()) {
            skipoffset = Integer.valueOf(skip);
        }
        // getElementsByTagName searches all descendants, so Tracking elements at any depth under
        // the Linear are counted.
        NodeList list = linear.getElementsByTagName("Tracking");
        for (int i = 0; i < list.getLength(); i++) {
            Element t = (Element) list.item(i);
            try {
                // When an event repeats, every one of its URLs is kept, in document order, under a
                // single key.
                TRACKING_EVENTS_TYPE type = TRACKING_EVENTS_TYPE.valueOf(t.getAttribute("event"));
                if (!trackings.containsKey(type)) {
                    trackings.put(type, new ArrayList<String>());
                }
                trackings.get(type).add(t.getTextContent().trim());
            } catch (IllegalArgumentException ignored) {
                // an event the player does not report
            }
        }
        // ClickThrough takes only the first match, while ClickTracking keeps every non-blank one.
        videoClicks.setClickThrough(VASTModel.text(linear, "ClickThrough"));
        videoClicks.getClickTracking().addAll(VASTModel.texts(linear, "ClickTracking"));
        list = linear.getElementsByTagName("Icon");
        for (int i = 0; i < list.getLength(); i++) {
            vastIcons.add(new VASTIcon((Element) list.item(i)));
        }
        list = linear.getElementsByTagName("MediaFile");
        // Only the first MediaFile is used, whatever its type or size. With none, the URL and type
        // stay null and the size stays 0 by 0.
        if (list.getLength() > 0) {
            Element m = (Element) list.item(0);
            pickedVideoUrl = m.getTextContent().trim();
            pickedVideoType = m.getAttribute("type");
            Integer w = VASTModel.number(m.getAttribute("width")), h = VASTModel.number(m.getAttribute("height"));
            // A missing or non-numeric width or height becomes 0.
            pickedVideoWidth = w == null ? 0 : w;
            pickedVideoHeight = h == null ? 0 : h;
        }
    }

    public final ArrayList<VASTIcon> getVastIcons() { return vastIcons; }

    public final HashMap<TRACKING_EVENTS_TYPE, List<String>> getTrackings() { return trackings; }

    public final VideoClicks getVideoClicks() { return videoClicks; }

    public final String getPickedVideoPath() { return pickedVideoPath; }

    public final void setPickedVideoPath(String path) { pickedVideoPath = path; }

    public final String getPickedVideoUrl() { return pickedVideoUrl; }

    public final String getPickedVideoType() { return pickedVideoType; }

    public final int getPickedVideoWidth() { return pickedVideoWidth; }

    public final int getPickedVideoHeight() { return pickedVideoHeight; }

    public final boolean isFailed() { return failed; }

    public final void setFailed(boolean failed) { this.failed = failed; }

    public final boolean isReady() { return ready; }

    public final void setReady(boolean ready) { this.ready = ready; }

    public final Integer getDuration() { return duration; }

    public final void setDuration(int duration) { this.duration = duration; }

    public final int getSkipoffset() { return skipoffset; }
}
