/*
 * Reads the advertising ID from Google Play services and stores it in the given preferences under
 * "gpid", with the current wall-clock time under "gpid_time".
 */
package ad.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jalnotra.utils.AdUtils;

public final class GpidFetcher implements Runnable {
    public Context context;
    public SharedPreferences preferences;

    public GpidFetcher(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        try {
            // This blocking call can throw, for example when Play services is absent. Every
            // Throwable is caught and only logged, so earlier stored values stay unchanged.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String adId = adInfo.getId();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("gpid", adId);
            editor.putLong("gpid_time", System.currentTimeMillis());
            // commit writes synchronously, so both keys are on disk when run returns.
            editor.commit();
        } catch (Throwable th) {
            AdUtils.log("Google Play not available");
        }
    }
}
