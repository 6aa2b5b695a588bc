package app.cookbook.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

/**
 * Opens the detail screen for the tapped recipe in a tag's recipe list.
 */
public class CookBookItemClickListener implements AdapterView.OnItemClickListener {

    public final CookBookListActivity activity;

    public CookBookItemClickListener(CookBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row (tag description) has a negative id.
        if (id < 0) return;

        Recipe recipe = activity.adapter.getItem((int) id);
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, (long) recipe.id);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
