/*
 * Closes LoginActivity when tapped, without setting a result or logging in.
 */
package app.login.handlers;

import android.view.View;

import www.codecate.cate.ui.login.LoginActivity;

public class LoginCloseListener implements View.OnClickListener {
    public final LoginActivity activity;
    public LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
