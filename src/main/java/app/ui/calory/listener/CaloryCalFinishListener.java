/*
 * Finishes the CaloryCalActivity it was built with when the bound view is clicked, and keeps no
 * other state.
 */
package app.ui.calory.listener;

import android.view.View;

import www.codecate.cate.ui.calory.CaloryCalActivity;

/**
 * 关闭当前页面的点击监听器
 */
public class CaloryCalFinishListener implements View.OnClickListener {
    public final CaloryCalActivity activity;

    public CaloryCalFinishListener(CaloryCalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
