/*
 * Starts the reset-password activity from settings with an explicit intent and no extras. Settings
 * is left open underneath, so going back returns to it.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.login.ResetPasswordActivity;
import www.codecate.cate.ui.setting.SettingActivity;

public class OpenResetPasswordListener implements View.OnClickListener {

    public final SettingActivity activity;

    public OpenResetPasswordListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
