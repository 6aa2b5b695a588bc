/*
 * Finishes the PickFoodActivity it was built with when the bound view is clicked, and keeps no
 * other state.
 */
package app.ui.calory.listener;

import android.view.View;

import www.codecate.cate.ui.calory.PickFoodActivity;

/**
 * 结束当前页面
 */
public class PickFoodFinishListener implements View.OnClickListener {
    public final PickFoodActivity activity;

    public PickFoodFinishListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
