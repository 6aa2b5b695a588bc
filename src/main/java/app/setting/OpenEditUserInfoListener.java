/*
 * Launches the edit-user-info activity from settings with an explicit intent carrying no extras.
 * Nothing about the user is passed here, and settings stays open underneath.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.setting.EditUserInfoActivity;
import www.codecate.cate.ui.setting.SettingActivity;

public class OpenEditUserInfoListener implements View.OnClickListener {

    public final SettingActivity activity;

    public OpenEditUserInfoListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, EditUserInfoActivity.class);
        activity.startActivity(intent);
    }


}
