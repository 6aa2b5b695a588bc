/*
 * Holds a click-through URL and two lazily created lists of tracking URLs, standard and custom,
 * for a video ad.
 */
package com.jalnotra.video.vast.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class to hold Video Clicks Information
 */
public final class VideoClicks implements Serializable {

	public String clickThrough;
    public List<String> clickTracking;
    public List<String> customClickTracking;


	public final void setClickThrough(String clickThrough) {
    	this.clickThrough = clickThrough;
	}

	public final String getClickThrough() {
		return this.clickThrough;
	}

	/**
	 * Both list getters create an empty ArrayList on the first call and store it, so items added
	 * through the returned list stay on this object.
	 */
	public final List<String> getClickTracking() {
	    if (this.clickTracking == null) {
    		this.clickTracking = new ArrayList<String>();
	    }
		return this.clickTracking;
	}

	public final List<String> getCustomClickTracking() {
	    if (this.customClickTracking == null) {
    		this.customClickTracking = new ArrayList<String>();
	    }
		return this.customClickTracking;
	}

	/**
	 * Values are joined with no separator, e.g. ["a","b"] gives "ab"; null or empty input gives an
	 * empty string.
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
		// Only clickThrough and clickTracking appear in this text; customClickTracking is not
		// printed.
		return "VideoClicks [clickThrough=" + this.clickThrough + ", clickTracking=[" + concatenate(this.clickTracking) + "]]";
	}
}
