package app.cookbook.ui;

import android.view.View;

import www.codecate.cate.ui.cookbook.CookBookListActivity;

/**
 * Back button of the tag recipe list; it closes the screen.
 */
public class CookBookBackClickListener implements View.OnClickListener {

    public final CookBookListActivity activity;

    public CookBookBackClickListener(CookBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
