/*
 * Stores the level from one battery-changed broadcast in AdProvider.batteryLevel, then unregisters
 * itself.
 */
package ad.interact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotra.AdProvider;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        try {
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                // A missing level extra stores -1.
                AdProvider.batteryLevel = intent.getIntExtra("level", -1);
                ctx.unregisterReceiver(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // An error, including a null action, also unregisters; a second failure is
                // ignored.
                ctx.unregisterReceiver(this);
            } catch (Throwable e1) {
            }
        }
    }
}
