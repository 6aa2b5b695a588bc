/*
 * Opens the recipe detail screen for a tapped main search result, passing the recipe id under
 * CookbookDetailActivity.RECIPE_ID.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.search.SearchActivity;

public class SearchRecipeItemClickListener implements AdapterView.OnItemClickListener{

    final public SearchActivity activity;

    public SearchRecipeItemClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // negative ids are not adapter rows
        if (id < 0) return;

        // The row id, not position, indexes the adapter, because position also counts any header
        // rows; this relies on the adapter's item id being the row's index in its data.
        long recipeId = activity.adapter.getItem((int)id).id;

        Intent intent  = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID , recipeId);
        intent.setClass(activity , CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
