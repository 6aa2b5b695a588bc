/*
 * A web view that reports each finished touch to a listener, tagged with the type and index set on
 * it, and still passes the touch on to the web view's own handling.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.webkit.WebView;

/** A companion or icon of the VAST player; a tap tells the player which one (its type and index). */
public final class BehaviorWebView extends WebView {
    public interface ClickListener {
        void onClicked(int flag, int index);
    }

    /**
     * Null until setClickListener is called, and touches go unreported while it is null.
     */
    public ClickListener clickListener;
    public int behaviorIndex, type;

    public BehaviorWebView(Context context) {
        super(context);
    }

    public void setTransparent(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setBehaviorIndex(int index) {
        behaviorIndex = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP reports, so one tap gives one call, with type passed first and then
        // behaviorIndex.
        if (ev.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.onClicked(type, behaviorIndex);
        }
        return super.onTouchEvent(ev);
    }
}
