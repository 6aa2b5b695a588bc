/*
 * Resolves a guid through t.c and t.d. When t.d() is null and a context exists, it reads "guid"
 * from the "__x_adsdk_agent_header__" preferences. If that gives nothing usable, it derives a
 * value with utils.md5 over the MAC, the IMEI and trailing ampersands, and writes it back to the
 * preferences. The result is whatever t.d() returns at the end.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.openad.e.e.b;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.t;

public class GuidLoader extends b {
    public final t store;
    public final Context context;

    public GuidLoader(t store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public Object a() {
        return loadGuid();
    }

    @Override
    public void a(Object guid) {
        storeResult((String) guid);
    }

    public void storeResult(String guid) {
    }

    public String loadGuid() {

        try {
            // When t.d() is already non-null, nothing is read or written and that value is
            // returned as is.
            if (t.d() == null) {
                if (context != null) {
                    IXAdCommonUtils utils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
                    // sharedpreferences
                    SharedPreferences sp = 
                            context.getSharedPreferences("__x_adsdk_agent_header__",
                            Context.MODE_PRIVATE);
                    String cuid = sp.getString("guid", "");
                    t.c(cuid);


                    if (t.d() != null && t.d().length() > 0) {
                    } else {
                        // E.g. MAC "m" and IMEI "i" give "m&i&&" before hashing.
                        String macAndImei = this.store.getMacAddress(context) + "&"
                                + this.store.getIMEI(context) + "&"
                                + "&";
                        cuid = utils.md5(macAndImei);
                        t.c(cuid);


                        if (t.d() != null && t.d().length() > 0) {
                            // Only a non-empty derived value is persisted, with the synchronous
                            // commit(); otherwise t.c receives the empty string.
                            sp.edit().putString("guid", t.d()).commit();
                        } else {
                            t.c("");
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, from the preferences or from the store's MAC and IMEI lookups, passes
            // the empty string to t.c.
            t.c("");
        }
        return t.d();
    }


}
