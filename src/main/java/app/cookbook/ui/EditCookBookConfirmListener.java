/*
 * Click handler that calls the static EditCookBookActivity.showMenu with its activity, whichever
 * view was clicked.
 */
package app.cookbook.ui;

import android.view.View;

import www.codecate.cate.ui.cookbook.EditCookBookActivity;

public class EditCookBookConfirmListener implements View.OnClickListener {

    public final EditCookBookActivity activity;

    public EditCookBookConfirmListener(EditCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditCookBookActivity.showMenu(activity);
    }
}
