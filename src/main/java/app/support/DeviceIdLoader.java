/*
 * Builds a device id string from two Settings.System values, hands it to t.b, and returns the
 * common utils' b(...) applied to t.c(). a(Object) forwards to storeResult, which does nothing.
 */
package app.support;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.mobads.openad.e.e.b;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.t;

public class DeviceIdLoader extends b {
    public final Context context;

    public DeviceIdLoader(t store, Context context) {
        this.context = context;
    }

    @Override
    public Object a() {
        return loadDeviceId();
    }

    @Override
    public void a(Object deviceId) {
        storeResult((String) deviceId);
    }

    public void storeResult(String deviceId) {
    }

    public String loadDeviceId() {

        try {
            String deviceId = Settings.System.getString(context.getContentResolver(),
                    "com.baidu.deviceid");
            // Only a non-empty first setting leads to a t.b call; otherwise t.b is untouched and
            // the return reflects whatever t.c() already yields.
            if (deviceId != null && !deviceId.equals("")) {
                String blueToothAddress = Settings.System.getString(context.getContentResolver(),
                        "bd_setting_i");
                // A missing or empty "bd_setting_i" becomes "0" before it is reversed.
                if (TextUtils.isEmpty(blueToothAddress)) {
                    blueToothAddress = "0";
                }
                StringBuffer reversed = new StringBuffer(blueToothAddress);
                blueToothAddress = reversed.reverse().toString();

                // E.g. id "abc" and setting "123" give "abc|321".
                String deviceIdString = deviceId + "|" + blueToothAddress;

                t.b(deviceIdString);
            }
        } catch (Throwable e) {
            // Any failure passes the empty string to t.b.
            t.b("");
        }
        return XAdSDKFoundationFacade.getInstance().getCommonUtils().b(
                t.c());
    }


}
