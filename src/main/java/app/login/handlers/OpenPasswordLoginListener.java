package app.login.handlers;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.login.LoginActivity;
import www.codecate.cate.ui.login.PasswordLoginActivity;

/**
 * Opens password login for a result; the request code LOGIN must match what LoginActivity checks in
 * onActivityResult.
 */
public class OpenPasswordLoginListener implements View.OnClickListener {
    public final LoginActivity activity;
    public OpenPasswordLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordLoginActivity.class);
        activity.startActivityForResult(intent, LoginActivity.LOGIN);
    }
}
