package app.ui.calory.listener;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.calory.CaloryCalActivity;
import www.codecate.cate.ui.calory.PickFoodActivity;

/**
 * 打开选择食物的页面
 */
public class OpenPickFoodListener implements View.OnClickListener {
    /**
     * Opens PickFoodActivity for a result with request code PICK_FOOD.
     */
    public final CaloryCalActivity activity;


    public OpenPickFoodListener(CaloryCalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, PickFoodActivity.class);
        // The request code PICK_FOOD must match what CaloryCalActivity checks when the result returns.
        activity.startActivityForResult(intent, CaloryCalActivity.PICK_FOOD);
    }
}
