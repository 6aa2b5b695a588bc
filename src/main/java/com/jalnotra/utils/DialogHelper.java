package com.jalnotra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import www.codecate.cate.R;

/**
 * The interstitial's dialog: the content with a close corner; the close corner dismisses it and
 * tells the callback (back cancels it: the dialog's cancel listener).
 */
public final class DialogHelper extends Dialog {
    public DismissCallback callback;

    public DialogHelper(Activity activity, View content, DismissCallback callback) {
        super(activity);
        this.callback = callback;
        FrameLayout root = new FrameLayout(activity);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View close = new View(activity);
        close.setId(R.id.ad_close);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            dismiss();
            this.callback.onDismiss();
        });
        root.addView(close, new FrameLayout.LayoutParams(48, 48, android.view.Gravity.END));
        setContentView(root);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
