package www.codecate.cate.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wrapping row of chips: the same layout as AutoNextLineLinearlayout.
 */
public class FlowLayout extends AutoNextLineLinearlayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
