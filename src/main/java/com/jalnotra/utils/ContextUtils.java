/*
 * Returns the application context, or the given context itself when it has none.
 */
package com.jalnotra.utils;

import android.content.Context;

public final class ContextUtils {
    public static Context getAppContext(Context context) {
        return context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
