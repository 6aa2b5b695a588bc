package com.jalnotra.video.vast.parser;

/** Told when an inline ad fails validation, with its VAST error code. */
public interface VastListener {
    void onVastError(int errorCode);
}
