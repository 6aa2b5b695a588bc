/*
 * Moments twin of the friend listener. It dismisses the share dialog, decodes the app icon into a
 * bitmap on each tap and sends it with the same fixed title, description and link through
 * shareWXMoment. The activity is used only to read its resources.
 */
package app.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.core.WeChatShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.setting.SettingActivity;

public class WeChatMomentShareListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final ShareDialog dialog;

    public WeChatMomentShareListener(SettingActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon_v2);
        String title = "悦吃越瘦";
        String description = "一个能帮你减肥的美食APP";
        String url = "https://www.foodapp.example/ycys/share/app";
        WeChatShareManager.share().shareWXMoment(title, description, url, bitmap);
    }


}
