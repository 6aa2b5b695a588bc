/*
 * Dialog handler that hands a saved down/up event pair back to its TouchForwarder, which replays
 * the tap when it falls in the click area.
 */
package ad.interact;

import android.content.DialogInterface;
import android.view.MotionEvent;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public MotionEvent downEvent;
    public MotionEvent upEvent;
    public TouchForwarder owner;

    public ConfirmClickListener(TouchForwarder owner, MotionEvent downEvent, MotionEvent upEvent) {
        this.owner = owner;
        this.downEvent = downEvent;
        this.upEvent = upEvent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button triggers this, since which is not checked.
        this.owner.handleTouchInArea(this.downEvent, this.upEvent);
    }
}
