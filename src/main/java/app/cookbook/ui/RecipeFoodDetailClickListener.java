/*
 * Opens FoodDetailActivity for one ingredient of the recipe, passing its foodId and name as
 * extras. The list and position are stored when the listener is created but read only on click, so
 * the entry used is whatever is at that index at click time. The index must then be within the
 * list's size, or get throws IndexOutOfBoundsException.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

import www.codecate.cate.model.RecipeWFood;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class RecipeFoodDetailClickListener implements View.OnClickListener{

    public final CookbookDetailActivity activity;
    public final List<RecipeWFood> foods;
    public final int position;

    public RecipeFoodDetailClickListener(CookbookDetailActivity activity, List<RecipeWFood> foods, int position) {
        this.activity = activity;
        this.foods = foods;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long foodId = foods.get(position).foodId;
        String name = foods.get(position).name;

        Intent intent = new Intent();
        intent.putExtra(FoodDetailActivity.FOOD_ID, foodId);
        intent.putExtra(FoodDetailActivity.FOOD_NAME, name);
        intent.setClass(activity , FoodDetailActivity.class);
        activity.startActivity(intent);
    }

}
