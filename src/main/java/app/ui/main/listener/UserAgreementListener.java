/*
 * Opens WebviewActivity on the user agreement page, titled "用户协议", with NO_SHARE set to true.
 */
package app.ui.main.listener;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.MainActivity;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class UserAgreementListener implements View.OnClickListener {
    public final MainActivity activity;

    public UserAgreementListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(WebviewActivity.PRODUCT_URL, "https://www.app.example/app/rule/ycystos.html");
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, "用户协议");
        intent.putExtra(WebviewActivity.NO_SHARE, true);
        // Setting an explicit class sends the intent straight to WebviewActivity, which reads the
        // three extras by these key constants.
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }
}
