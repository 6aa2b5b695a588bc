package com.jalnotra.utils;

/** Texts of the SDK's log. */
public final class LogMessages {
    public static final String CLEAN_TIME = "ad cache cleaned";
}
