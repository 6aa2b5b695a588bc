/*
 * Closes the food detail screen when the clicked view is tapped, by calling finish on the activity
 * passed in.
 */
package app.ellevo.ui;

import android.view.View;

import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class CloseActivityClickListener implements View.OnClickListener {

    public final FoodDetailActivity activity;

    public CloseActivityClickListener(FoodDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
