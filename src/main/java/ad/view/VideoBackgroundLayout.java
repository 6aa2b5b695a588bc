/*
 * LinearLayout that asks its AdVideoLayout owner for a background bitmap scaled to the current
 * height each time its size changes, and applies it when one is returned.
 */
package ad.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.jalnotra.utils.AdVideoLayout;

public final class VideoBackgroundLayout extends LinearLayout {
    public AdVideoLayout owner;

    public VideoBackgroundLayout(AdVideoLayout owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            // Rebuilt from the new height on every size change. A null result keeps the old
            // background, and any exception is printed so layout continues.
            BitmapDrawable bitmapDrawable = this.owner.buildBackground(h);
            if (bitmapDrawable != null) {
                setBackgroundDrawable(bitmapDrawable);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
