package com.jalnotra.video.vast.model;

/** VAST element names the parser looks up. */
public enum VastElement {
    vastAdTagURI("VASTAdTagURI");

    private final String value;

    VastElement(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
