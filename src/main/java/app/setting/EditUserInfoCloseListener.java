/*
 * Close-button handler that finishes the edit-user-info activity without sending anything, so the
 * screen beneath it shows again.
 */
package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.EditUserInfoActivity;

public class EditUserInfoCloseListener implements View.OnClickListener {

    public final EditUserInfoActivity activity;

    public EditUserInfoCloseListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
