/*
 * Forwards touch events from the view it is attached to into a HorizontalListView's gesture
 * detector.
 */
package app.ui.common;

import android.view.MotionEvent;
import android.view.View;

import www.codecate.cate.utils.view.HorizontalListView;

public class HorizontalListTouchListener implements View.OnTouchListener {

    public final HorizontalListView listView;

    public HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * 触摸事件交给列表的手势识别器处理
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the detector's result means the touch counts as consumed exactly when the
        // detector says so.
        return listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
