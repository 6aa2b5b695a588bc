/*
 * On any broadcast, marks the owning SpreadVideoAd's playback finished, sets its state holder to 9
 * and unregisters itself.
 */
package ad.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotra.ads.SpreadVideoAd;
import com.jalnotra.utils.ContextUtils;

public final class VideoCloseReceiver extends BroadcastReceiver {
    public SpreadVideoAd owner;

    public VideoCloseReceiver(SpreadVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        try {
            SpreadVideoAd.setPlaybackFinished(this.owner, true);
            SpreadVideoAd.getStateHolder(this.owner).setState(9);
            // Removal goes through the application context rather than ctx; a failure is caught
            // and printed.
            ContextUtils.getAppContext(ctx).unregisterReceiver(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
