/*
 * Checks the phone and password on PasswordLoginActivity. It then puts the login button in a busy,
 * unclickable state and sends the password-login request, with PasswordLoginResultHandler handling
 * the reply. The phone is checked before the password, and the first failed check shows its toast
 * and stops.
 */
package app.login.handlers;

import android.view.View;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.R;
import www.codecate.cate.request.user.IUserPwdLogin;
import www.codecate.cate.ui.login.PasswordLoginActivity;
import app.util.ToastUtils;

public class PasswordLoginClickListener implements View.OnClickListener {
    public final PasswordLoginActivity activity;
    public PasswordLoginClickListener(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.phoneEdit.getText().toString();
        // The entry must be exactly 11 characters; the empty test is also covered by the length
        // test.
        if (phoneNumber.equals("") || phoneNumber.length() != 11) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_phone));
            return;
        }
        if (activity.passwordEdit.getText().toString().equals("")) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_password));
            return;
        }
        // The grey background, busy text and disabled click stop repeat submits while the request
        // is in flight. PasswordLoginActivity.resetLoginButton reverses them when the handler
        // reports a failure.
        activity.loginButton.setBackgroundResource(R.drawable.gray_circle_bg);
        activity.loginButton.setTextColor(activity.getResources().getColor(R.color.button_busy_text));
        activity.loginButton.setText(activity.getString(R.string.login_wait));
        activity.loginButton.setClickable(false);
        IUserPwdLogin req = IBaseRequest.newInstance(IUserPwdLogin.class);
        req.mobile = activity.phoneEdit.getText().toString();
        req.pwd = activity.passwordEdit.getText().toString();
        req.exeJsonReq(new PasswordLoginResultHandler(activity));
    }
}
