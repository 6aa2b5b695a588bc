/*
 * Closes the recipe detail screen when the bound view is clicked, by calling finish() on the
 * activity it was built with.
 */
package app.cookbook.ui;

import android.view.View;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class CloseClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;

    public CloseClickListener(CookbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
