/*
 * Opens the recipe detail screen for the recipe linked from the current food. food.recipeId goes
 * to the new screen under the RECIPE_ID extra.
 */
package app.ellevo.ui;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class RecipeLinkClickListener implements View.OnClickListener {

    public final FoodDetailActivity activity;

    public RecipeLinkClickListener(FoodDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // food is read at click time, so it must be loaded by then. The recipe id is passed on as
        // it is, with no check.
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, this.activity.food.recipeId);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
