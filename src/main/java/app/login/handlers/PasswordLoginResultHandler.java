/*
 * Handles the password-login reply in three stages. A network error first, then a login-failure
 * flag, then success or a generic failure. Every failure shows a toast and calls resetLoginButton
 * so the user can resubmit. Success stores the user through UserStore before setting the result
 * and finishing.
 */
package app.login.handlers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.core.UserStore;
import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.ui.login.LoginActivity;
import www.codecate.cate.ui.login.PasswordLoginActivity;

/**
 * Completion callback for password login; on success it returns RESULT_OK to LoginActivity, which
 * started this screen with request code LOGIN.
 */
public  class PasswordLoginResultHandler extends IReqCompletionHandle<IUserPwdLoginRespModel> {
    public final PasswordLoginActivity activity;
    public PasswordLoginResultHandler(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onHandleCompletion(IUserPwdLoginRespModel respModel, INetErr error) {
        // The error is checked first and the method returns, so respModel is not read when the
        // request itself failed.
        if(error!=null){
            ToastUtils.showToast(activity, "网络错误，请稍后再试~");
            PasswordLoginActivity.resetLoginButton(activity);
            return;
        }
        // isLoginFail is tested before isSucc so that a wrong phone or password gets its own
        // message. Other unsuccessful replies fall through to the generic failure toast.
        if (respModel.isLoginFail()) {
            ToastUtils.showToast(activity, "手机号或密码错误，请确认后重试~");
            PasswordLoginActivity.resetLoginButton(activity);
            return;
        }
        if (respModel.isSucc()) {
            ToastUtils.showToast(activity, activity.getString(R.string.login_succ));
            UserStore userStore = UserStore.share();
            // The user is saved through UserStore before finish(), so the stored login exists by
            // the time LoginActivity sees RESULT_OK.
            userStore.updateUser(respModel.data.user, activity);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, "登陆失败，请重试~");
            PasswordLoginActivity.resetLoginButton(activity);
        }
    }
}
