/*
 * Opens ResetPasswordActivity from the password-login screen with startActivity, so
 * PasswordLoginActivity stays on the back stack and no result is expected.
 */
package app.login.handlers;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.login.PasswordLoginActivity;
import www.codecate.cate.ui.login.ResetPasswordActivity;

public class ResetPasswordOpenListener implements View.OnClickListener {
    public  final PasswordLoginActivity activity;
    public ResetPasswordOpenListener(PasswordLoginActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
