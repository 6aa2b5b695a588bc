/*
 * Checks the SMS login form on LoginActivity and, if it passes, sends the SMS login request, with
 * SmsLoginResultHandler handling the reply. The checks run in order: phone length, non-empty code,
 * then the agreement flag. Only after all three pass does it hide the keyboard and set the login
 * button to busy.
 */
package app.login.handlers;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.common.network.IBaseRequest;

import java.util.Objects;

import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.request.user.IUserSmsLogin;
import www.codecate.cate.ui.login.LoginActivity;

public class SmsLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public SmsLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.mobileEdit.getText().toString();
        // Exactly 11 characters are required; for example a 10-character entry stops here with the
        // phone prompt.
        if (phoneNumber.equals("") || phoneNumber.length() != 11) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_phone));
            return;
        }
        if (activity.codeEdit.getText().toString().equals("")) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_code));
            return;
        }
        // Login is refused until activity.agreementChecked is true, the flag that
        // AgreementToggleListener toggles.
        if(!activity.agreementChecked){
            ToastUtils.showToast(activity, activity.getString(R.string.please_agree));
            return;
        }
        // Focus must be on some view, or requireNonNull throws before the button is locked or the
        // request is sent.
        IBinder iBinder = Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken();
        if(iBinder!=null){
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The button is locked before the request goes out to stop duplicate logins.
        // LoginActivity.resetLoginButton, called by SmsLoginResultHandler on each failure, unlocks
        // it.
        activity.loginButton.setBackgroundResource(R.drawable.gray_circle_bg);
        activity.loginButton.setTextColor(activity.getResources().getColor(R.color.button_busy_text));
        activity.loginButton.setText(activity.getString(R.string.login_wait));
        activity.loginButton.setClickable(false);

        // Phone and code are read from the fields again at send time. Nothing else changes them
        // between the checks and here.
        IUserSmsLogin req = IBaseRequest.newInstance(IUserSmsLogin.class);
        req.mobile = activity.mobileEdit.getText().toString();
        req.code = activity.codeEdit.getText().toString();
        req.exeJsonReq(new SmsLoginResultHandler(activity));
    }
}
