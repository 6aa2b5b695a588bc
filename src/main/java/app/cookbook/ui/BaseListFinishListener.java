/*
 * Click handler that closes the list activity it was built with by calling finish on it, whichever
 * view was clicked.
 */
package app.cookbook.ui;

import android.view.View;

import www.codecate.cate.ui.cookbook.BaseCookbookListActivity;

public class BaseListFinishListener implements View.OnClickListener {

    public final BaseCookbookListActivity activity;

    public BaseListFinishListener(BaseCookbookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
