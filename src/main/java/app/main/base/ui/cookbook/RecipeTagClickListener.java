/*
 * Each tag chip on a recipe detail screen gets its own listener, holding the shared tag list and
 * the chip's index. A tap opens CookBookListActivity with that tag's id and name as extras.
 */
package app.main.base.ui.cookbook;

import android.content.Intent;
import android.view.View;

import java.util.List;

import www.codecate.cate.model.RecipeTag;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

/**
 * A tag chip on the recipe detail opens the recipe list of that tag.
 */
public class RecipeTagClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;
    public final List<RecipeTag> tags;
    public final int index;

    public RecipeTagClickListener(CookbookDetailActivity activity, List<RecipeTag> tags, int index) {
        this.activity = activity;
        this.tags = tags;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The tag is read from the list at click time, not when the listener is made; an index
        // outside the list throws.
        RecipeTag tag = tags.get(index);
        Intent intent = new Intent();
        intent.putExtra(CookBookListActivity.COOKBOOK_ID, (long) tag.id);
        intent.putExtra(CookBookListActivity.COOKBOOK_NAME, tag.name);
        intent.setClass(activity, CookBookListActivity.class);
        activity.startActivity(intent);
    }
}
