package com.jalnotra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

/** A video layout with a control bar: the bar's background shades into the controls' colour; the controls hide themselves after a while. */
public class AdVideoLayout extends RelativeLayout {
    public AdVideoLayout(Context context) {
        super(context);
    }

    /** A one pixel wide strip of the given height, clear at the top and the controls' colour at the bottom. */
    public BitmapDrawable buildBackground(int h) {
        if (h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(1, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.parseColor(AdConfig.BACKGROUND_COLOR), Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, 1, h, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /** The controls; hideCounter counts up while untouched and they hide at 100. */
    public static class ControlsView extends View {
        public int hideCounter;

        public ControlsView(Context context) {
            super(context);
        }
    }
}
