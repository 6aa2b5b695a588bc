/*
 * Takes the change-password reply. On success it shows a toast and closes ResetPasswordActivity.
 * Otherwise it shows a failure toast, undoes the busy state that ChangePasswordClickListener put
 * on the submit button, and clears the password and code fields for a fresh attempt.
 */
package app.login.handlers;

import android.annotation.SuppressLint;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.request.respmodel.IUserChangePwdRespModel;
import www.codecate.cate.ui.login.ResetPasswordActivity;

public class ChangePasswordResultHandler extends IReqCompletionHandle<IUserChangePwdRespModel> {
    public final ResetPasswordActivity activity;
    public ChangePasswordResultHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onHandleCompletion(IUserChangePwdRespModel respModel, INetErr error) {
        // The branch depends only on respModel.isSucc(); the error argument is not read in this
        // method.
        if (respModel.isSucc()) {
            ToastUtils.showToast(activity, activity.getString(R.string.reset_pwd_succ));
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.reset_pwd_fail));
            // These three calls reverse the grey background, busy text colour and disabled state
            // set on submit, so the user can try again.
            activity.submitButton.setClickable(true);
            activity.submitButton.setBackgroundResource(R.drawable.purple_bg);
            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.white));
            // The phone field is kept while the new password and code are wiped, so a retry needs
            // a new code and password.
            activity.newPasswordEdit.setText("");
            activity.codeEdit.setText("");
        }
    }
}
