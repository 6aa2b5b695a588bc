/*
 * Opens CookbookDetailActivity for a tapped recipe in a list activity, and passes the recipe's id
 * under RECIPE_ID.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.ui.cookbook.BaseCookbookListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class CookbookItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseCookbookListActivity activity;

    public CookbookItemClickListener(BaseCookbookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id ends the handler, as a ListView gives for header or footer rows. The id
        // then replaces position as the adapter index, which is correct only when the adapter's
        // getItemId returns the item's index.
        if (id < 0) return;

        position = (int) id ;
        Recipe recipe = activity.adapter.getItem(position);
        long recipeId = recipe.id ;
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID ,recipeId);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
