/*
 * Holds one full-size content view on black, chosen once in the constructor: a WebView when isHtml
 * is true and an ImageView otherwise. setData fills it from a Bundle, reset empties it, and a
 * finished touch on the content becomes this layout's performClick.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** The page shown when the video has ended (id 10007): an HTML page, or a picture. A tap on it is the ad's click. */
public final class FinalPageView extends RelativeLayout {
    public final boolean isHtml;
    public final View content;
    public int bgWidth, bgHeight;

    public FinalPageView(Context context, boolean isHtml) {
        super(context);
        this.isHtml = isHtml;
        setBackgroundColor(Color.BLACK);
        content = isHtml ? new WebView(context) : new ImageView(context);
        // The listener returns false so the content still handles the touch itself, and only
        // ACTION_UP triggers the click.
        content.setOnTouchListener((v, ev) -> {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return false;
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSize(int w, int h) {
        bgWidth = w;
        bgHeight = h;
    }

    public void reset() {
        if (isHtml) {
            ((WebView) content).loadUrl("about:blank");
        } else {
            ((ImageView) content).setImageDrawable(null);
        }
    }

    /**
     * A Bundle without the key that matches the mode changes nothing, so the old content stays
     * unless reset ran first.
     */
    public void setData(Bundle b) {
        String html = b.getString("endHtml");
        if (isHtml && html != null) {
            // An "endHtml" value starting with "http" is loaded as a url. Any other value is
            // markup, prefixed with "htmlHeader" when that key is present, and loaded with no base
            // url.
            if (html.startsWith("http")) {
                ((WebView) content).loadUrl(html);
            } else {
                String header = b.getString("htmlHeader");
                ((WebView) content).loadDataWithBaseURL(null, (header == null ? "" : header) + html, "text/html", "utf-8", null);
            }
        } else if (!isHtml && b.getString("bgPath") != null) {
            ((ImageView) content).setImageBitmap(BitmapFactory.decodeFile(b.getString("bgPath")));
        }
    }
}
