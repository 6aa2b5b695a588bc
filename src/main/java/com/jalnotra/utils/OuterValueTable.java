package com.jalnotra.utils;

/**
 * Switches the host app sets on the SDK.
 */
public final class OuterValueTable {
    /** ask before a download starts, whatever the server's setting */
    public static boolean downloadConfirm = false;
    /** show the system notification of a download */
    public static boolean downloadNotification = true;
}
