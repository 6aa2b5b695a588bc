/*
 * post wraps the event as message 0 on a handler bound to the main looper. handleMessage copies
 * the message and hands it to a DeliverSlotEventTask on AdUtils.threadPool, and the static
 * dispatch is what finally calls the listener. Events therefore pass through the main thread first
 * and are handed to a pool thread for delivery to the listener.
 */
package com.jalnotra.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ad.view.DeliverSlotEventTask;

/**
 * Hands an ad slot's events to its listener off the thread that posts them: the event goes
 * through EventHandler on the main looper, then to the pool (ad.view.DeliverSlotEventTask).
 */
public final class SlotEventDispatcher {
    public interface SlotListener {
        void onSlotEvent(SlotEvent event);
    }

    public static final class SlotEvent {
        public final int type;
        public final Object data;

        public SlotEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static final class EventHandler extends Handler {
        public final Object dispatcher;

        EventHandler(SlotEventDispatcher dispatcher) {
            super(Looper.getMainLooper());
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the handler recycles msg once handleMessage returns.
            AdUtils.threadPool.execute(new DeliverSlotEventTask(this, Message.obtain(msg)));
        }
    }

    private final SlotListener listener;
    private final EventHandler handler = new EventHandler(this);

    public SlotEventDispatcher(SlotListener listener) {
        this.listener = listener;
    }

    public void post(SlotEvent event) {
        // obtainMessage sets this handler as the target, so sendToTarget queues the event on the
        // main looper.
        handler.obtainMessage(0, event).sendToTarget();
    }

    public static void dispatch(SlotEventDispatcher dispatcher, SlotEvent event) {
        dispatcher.listener.onSlotEvent(event);
    }
}
