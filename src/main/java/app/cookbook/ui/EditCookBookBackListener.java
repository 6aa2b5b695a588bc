/*
 * Click handler that closes the recipe edit screen by calling finish on it, whichever view was
 * clicked.
 */
package app.cookbook.ui;

import android.view.View;

import www.codecate.cate.ui.cookbook.EditCookBookActivity;

public class EditCookBookBackListener implements View.OnClickListener {

    public final EditCookBookActivity activity;

    public EditCookBookBackListener(EditCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
