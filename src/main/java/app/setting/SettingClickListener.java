/*
 * Opens the settings menu dialog by calling the activity's static showMenuDialog with the activity
 * this listener was built with.
 */
package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.SettingActivity;

public class SettingClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.showMenuDialog(activity);
    }
}
