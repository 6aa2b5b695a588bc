/*
 * Closes the dialog held in activity.updateDialog. That field is dereferenced without a check, so
 * it must already be set.
 */
package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.SettingActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final SettingActivity activity;

    public DialogDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();
    }

}
