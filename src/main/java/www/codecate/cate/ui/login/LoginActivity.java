/*
 * Runs the SMS-code login screen and the QQ third-party login path. onCreate inflates the layout,
 * keeps the input fields and buttons in public fields, and attaches a separate listener object,
 * built with this activity, to each clickable view. QQ authorization results come back through
 * onActivityResult, which hands them to the Tencent SDK together with threePartLoginListener. A
 * received token is then exchanged with the server; on success the returned user is passed to
 * UserStore and the screen closes. handleSendCodeReq starts a one-minute countdown on the
 * send-code button and asks the server to send a code to the given number.
 */
package www.codecate.cate.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import app.core.QqShareManager;
import app.core.UserStore;
import app.login.handlers.LoginCloseListener;
import app.login.handlers.LoginSendCodeListener;
import app.login.handlers.OpenPasswordLoginListener;
import app.login.handlers.AgreementToggleListener;
import app.login.handlers.PrivacyPolicyListener;
import app.login.handlers.SmsLoginClickListener;
import app.login.handlers.ThirdPartyLoginListener;
import app.login.handlers.UserAgreementListener;
import app.util.CountDownButtonTimer;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.respmodel.IUserSendSmsRespModel;
import www.codecate.cate.request.user.IUserSendSms;
import www.codecate.cate.request.user.IUserThreePartLoginRequest;
import www.codecate.cate.request.user.respmodel.IUserThreePartLoginRespModel;

public class LoginActivity extends AppCompatActivity {

    public EditText mobileEdit;

    public EditText codeEdit;

    public Button loginButton;

    public Button sendCodeButton;

    public ImageView toggleIcon;

    /**
     * Starts true, so the agreement counts as accepted from the start; nothing in this class
     * writes it again after construction.
     */
    public boolean agreementChecked = true;

    public Tencent threePartLoginHelper;


    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying this code closes the
     * login screen.
     */
    public static final int LOGIN = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules the close and does not return, so the Tencent forwarding below
        // still runs for every result, including the one that finishes the activity.
        if (resultCode == RESULT_OK  && requestCode == LOGIN) {
            finish();
        }
        // Forwards every result to the Tencent SDK, which delivers QQ authorization outcomes to
        // threePartLoginListener; results for other request codes are passed along too.
        Tencent.onActivityResultData(requestCode, resultCode, data, threePartLoginListener);
    }


    /**
     * Created by a field initializer, so it already exists when onActivityResult forwards to it.
     * Failure and cancellation callbacks do nothing and leave the screen open.
     */
    public IUiListener threePartLoginListener = new QqShareManager.QqAuthListener() {
        @Override
        public void onTokenReceived(QqShareManager.TokenInfo tokenInfo) {
            IUserThreePartLoginRequest userThreePartLoginRequest = new IUserThreePartLoginRequest();
            userThreePartLoginRequest.openId = tokenInfo.openId;
            userThreePartLoginRequest.token = tokenInfo.token;
            userThreePartLoginRequest.exeJsonReq(new IReqCompletionHandle<IUserThreePartLoginRespModel>() {
                @Override
                public void onHandleCompletion(IUserThreePartLoginRespModel respModel, INetErr error) {
                    // The error check comes first, so respModel is only dereferenced when no
                    // network error occurred; a failed exchange shows a toast and keeps the user
                    // on this screen to try again.
                    if (error != null || !respModel.isSucc()) {
                        ToastUtils.showToast(LoginActivity.this, "登陆失败，请重试~");
                        return;
                    }
                    ToastUtils.showToast(LoginActivity.this, getString(R.string.login_succ));
                    // The user is handed to UserStore before finish(), so it is stored by the time
                    // the activity closes.
                    UserStore.share().updateUser(respModel.data.user, LoginActivity.this);
                    LoginActivity.this.finish();
                }
            });
        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onCancelled() {

        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_sms);
        mobileEdit = findViewById(R.id.login_name);
        codeEdit = findViewById(R.id.login_code);
        loginButton = findViewById(R.id.login_button);
        sendCodeButton = findViewById(R.id.send_code_button);
        toggleIcon = findViewById(R.id.login_pw_eye);
        ImageView closeImage = findViewById(R.id.back);
        closeImage.setOnClickListener(new LoginCloseListener(this));
        TextView passwordLoginView = findViewById(R.id.login_sms);
        passwordLoginView.setOnClickListener(new OpenPasswordLoginListener(this));
        sendCodeButton.setOnClickListener(new LoginSendCodeListener(this));
        toggleIcon.setOnClickListener(new AgreementToggleListener(this));
        TextView userRightsView = findViewById(R.id.rights);
        userRightsView.setOnClickListener(new UserAgreementListener(this));
        TextView privacyView = findViewById(R.id.privacy);
        privacyView.setOnClickListener(new PrivacyPolicyListener(this));
        loginButton.setOnClickListener(new SmsLoginClickListener(this));
        ImageView qqImage = findViewById(R.id.login_qq_logo);

        ///三方登录
        qqImage.setOnClickListener(new ThirdPartyLoginListener(this));
    }


    /**
     * Static and takes the activity as its argument; it makes the login button clickable again and
     * sets its label, background drawable and white text colour, touching no other state.
     */
    public static void resetLoginButton(LoginActivity activity) {
        activity.loginButton.setText("登录");
        activity.loginButton.setClickable(true);
        activity.loginButton.setBackgroundResource(R.drawable.shape_reset_password_bg);
        activity.loginButton.setTextColor(activity.getResources().getColor(R.color.white));
    }


    public void handleSendCodeReq(String mobile) {
        // Started before the request is sent: 60 * 1000 = 60 000 ms in total with 1 000 ms steps.
        // The callback below never touches it, so a failed send leaves the countdown running.
        new CountDownButtonTimer(LoginActivity.this, sendCodeButton, 60 * 1000, 1000).start();
        IUserSendSms iUserSendSms = IBaseRequest.newInstance(IUserSendSms.class);
        iUserSendSms.mobile = mobile;
        iUserSendSms.exeJsonReq(new IReqCompletionHandle<IUserSendSmsRespModel>() {
            @Override
            public void onHandleCompletion(IUserSendSmsRespModel respModel, INetErr error) {
                // Only failures give feedback, either a network error or an unsuccessful response;
                // a successful send is silent.
                if (error != null || !respModel.isSucc()) {
                    ToastUtils.showToast(LoginActivity.this, "验证码发送失败，请重试~");
                }
            }
        });
    }

}
