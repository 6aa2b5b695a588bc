/*
 * Finishes the BasicCalActivity it was built with when the bound view is clicked, and keeps no
 * other state.
 */
package app.ui.calory.listener;

import android.view.View;

import www.codecate.cate.ui.calory.BasicCalActivity;

/**
 * 结束当前页面
 */
public class BasicCalFinishListener implements View.OnClickListener {
    public final BasicCalActivity activity;

    public BasicCalFinishListener(BasicCalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
