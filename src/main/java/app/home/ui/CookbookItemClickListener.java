/*
 * Item click handler for the home recipe list that turns a clicked row into a recipe page launch.
 * The row id is cast to an index into the adapter. The recipe found there is compared with
 * teachRecipeId to choose NoteTeachActivity or CookbookDetailActivity, and both get the id under
 * CookbookDetailActivity.RECIPE_ID.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.cookbook.NoteTeachActivity;
import www.codecate.cate.ui.home.HomeFragment;

public class CookbookItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeFragment fragment;
    public final HomeRecipeListAdapter adapter;
    public final long teachRecipeId;

    public CookbookItemClickListener(
            HomeFragment fragment,
            HomeRecipeListAdapter adapter,
            long teachRecipeId) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.teachRecipeId = teachRecipeId;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view, int position, long id) {
        // A negative id has no adapter entry, so the click is dropped. Otherwise id is used as a
        // position, which matches HomeRecipeListAdapter returning the position from getItemId.
        if (id < 0) {
            return;
        }
        // The item with the given id opens the note teaching page instead of the detail page
        if (adapter.getItem((int) id).id == teachRecipeId) {
            Intent intent = new Intent();
            intent.putExtra(CookbookDetailActivity.RECIPE_ID, teachRecipeId);
            intent.setClass(
                fragment.requireActivity(),
                NoteTeachActivity.class);
            fragment.startActivity(intent);
        } else {
            // Example: with teachRecipeId 7, an item whose id is 12 lands here and opens the
            // detail page for recipe 12.
            long recipeId = adapter.getItem((int) id).id;
            Intent intent = new Intent();
            intent.putExtra(CookbookDetailActivity.RECIPE_ID, recipeId);
            intent.setClass(
                fragment.requireActivity(),
                CookbookDetailActivity.class);
            fragment.startActivity(intent);
        }
    }
}
