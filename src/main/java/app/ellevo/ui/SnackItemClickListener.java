/*
 * Opens the food detail screen for one entry of the snack list. That entry's food id and food name
 * go to the new screen as intent extras.
 */
package app.ellevo.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

import www.codecate.cate.model.RecipeDayWFood;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;
import www.codecate.cate.ui.foodlibrary.SnackListActivity;

public class SnackItemClickListener implements View.OnClickListener {

    public final SnackListActivity activity;
    public final List<RecipeDayWFood> items;
    /**
     * The index into items is fixed at construction, but the entry is read at click time. It must
     * still be in range when the view is tapped.
     */
    public final int               position;

    public SnackItemClickListener(SnackListActivity activity, List<RecipeDayWFood> items, int position) {
        super();
        this.activity   = activity;
        this.items      = items;
        this.position   = position;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        // Both extras read the same entry, items at position, so the id and name always match.
        intent.putExtra(FoodDetailActivity.FOOD_ID, this.items.get(this.position).foodId);
        intent.putExtra(FoodDetailActivity.FOOD_NAME, this.items.get(this.position).foodName);
        intent.setClass(this.activity, FoodDetailActivity.class);
        this.activity.startActivity(intent);

    }
}
