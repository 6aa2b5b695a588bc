/*
 * Opens the user agreement in the web view activity with a fixed page address and title. It
 * matches the privacy listener except for those two extras, and it likewise sets the no-share flag
 * to true.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.knowledge.WebviewActivity;
import www.codecate.cate.ui.setting.SettingActivity;

public class OpenUserAgreementListener implements View.OnClickListener {

    public final SettingActivity activity;

    public OpenUserAgreementListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(WebviewActivity.PRODUCT_URL, "https://www.foodapp.example/app/rule/ycystos.html");
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, "用户协议");
        intent.putExtra(WebviewActivity.NO_SHARE, true);
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }


}
