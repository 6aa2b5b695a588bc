/*
 * Opens the recipe detail screen for a tapped row of the food detail screen's recipe list. The
 * recipe's id goes to the new screen as the RECIPE_ID intent extra.
 */
package app.ellevo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class CookbookItemClickListener implements AdapterView.OnItemClickListener {

    public final FoodDetailActivity activity;

    public CookbookItemClickListener(FoodDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A negative id marks a row with no adapter item, such as a header or footer, so the tap
        // is ignored.
        if (id < 0)
            return;

        // The row id is the index into recipeAdapter. RecipeAdapter.getItemId returns the row's
        // position, so id 2 reads the third recipe.
        Recipe recipe = activity.recipeAdapter.getItem((int) id);
        long   recipeId = recipe.id;

        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, recipeId);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
