/*
 * Logs the user out. It clears the stored user, sends a broadcast with a fixed custom action so
 * registered receivers can react, then closes the settings screen.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import app.core.UserStore;
import www.codecate.cate.ui.setting.SettingActivity;

public class LogoutListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserStore.share().updateUser(null, activity);

        Intent intent = new Intent("org.crazyit.action.CRAZY_BROADCAST");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
