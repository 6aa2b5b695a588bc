/*
 * Lays out an icon and three white texts in a row on the controls' colour. setData fills them from
 * a Bundle, and reset clears them so the card can be reused.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The banner shown over the video during its display window (id 10006): icon, title, subtitle and button text. */
public final class EndCardView extends LinearLayout {
    public final ImageView icon;
    public final TextView title, subTitle, button;

    public EndCardView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor(AdConfig.BACKGROUND_COLOR));
        addView(icon = new ImageView(context));
        addView(title = text(context));
        addView(subTitle = text(context));
        addView(button = text(context));
    }

    private TextView text(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        return t;
    }

    public void reset() {
        icon.setImageDrawable(null);
        title.setText(null);
        subTitle.setText(null);
        button.setText(null);
    }

    /**
     * Each text prefers its "icon" key and falls back to the plain key, so "iconTitle" beats
     * "title", and a missing pair gives a null text. The icon changes only when "iconPath" is
     * present, so call reset first to drop an earlier icon.
     */
    public void setData(Bundle b) {
        if (b.getString("iconPath") != null) {
            icon.setImageBitmap(BitmapFactory.decodeFile(b.getString("iconPath")));
        }
        title.setText(b.getString("iconTitle", b.getString("title")));
        subTitle.setText(b.getString("iconSubTitle", b.getString("subTitle")));
        button.setText(b.getString("iconButtonText", b.getString("buttonText")));
    }
}
