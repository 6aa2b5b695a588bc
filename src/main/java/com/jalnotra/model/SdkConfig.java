package com.jalnotra.model;

import java.io.Serializable;

/**
 * Settings the ad server sends with its answers.
 */
public final class SdkConfig implements Serializable {
    /** 1: ask before a download starts. */
    public int downloadConfirm = 0;

    public final int getDownloadConfirm() { return downloadConfirm; }
}
