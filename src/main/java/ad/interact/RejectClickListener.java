/*
 * On any dialog button, tells the owner's touch controller to ignore the pending touch, so the tap
 * is not replayed.
 */
package ad.interact;

import android.content.DialogInterface;

public final class RejectClickListener implements DialogInterface.OnClickListener {
    public TouchForwarder owner;

    public RejectClickListener(TouchForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.controller.ignoreTouch();
    }
}
