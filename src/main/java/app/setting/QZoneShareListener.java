/*
 * Handles the QZone option of the share dialog. The dialog is dismissed first, then the shared QQ
 * share manager posts a fixed title, description and app link on behalf of the activity.
 */
package app.setting;

import android.view.View;

import app.core.QqShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.ui.setting.SettingActivity;

public class QZoneShareListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final ShareDialog dialog;

    public QZoneShareListener(SettingActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String title = "悦吃越瘦";
        String description = "一个能帮你减肥的美食APP";
        String url = "https://www.foodapp.example/ycys/share/app";
        QqShareManager.share().shareToQZone(activity, title, description, url);
    }

}
