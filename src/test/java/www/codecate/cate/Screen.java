/*
 * Tells whether a given text is visible to a user anywhere under a view, by a depth-first walk
 * over its children.
 */
package www.codecate.cate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a user sees: a text view laid out and shown inside a view. */
public final class Screen {
    /**
     * A view that is not shown, or has zero width or height, ends the walk for its whole subtree.
     * The text must match exactly and must not be null, since text.equals is called on it.
     */
    public static boolean showsText(View view, String text) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
