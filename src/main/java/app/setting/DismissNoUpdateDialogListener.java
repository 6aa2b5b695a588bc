package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.SettingActivity;

/**
 * Closes the notice that the app is up to date (noUpdateDialog).
 */
public class DismissNoUpdateDialogListener implements View.OnClickListener {

    public final SettingActivity activity;

    public DismissNoUpdateDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noUpdateDialog.dismiss();
    }
}
