/*
 * Handler on the given looper that runs a check on every message. It hides the controls view and
 * resets its hideCounter only when the counter is exactly 100. Any other value leaves the view as
 * it is.
 */
package ad.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalnotra.utils.AdVideoLayout.ControlsView;

public final class VideoVisibilityHandler extends Handler {
    public ControlsView owner;

    public VideoVisibilityHandler(ControlsView controlsView, Looper looper) {
        super(looper);
        this.owner = controlsView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.owner.hideCounter == 100) {
            this.owner.setVisibility(View.GONE);
            this.owner.hideCounter = 0;
        }
        super.handleMessage(msg);
    }
}
