package com.jalnotra.video.vast.model;

/** The VAST tracking events the player reports, named as in the Tracking "event" attribute. */
public enum TRACKING_EVENTS_TYPE {
    start, firstQuartile, midpoint, thirdQuartile, complete, pause, resume, mute, unmute
}
