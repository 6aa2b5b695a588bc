// Stand-in for the Baidu ad SDK's device info store (the SDK isn't served): the values app.support's loaders
// write and read, and the device's MAC address and IMEI where Android gives them.
package com.baidu.mobads.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class t {
    public static List<String[]> a = new ArrayList<>();
    private static String settingValue;
    private static String deviceId;
    private static String guid;
    private static String operator;
    private String settingFlag;
    private String phoneStateFlag;

    public static void a(t store, String flag) {
        store.settingFlag = flag;
    }

    /** Whether the settings value is one to keep. */
    public static boolean b(t store, String value) {
        return !TextUtils.isEmpty(value);
    }

    public static void c(t store, String flag) {
        store.phoneStateFlag = flag;
    }

    public static void a(String value) {
        settingValue = value;
    }

    public static String b() {
        return settingValue;
    }

    public static void b(String value) {
        deviceId = value;
    }

    public static String c() {
        return deviceId;
    }

    public static void c(String value) {
        guid = value;
    }

    public static String d() {
        return guid;
    }

    public static void d(String value) {
        operator = value;
    }

    public static String e() {
        return operator;
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            return "";
        }
    }
}
