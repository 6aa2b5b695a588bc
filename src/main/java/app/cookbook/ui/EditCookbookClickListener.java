/*
 * Opens the recipe editor with the activity's current recipe serialized to JSON under the "data"
 * extra. It is started for result with request code CookbookDetailActivity.RECIPE_NOTE, so the
 * result comes back to the detail activity's onActivityResult under that code.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.cookbook.EditCookBookActivity;

public class EditCookbookClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;

    public EditCookbookClickListener(CookbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String json = new Gson().toJson(activity.recipe);
        Intent intent = new Intent();
        intent.putExtra("data", json);
        intent.setClass(activity, EditCookBookActivity.class);
        activity.startActivityForResult(intent, CookbookDetailActivity.RECIPE_NOTE);
    }

}
