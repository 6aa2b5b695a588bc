/*
 * On any dialog button, adds one to the item's display count when counting was requested.
 */
package ad.interact;

import android.content.DialogInterface;

import com.jalnotra.model.AdItem;

public final class CountIncrementListener implements DialogInterface.OnClickListener {
    public boolean shouldCount;
    public AdItem counter;

    public CountIncrementListener(boolean shouldCount, AdItem counter) {
        this.shouldCount = shouldCount;
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A false flag or null item makes the click a no-op; a null display count would throw on
        // unboxing.
        if (this.shouldCount && this.counter != null) {
            this.counter.setDisplayCount(this.counter.getDisplayCount().intValue() + 1);
        }
    }
}
