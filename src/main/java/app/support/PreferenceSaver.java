/*
 * Writes the given device id to the "deviceid" key of the supplied SharedPreferences. apply()
 * updates memory at once and writes to disk in the background, so run returns before the disk
 * write completes.
 */
package app.support;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import com.baidu.mobads.utils.t;

public class PreferenceSaver implements Runnable {
    public final String deviceId;
    public final SharedPreferences prefs;

    public PreferenceSaver(t store, SharedPreferences prefs, String deviceId) {
        this.prefs = prefs;
        this.deviceId = deviceId;
    }

    @TargetApi(9)
    @Override
    public void run() {
        this.prefs.edit().putString("deviceid", deviceId).apply();
    }
}
