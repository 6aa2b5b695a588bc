/*
 * Closes ResetPasswordActivity on tap without changing a password or returning a result.
 */
package app.login.handlers;

import android.view.View;

import www.codecate.cate.ui.login.ResetPasswordActivity;

public class ResetPasswordCloseListener implements View.OnClickListener {
    public  final ResetPasswordActivity activity;
    public ResetPasswordCloseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
