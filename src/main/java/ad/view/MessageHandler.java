/*
 * Handler bound to the given looper that calls target.onMessage() for message code 1, without
 * passing the message. Every other code falls to the base Handler, which does nothing with it.
 */
package ad.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends Handler {
    public com.jalnotra.utils.MessageTarget target;

    public MessageHandler(com.jalnotra.utils.MessageTarget target, Looper mainLooper) {
        super(mainLooper);
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.target.onMessage();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
