/*
 * Shows the password login screen. onCreate inflates its layout, keeps the phone, password and
 * login-button views in public fields, and attaches listener objects built with this activity to
 * the SMS-login switch, the reset-password link and the login button. No request is made in this
 * class; resetLoginButton is its only other member.
 */
package www.codecate.cate.ui.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.login.handlers.PasswordLoginClickListener;
import app.login.handlers.ResetPasswordOpenListener;
import app.login.handlers.SmsLoginSwitchListener;

import www.codecate.cate.R;

public class PasswordLoginActivity extends AppCompatActivity {


    public Button loginButton;

    public EditText phoneEdit;

    public EditText passwordEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_pwd);
        TextView smsLoginSwitchView = findViewById(R.id.login_sms);
        smsLoginSwitchView.setOnClickListener(new SmsLoginSwitchListener(this));
        TextView resetPasswordView = findViewById(R.id.reset_pw_code);
        resetPasswordView.setOnClickListener(new ResetPasswordOpenListener(this));
        phoneEdit = findViewById(R.id.login_name);
        passwordEdit = findViewById(R.id.login_pwd);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new PasswordLoginClickListener(this));

    }

    /**
     * Same steps as LoginActivity.resetLoginButton: the button becomes clickable again with its
     * label, background drawable and white text.
     */
    public static void resetLoginButton(PasswordLoginActivity activity) {
        activity.loginButton.setText("登录");
        activity.loginButton.setClickable(true);
        activity.loginButton.setBackgroundResource(R.drawable.shape_reset_password_bg);
        activity.loginButton.setTextColor(activity.getResources().getColor(R.color.white));
    }
}
