/*
 * Checks that OaidHelper picks an identifier service by Build.MANUFACTURER and reads the id over
 * Binder. The test registers three services with Robolectric's bind-service shadow: one typed
 * through IOppoIdService.Stub and two raw Binders. For each maker string it then sets the
 * manufacturer field by reflection and waits for the callback passed to requestOaid. Each maker
 * must get back the id that its own service answers.
 */
package com.jalnotra.deviceid.vendor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.jalnotra.device.identifier.OaidHelper;
import com.jalnotra.deviceid.remote.IOppoIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A raw vendor service answering its String method with the given id. */
    private static IBinder rawService(String descriptor, int code, String id) {
        // Answers only the given transaction code: it checks the interface token, writes a
        // no-exception header and then the id string, in the layout an AIDL proxy reads.
        return new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) {
                if (c != code) {
                    // Returning false tells the caller that the code is not handled.
                    return false;
                }
                data.enforceInterface(descriptor);
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
    }

    private void bind(String action, String pkg, String cls, IBinder service) {
        // A null action leaves the intent without an action, and a null class binds by package
        // alone and names the component after the package.
        Intent intent = action == null ? new Intent() : new Intent(action);
        intent = cls == null ? intent.setPackage(pkg) : intent.setClassName(pkg, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(pkg, cls == null ? pkg : cls), service);
    }

    private String oaidOn(String maker) throws InterruptedException {
        // Overwrites the static MANUFACTURER field, so each call replaces the maker set by the
        // previous one.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        AtomicReference<String> oaid = new AtomicReference<>();
        // The id arrives through the callback, possibly on another thread, so it is held in an
        // AtomicReference.
        OaidHelper.requestOaid(app, oaid::set);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s, idling the main looper so that service connection callbacks are
        // delivered.
        while (oaid.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Null if no id arrived in time.
        return oaid.get();
    }

    @Test
    public void makerPicksItsServiceAndReadsTheId() throws Exception {
        bind("action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid", "com.heytap.openid.IdentifyService",
                new IOppoIdService.Stub() {
                    @Override
                    public String getSerID(String pkg, String sign, String type) {
                        // Answers only the "OUID" type and appends the caller's package, so the
                        // assertion shows which package was passed.
                        return "OUID".equals(type) ? "oppo-" + pkg : null;
                    }
                });
        bind("com.uodis.opendevice.OPENIDS_SERVICE", "com.huawei.hwid", null,
                rawService("com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, "huawei-oaid"));
        bind("com.bun.msa.action.bindto.service", "com.mdid.msa", "com.mdid.msa.service.MsaIdService",
                rawService("com.bun.lib.MsaIdInterface", 3, "msa-oaid"));

        // The typed service must be called with this app's own package name.
        assertEquals("oppo-" + app.getPackageName(), oaidOn("oppo"));
        assertEquals("huawei-oaid", oaidOn("HUAWEI"));
        assertEquals("msa-oaid", oaidOn("FreemeOS"));
    }
}
