/*
 * Handles the SMS login reply in three stages. A network error first, then a wrong phone or code,
 * then success or a generic failure. Each failure shows a toast and calls
 * LoginActivity.resetLoginButton. Success saves the user through UserStore and closes
 * LoginActivity.
 */
package app.login.handlers;

import android.annotation.SuppressLint;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.core.UserStore;
import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.request.respmodel.IUserSmsLoginRespModel;
import www.codecate.cate.ui.login.LoginActivity;

public class SmsLoginResultHandler extends IReqCompletionHandle<IUserSmsLoginRespModel> {
    public final LoginActivity activity;
    public SmsLoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onHandleCompletion(IUserSmsLoginRespModel respModel, INetErr error) {
        // The early return on a network error means respModel is read only when the request itself
        // completed.
        if (error != null) {
            ToastUtils.showToast(activity, "网络错误，请稍后再试~");
            LoginActivity.resetLoginButton(activity);
            return;
        }
        // isLoginFail is tested before isSucc so that a wrong phone or code gets its own message
        // instead of the generic one.
        if (respModel.isLoginFail()) {
            ToastUtils.showToast(activity, "手机号或验证码错误，请确认后重试~");
            LoginActivity.resetLoginButton(activity);
            return;
        }
        if (respModel.isSucc()) {
            ToastUtils.showToast(activity, activity.getString(R.string.login_succ));
            UserStore userStore = UserStore.share();
            // The user is stored before finish(), so the login is saved by the time LoginActivity
            // closes.
            userStore.updateUser(respModel.data.user, activity);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, "登陆失败，请重试~");
            LoginActivity.resetLoginButton(activity);
        }
    }
}
