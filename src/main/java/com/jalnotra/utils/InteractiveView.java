/*
 * An overlay that takes every touch, keeps a copy of the down event, and hands down and up or
 * cancel to a TouchForwarder. performClick shows the url in a dialog, where OK goes to an
 * OpenIntentClickListener and cancel just closes the dialog. The AdView interface is how the
 * overlay reaches the ad beneath it.
 */
package com.jalnotra.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ad.view.OpenIntentClickListener;
import ad.view.TouchForwarder;

/**
 * An overlay over an auto-playing ad view. Its touches go to ad.view.TouchForwarder: with a link
 * a tap asks before opening it (OpenIntentClickListener), without one the tap is replayed into
 * the ad's content.
 */
public class InteractiveView extends FrameLayout {

    public interface AdView {
        void pauseAutoPlay();

        void resumeAutoPlay();

        View getContentView();
    }

    private final AdView adView;
    private final String url;
    private final TouchForwarder forwarder;
    private MotionEvent downEvent;
    private boolean touching;

    public InteractiveView(Context context, AdView adView, String url) {
        super(context);
        this.adView = adView;
        this.url = url;
        // The second argument is true only when a url was given.
        this.forwarder = new TouchForwarder(this, url != null);
    }

    public AdView getAdView() {
        return adView;
    }


    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    /**
     * Builds a view intent for the given url, parsed as a Uri.
     */
    public Intent buildIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // MotionEvent.obtain copies the event because the system reuses the one passed in,
                // and the copy is recycled once the gesture ends.
                downEvent = MotionEvent.obtain(ev);
                forwarder.onTouchDown(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel without a stored down is ignored, so the forwarder only gets a
                // down paired with its up or cancel.
                if (downEvent != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        forwarder.onTouchUp(downEvent, ev);
                    } else {
                        forwarder.onTouchCancel(downEvent, ev);
                    }
                    downEvent.recycle();
                    downEvent = null;
                }
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so its later events come here rather than to
        // the views below.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        new AlertDialog.Builder(getContext())
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, new OpenIntentClickListener(this, url))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
