package com.jalnotra.open;

import android.content.Context;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.ContextUtils;
import com.jalnotra.utils.OuterValueTable;

public final class InitSDKManager {
    private static final InitSDKManager INSTANCE = new InitSDKManager();

    public static InitSDKManager getInstance() {
        return INSTANCE;
    }

    /** Reads the SDK's settings (the ad server's address) once for the app. */
    public void init(Context context) {
        AdUtils.init(ContextUtils.getAppContext(context));
    }

    public static void setDownloadNotificationEnable(boolean enable) {
        OuterValueTable.downloadNotification = enable;
    }
}
