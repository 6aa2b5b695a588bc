package com.jalnotra.deviceid.vendor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnotra.device.identifier.OaidHelper;

import app.service.VendorDispatchTask;

/**
 * Picks the vendor id helper by the device's maker (VendorDispatchTask) and runs it off the UI
 * thread, since the helpers wait for their service to bind.
 */
public final class DeviceIdHelper {
    private final Context context;
    private final String manufacturer;
    private final OaidHelper.OaidCallback callback;

    public DeviceIdHelper(Context context, OaidHelper.OaidCallback callback) {
        this.context = context.getApplicationContext();
        this.manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        this.callback = callback;
    }

    public static String getManufacturer(DeviceIdHelper helper) {
        return helper.manufacturer;
    }

    public static OaidHelper.OaidCallback getCallback(DeviceIdHelper helper) {
        return helper.callback;
    }

    public void start() {
        // Lenovo and Motorola (ZUI) serve the id through the generic remote id service.
        String maker = manufacturer.toUpperCase();
        Runnable task = "LENOVO".equals(maker) || "MOTOROLA".equals(maker)
                ? () -> new RemoteIdHelper(context).requestId(callback)
                : new VendorDispatchTask(this, context);
        new Thread(task).start();
    }

    public boolean isFreemeOs() {
        return !TextUtils.isEmpty(systemProperty("ro.build.freeme.label"));
    }

    public boolean isSsui() {
        String value = systemProperty("ro.ssui.product");
        return !TextUtils.isEmpty(value) && !"unknown".equals(value);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
