/*
 * Checks the reset-password form on ResetPasswordActivity and, if it passes, locks the submit
 * button and sends the change-password request, with ChangePasswordResultHandler handling the
 * reply. The checks run in order: phone, then new password, then code. The first one that fails
 * shows one toast and returns, so no request goes out.
 */
package app.login.handlers;

import android.view.View;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.R;
import www.codecate.cate.request.user.IUserChangePwd;
import www.codecate.cate.ui.login.ResetPasswordActivity;
import app.util.ToastUtils;

public class ChangePasswordClickListener implements View.OnClickListener {
    public  final ResetPasswordActivity activity;
    public ChangePasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        String phoneNumber = activity.phoneEdit.getText().toString();
        // Only length is tested, so an entry must be exactly 11 characters. A 10-character or
        // 12-character entry gets the phone prompt, and characters other than digits are not
        // rejected here.
        if (phoneNumber.equals("") || phoneNumber.length() != 11) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_phone));
            return;
        }
        if (activity.newPasswordEdit.getText().toString().equals("")) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_password));
            return;
        }
        if (activity.codeEdit.getText().toString().equals("")) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_code));
            return;
        }
        // The button is greyed and made unclickable before sending, so a second tap cannot send a
        // duplicate request. ChangePasswordResultHandler restores it on failure.
        activity.submitButton.setBackgroundResource(R.drawable.gray_circle_bg);
        activity.submitButton.setTextColor(activity.getResources().getColor(R.color.button_busy_text));
        activity.submitButton.setClickable(false);
        IUserChangePwd req = IBaseRequest.newInstance(IUserChangePwd.class);
        req.mobile = activity.phoneEdit.getText().toString();
        req.code = activity.codeEdit.getText().toString();
        req.pwd = activity.newPasswordEdit.getText().toString();
        req.exeJsonReq(new ChangePasswordResultHandler(activity));

    }
}
