package com.jalnotra.utils;

/** Settings of the VAST player: the controls' background and where media files are cached. */
public final class AdConfig {
    public static final String BACKGROUND_COLOR = "#66000000";
    public static String CACHE_DIR = System.getProperty("java.io.tmpdir") + "/jalnotra_vast/";
}
