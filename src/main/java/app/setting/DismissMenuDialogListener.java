package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.SettingActivity;

/**
 * Closes the settings menu dialog only.
 */
public class DismissMenuDialogListener implements View.OnClickListener {

    public final SettingActivity activity;

    public DismissMenuDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noUpdateDialog.dismiss();
    }
}
