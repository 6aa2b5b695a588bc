/*
 * When run, logs the clean-time message and stores the current wall-clock time in milliseconds
 * under the lastCleanTime key of the preferences given to the constructor.
 */
package ad.interact;

import android.content.SharedPreferences;

import com.jalnotra.core.vast.VastStringUtils;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.LogMessages;

public final class CleanTimeWriter implements Runnable {
    public SharedPreferences preferences;

    public CleanTimeWriter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        AdUtils.log(LogMessages.CLEAN_TIME);
        VastStringUtils.putPreference(this.preferences, "lastCleanTime", Long.valueOf(System.currentTimeMillis()));
    }
}
