/*
 * Calls PickFoodActivity.searchFromInput when the search button is clicked, which is the same
 * search PickFoodKeyListener starts from the keyboard.
 */
package app.ui.calory.listener;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.PickFoodActivity;

/**
 * 点击搜索按钮的响应
 */
public class PickFoodSearchClickListener implements View.OnClickListener {
    public final PickFoodActivity activity;

    public PickFoodSearchClickListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        PickFoodActivity.searchFromInput(activity);
    }
}
