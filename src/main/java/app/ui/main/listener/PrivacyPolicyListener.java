/*
 * Opens WebviewActivity on the privacy policy page, titled "隐私政策", with NO_SHARE set to true.
 */
package app.ui.main.listener;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.MainActivity;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class PrivacyPolicyListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(WebviewActivity.PRODUCT_URL, "https://www.app.example/app/rule/ycysprivacy.html");
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, "隐私政策");
        intent.putExtra(WebviewActivity.NO_SHARE, true);
        // Setting an explicit class sends the intent straight to WebviewActivity, which reads the
        // three extras by these key constants.
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }
}
