/*
 * Sends an SMS code from the login screen. It checks that the phone entry is 11 characters, hides
 * the soft keyboard, then passes the number to LoginActivity.handleSendCodeReq, which makes the
 * request.
 */
package app.login.handlers;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;

import java.util.Objects;

import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.ui.login.LoginActivity;

public class LoginSendCodeListener implements View.OnClickListener {
    public final LoginActivity activity;
    public LoginSendCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        String phoneNumber = activity.mobileEdit.getText().toString();
        // An empty field also fails this length test. On failure the toast appears and the
        // keyboard is left as it is.
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.input_phone));
            return;
        }
        // requireNonNull expects some view to have focus; a null from getCurrentFocus throws here,
        // before handleSendCodeReq runs.
        IBinder iBinder = Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken();
        if(iBinder!=null){
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.handleSendCodeReq(phoneNumber);
    }
}
