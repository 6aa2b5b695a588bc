/*
 * Records, through calls on t with the store, whether the "bd_setting_i" setting passes t.b(store,
 * ...) and whether the app requests READ_PHONE_STATE. It then returns t.b(). The setting's value,
 * blanked when the check passes, or the empty string on failure is handed to t.a.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.baidu.mobads.openad.e.e.b;
import com.baidu.mobads.utils.t;

public class PermissionInfoLoader extends b {
    public final t store;
    public final Context context;

    public PermissionInfoLoader(t store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public Object a() {
        return collectPermissionInfo();
    }

    @Override
    public void a(Object result) {
        storeResult((String) result);
    }

    public void storeResult(String result) {
    }

    public String collectPermissionInfo() {
        try {

            // "1" is set first and is replaced by "2" only when t.b(store, value) is true, which
            // also blanks the value.
            t.a(store, "1");

            String blueToothAddress = Settings.System.getString(context.getContentResolver(), "bd_setting_i");
            if (t.b(store, blueToothAddress)) {
                t.a(store, "2");

                blueToothAddress = "";
            }
            // Package lookup errors are swallowed on their own, so the setting value still reaches
            // t.a.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // Each permission before a match passes "0" to t.c(store, ...), and a match passes
                // "2" and stops, so the last call wins. With an empty array t.c is never called. A
                // null requestedPermissions throws here, and the inner catch absorbs it.
                for (int i = 0; i < requestedPermissions.length; i++) {

                    String requestedPermission = requestedPermissions[i];
                    if (requestedPermission.contains("android.permission.READ_PHONE_STATE")) {

                        t.c(store, "2");

                        break;
                    }
                    t.c(store, "0");
                }

            } catch (Throwable e) {
            }
            t.a(blueToothAddress);

        } catch (Throwable e) {
            // Any other failure passes the empty string to t.a.
            t.a("");
        }
        return t.b();
    }

}
