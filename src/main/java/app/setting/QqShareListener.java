/*
 * QQ counterpart of the QZone listener. It closes the share dialog, then hands the same fixed
 * title, description and link to the share manager's qqShare method, along with the activity.
 */
package app.setting;

import android.view.View;

import app.core.QqShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.ui.setting.SettingActivity;

public class QqShareListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final ShareDialog dialog;

    public QqShareListener(SettingActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String title = "悦吃越瘦";
        String description = "一个能帮你减肥的美食APP";
        String url = "https://www.foodapp.example/ycys/share/app";
        QqShareManager.share().qqShare(activity, title, description, url);
    }

}
