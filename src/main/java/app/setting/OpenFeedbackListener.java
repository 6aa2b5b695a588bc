/*
 * Starts the feedback activity from settings with an explicit intent that carries no extras.
 * Settings stays on the back stack underneath, since it isn't finished.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.setting.FeedbackActivity;
import www.codecate.cate.ui.setting.SettingActivity;

public class OpenFeedbackListener implements View.OnClickListener {

    public final SettingActivity activity;

    public OpenFeedbackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
