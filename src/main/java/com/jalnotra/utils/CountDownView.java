/*
 * Draws a ring and a centred label whose sizes come from radius. The arc starts at twelve o'clock
 * and sweeps clockwise by progress degrees, and each setter triggers a redraw.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The countdown ring of the VAST player (id 10003): the arc played so far and the seconds left. */
public final class CountDownView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int arcColor = Color.WHITE, radius, progress;
    public String countText = "";

    public CountDownView(Context context) {
        super(context);
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /** The angle played, 0 to 360. */
    public void setProgress(int angle) {
        progress = angle;
        invalidate();
    }

    public void setCountText(String text) {
        countText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the radius plus one, and the arc's bounds are inset by the
        // stroke inside a square 2*radius wide. With radius 40, the stroke is 6 and the bounds run
        // from 6 to 74.
        float stroke = radius / 8f + 1;
        paint.setColor(arcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawArc(new RectF(stroke, stroke, 2 * radius - stroke, 2 * radius - stroke), -90, progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is 0.8 of the radius high and centred on x = radius, with its baseline 0.3
        // radius below the centre so the digits sit near the middle.
        canvas.drawText(countText, radius, radius + radius * 0.3f, paint);
    }
}
