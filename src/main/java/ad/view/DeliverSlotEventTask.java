/*
 * Carries a Message to the slot event dispatcher. It casts message.obj to a SlotEvent, casts the
 * handler's dispatcher field, and passes both to the static dispatch method. A Message whose obj
 * is not a SlotEvent fails with a ClassCastException.
 */
package ad.view;

import android.os.Message;

import com.jalnotra.utils.SlotEventDispatcher;

public final class DeliverSlotEventTask implements Runnable {
    public Message message;
    public SlotEventDispatcher.EventHandler owner;

    public DeliverSlotEventTask(SlotEventDispatcher.EventHandler owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        SlotEventDispatcher.dispatch(((SlotEventDispatcher)this.owner.dispatcher), (SlotEventDispatcher.SlotEvent)this.message.obj);
    }
}
