/*
 * Closes the snack list screen when tapped, by calling finish on the activity passed in.
 */
package app.ellevo.ui;

import android.view.View;

import www.codecate.cate.ui.foodlibrary.SnackListActivity;

public class SnackListCloseListener implements View.OnClickListener {

    public final SnackListActivity activity;

    public SnackListCloseListener(SnackListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
