/*
 * Checks that starting the SDK the way the splash screen does puts the device's battery level and
 * its advertising identifier into the JSON body of an ad request. The test plants a sticky battery
 * broadcast and a bound identifier service, then calls init. It waits on the SDK's shared
 * preferences until an oaid entry appears, because the identifier arrives asynchronously. Only
 * after that wait does it build the request, so the order of the steps matters.
 */
package com.jalnotra.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnotra.AdProvider;
import com.jalnotra.deviceid.remote.IOppoIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InitSDKManagerTest {

    /** As SplashActivity starts the SDK: the battery level and the OAID go into the ad request. */
    @Test
    public void batteryLevelAndOaidReachTheAdRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so a receiver the SDK registers later still gets level 42 at
        // once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        // Build.MANUFACTURER is overwritten by reflection before init, so the SDK sees this value
        // when it decides how to read the identifier.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        // Binding an intent with this action and component now connects to the in-process stub,
        // whose getSerID returns oaid-42 whatever arguments it gets.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                        .setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService"),
                new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"),
                new IOppoIdService.Stub() {
                    @Override
                    public String getSerID(String pkg, String sign, String type) {
                        return "oaid-42";
                    }
                });

        InitSDKManager.getInstance().init(app);
        SharedPreferences prefs = app.getSharedPreferences(InitSDKManager.PREFS, Context.MODE_PRIVATE);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s of wall time and drains the main looper each round so the service
        // connection callback can run; if time runs out, the assertions below fail instead of
        // hanging.
        while (!prefs.contains("oaid") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        JsonObject body = JsonParser.parseString(AdProvider.buildRequestParams(
                AdProvider.createAppInfo(app, "YOUR_AD_APP_ID", "YOUR_AD_POSITION_ID", 998, 0))).getAsJsonObject();
        assertEquals(42, body.get("battery").getAsInt());
        assertEquals("oaid-42", body.get("deviceId").getAsString());
        // The preference oaidMethod must read 2 after this path; 0 is only the fallback when the
        // key is absent.
        assertEquals(2, prefs.getInt("oaidMethod", 0));
    }
}
