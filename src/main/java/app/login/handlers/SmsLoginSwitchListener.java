/*
 * Switches from password login to SMS login. It starts LoginActivity and then finishes
 * PasswordLoginActivity, so the password screen is not left on the back stack.
 */
package app.login.handlers;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.login.LoginActivity;
import www.codecate.cate.ui.login.PasswordLoginActivity;

public class SmsLoginSwitchListener implements View.OnClickListener {
    public final PasswordLoginActivity activity;
    public SmsLoginSwitchListener(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
