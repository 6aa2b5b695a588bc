/*
 * Opens the privacy policy page in WebviewActivity when tapped. It passes the page address, a
 * title, and NO_SHARE set to true as extras.
 */
package app.login.handlers;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.knowledge.WebviewActivity;
import www.codecate.cate.ui.login.LoginActivity;

public class PrivacyPolicyListener implements View.OnClickListener {
    public final LoginActivity activity;
    public PrivacyPolicyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(WebviewActivity.PRODUCT_URL, "https://www.company.example/app/rule/privacy.html");
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, "隐私政策");
        // NO_SHARE is set to true for this page; what WebviewActivity does with it is decided
        // there.
        intent.putExtra(WebviewActivity.NO_SHARE, true);
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }
}
