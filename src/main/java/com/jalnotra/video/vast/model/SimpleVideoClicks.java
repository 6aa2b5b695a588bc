/*
 * Holds a click-through URL and a list of click-tracking URLs for a video ad; the list is created
 * empty on first access and both are printed by toString.
 */
package com.jalnotra.video.vast.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class to hold Video Clicks Information
 */
public final class SimpleVideoClicks implements Serializable {

    public String clickThrough;
    public List<String> clickTracking;


    public final void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    /**
     * Creates the list on first call and keeps it in the field, so callers get a non-null list and
     * later additions through it persist.
     */
    public final List<String> getClickTracking() {
        if (this.clickTracking == null) {
            this.clickTracking = new ArrayList<String>();
        }
        return this.clickTracking;
    }

    /**
     * Appends each value's toString back to back with no separator, so ["a","b"] gives "ab"; null
     * or empty input gives "".
     */
    public static String concatenate(List<String> values) {
        StringBuffer buffer = new StringBuffer();
        if (values == null || values.isEmpty()) {
            return new String(buffer);
        }
        for (int i = 0; i < values.size(); i++) {
            buffer.append(values.get(i).toString());

        }

        return new String(buffer);
    }

    @Override
    public final String toString() {
        return "VideoClicks [clickThrough=" + this.clickThrough + ", clickTracking=[" + concatenate(this.clickTracking) + "]]";
    }
}
