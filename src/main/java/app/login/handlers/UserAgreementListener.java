/*
 * Opens the user agreement page in WebviewActivity when tapped. It passes the page address, a
 * title, and NO_SHARE set to true as extras.
 */
package app.login.handlers;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.knowledge.WebviewActivity;
import www.codecate.cate.ui.login.LoginActivity;

public class UserAgreementListener implements View.OnClickListener {
    public final LoginActivity activity;
    public UserAgreementListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(WebviewActivity.PRODUCT_URL, "https://www.company.example/app/rule/tos.html");
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, "用户协议");
        // Same extras as the privacy page: NO_SHARE is true, and WebviewActivity decides what it
        // controls.
        intent.putExtra(WebviewActivity.NO_SHARE, true);
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }
}
