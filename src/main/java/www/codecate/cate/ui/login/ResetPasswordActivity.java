/*
 * Runs the password-reset screen, where the phone number, SMS code and new password are entered.
 * onCreate binds those fields and both buttons to public fields. It also attaches listener
 * objects, built with this activity, to the back image, the send-code button and the submit
 * button. handleSendCodeReq starts a one-minute countdown on the send-code button and requests a
 * code for the given number.
 */
package www.codecate.cate.ui.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.login.handlers.ChangePasswordClickListener;
import app.login.handlers.ResetPasswordCloseListener;
import app.login.handlers.ResetSendCodeListener;
import app.util.CountDownButtonTimer;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.respmodel.IUserSendSmsRespModel;
import www.codecate.cate.request.user.IUserSendSms;

public class ResetPasswordActivity extends AppCompatActivity {

    public EditText phoneEdit;
    public EditText newPasswordEdit;

    public Button sendCodeButton;

    public EditText codeEdit;

    public Button submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password);
        phoneEdit = findViewById(R.id.reset_pw_phone);
        // In layout_reset_password the id reset_pw_code is the code input; in layout_login_pwd the
        // same id names the TextView that carries the reset-password listener.
        codeEdit = findViewById(R.id.reset_pw_code);
        newPasswordEdit = findViewById(R.id.reset_pw_new);
        sendCodeButton = findViewById(R.id.send_code_button);
        submitButton = findViewById(R.id.reset_pw_submit);
        ImageView backImage = findViewById(R.id.back);
        backImage.setOnClickListener(new ResetPasswordCloseListener(this));
        sendCodeButton.setOnClickListener(new ResetSendCodeListener(this));
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    public void handleSendCodeReq(String mobile) {
        // Same flow as LoginActivity.handleSendCodeReq: the 60 000 ms countdown with 1 000 ms
        // ticks starts before the request, and only a failed send, whether a network error or an
        // unsuccessful response, shows a toast.
        new CountDownButtonTimer(this, sendCodeButton, 60 * 1000, 1000).start();
        IUserSendSms iUserSendSms = IBaseRequest.newInstance(IUserSendSms.class);
        iUserSendSms.mobile = mobile;
        iUserSendSms.exeJsonReq(new IReqCompletionHandle<IUserSendSmsRespModel>() {
            @Override
            public void onHandleCompletion(IUserSendSmsRespModel respModel, INetErr error) {
                if (error != null || !respModel.isSucc()) {
                    ToastUtils.showToast(ResetPasswordActivity.this, "验证码发送失败，请重试~");
                }
        }
        });
    }
}
