/*
 * Dialog button handler that builds an intent for the URL through the owner view, opens it as a
 * landing page and then clears the view's touching flag.
 */
package ad.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.InteractiveView;

public final class OpenIntentClickListener implements DialogInterface.OnClickListener {
    public InteractiveView owner;
    public String url;

    public OpenIntentClickListener(InteractiveView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = owner.buildIntent(url);
        AdUtils.openLandingPage(owner.getContext(), url, intent);
        // Reset after opening, so the touch state ends with the dialog choice.
        owner.setTouching(false);
    }
}
