/*
 * Opens the privacy policy in the app's web view activity. It passes a fixed page address, a fixed
 * title and the no-share flag set to true as intent extras, and it doesn't finish settings.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.knowledge.WebviewActivity;
import www.codecate.cate.ui.setting.SettingActivity;

public class OpenPrivacyListener implements View.OnClickListener {

    public final SettingActivity activity;

    public OpenPrivacyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(WebviewActivity.PRODUCT_URL, "https://www.foodapp.example/app/rule/ycysprivacy.html");
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, "隐私政策");
        intent.putExtra(WebviewActivity.NO_SHARE, true);
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }


}
