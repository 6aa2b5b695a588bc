package com.jalnotra.open;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;
import com.jalnotra.device.identifier.OaidHelper;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.ContextUtils;
import com.jalnotra.utils.OuterValueTable;

import java.io.File;

import ad.interact.BatteryReceiver;
import ad.interact.CleanTimeWriter;
import ad.view.GpidFetcher;
import ad.view.OaidIdentifierListener;
import ad.view.OaidSaver;

public final class InitSDKManager {
    /** The SDK's preferences: the device ids found (oaid, gpid) and the last cache clean. */
    public static final String PREFS = "jalnotra_sdk";
    private static final long CLEAN_INTERVAL_MS = 24L * 3600 * 1000;
    private static final InitSDKManager INSTANCE = new InitSDKManager();

    public static InitSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the SDK's settings (the ad server's address) once for the app, and starts the battery
     * level, the device ids (OAID through MSA when it is there, else the maker's id service; the
     * Google advertising id) and the daily clean of the ad cache.
     */
    public void init(Context context) {
        Context app = ContextUtils.getAppContext(context);
        AdUtils.init(app);
        app.registerReceiver(new BatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!initMsa(app, new OaidIdentifierListener(prefs.getString("oaid", ""), prefs.edit()))) {
            OaidHelper.requestOaid(app, new OaidSaver(prefs.edit()));
        }
        AdUtils.threadPool.execute(new GpidFetcher(app, prefs));
        if (System.currentTimeMillis() - prefs.getLong("lastCleanTime", 0) > CLEAN_INTERVAL_MS) {
            AdUtils.threadPool.execute(() -> {
                File[] files = app.getCacheDir().listFiles((dir, name) -> name.startsWith("ad_"));
                for (int i = 0; files != null && i < files.length; i++) {
                    files[i].delete();
                }
                new CleanTimeWriter(prefs).run();
            });
        }
    }

    /** Starts MSA's OAID lookup when its SDK is in the app; false when it isn't or can't serve. */
    private static boolean initMsa(Context context, IIdentifierListener listener) {
        try {
            Object code = Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
                    .getMethod("InitSdk", Context.class, boolean.class, IIdentifierListener.class)
                    .invoke(null, context, false, listener);
            // 0: answered; 1008614: the answer comes later through the listener.
            return Integer.valueOf(0).equals(code) || Integer.valueOf(1008614).equals(code);
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setDownloadNotificationEnable(boolean enable) {
        OuterValueTable.downloadNotification = enable;
    }
}
