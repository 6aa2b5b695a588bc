package ad.interact;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.jalnotra.AdProvider;

/**
 * Any button shows the ad view with no view, WRAP_CONTENT for both sizes, and the stored message.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public AdProvider ad;
    public String message;

    public DialogActionListener(AdProvider ad, String message) {
        this.ad = ad;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.ad.showAdView(null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.message);
    }
}
