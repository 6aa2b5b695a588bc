/*
 * Finishes the settings activity when its close control is tapped, with no state saved or sent
 * first.
 */
package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.SettingActivity;

public class SettingCloseListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingCloseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
