/*
 * Item click handler for the home recipe grid. It opens CookbookDetailActivity for the clicked
 * recipe, looking the recipe up through the fragment's recipeAdapter.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.home.HomeFragment;

public class HomeGridItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeFragment fragment;

    public HomeGridItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onItemClick(
            AdapterView<?> parent,
            View unusedView,
            int position, long id) {
        // Negative ids are ignored. Otherwise id is cast to int and used as an index into
        // recipeAdapter, which matches an adapter that returns the position as its id, as
        // HomeRecipeGridAdapter does.
        if (id < 0) {
            return;
        }
        long recipeId = fragment.recipeAdapter.getItem((int) id).id;
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, recipeId);
        intent.setClass(
            fragment.requireActivity(),
            CookbookDetailActivity.class);
        fragment.startActivity(intent);
    }
}
