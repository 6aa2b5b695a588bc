/*
 * Runs the login screens against an ApiServer started for each test. It covers SMS-code login and
 * its refusals, password login opened for a result from the SMS screen, a password reset followed
 * by login with the new password, and QQ login with the server up and down. UserStore's user is
 * cleared before and after each test, so a login never carries into the next one. The helpers type
 * into fields, request an SMS code and read it back from the server, and build the activity that
 * the previous screen started.
 */
package www.codecate.cate.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.UserStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * One number, used both for typing and for looking up the code the server made.
     */
    private static final String MOBILE = "13800000001";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
        UserStore.share().user = null;
    }

    @After
    public void tearDown() {
        server.stop();
        UserStore.share().user = null;
    }

    private static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        // Robolectric reports no current focus unless told, so the typed field is made the focused
        // view.
        shadowOf(activity).setCurrentFocus(edit);
    }

    /** Types the mobile and taps "send code"; answers the code that the server made. */
    private String sendCode(Activity activity, int mobileId) {
        type(activity, mobileId, MOBILE);
        activity.findViewById(R.id.send_code_button).performClick();
        // The code arrives asynchronously, and server.smsCode stays null until the server has made
        // one for MOBILE.
        Await.until(() -> server.smsCode(MOBILE) != null);
        // Once a code is sent, the send button is no longer clickable.
        assertFalse(activity.findViewById(R.id.send_code_button).isClickable());
        return server.smsCode(MOBILE);
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each started activity is built
        // from it once.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = sendCode(activity, R.id.login_name);
        type(activity, R.id.login_code, code);
        activity.loginButton.performClick();
        // A successful login finishes the screen, and waiting on isFinishing covers the
        // asynchronous request.
        Await.until(activity::isFinishing);
        assertEquals(MOBILE, UserStore.share().getUser().mobile);
        assertEquals(activity.getString(R.string.login_succ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginRefusals() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = sendCode(activity, R.id.login_name);
        // the consent tick off
        activity.findViewById(R.id.login_pw_eye).performClick();
        type(activity, R.id.login_code, code);
        activity.loginButton.performClick();
        assertEquals(activity.getString(R.string.please_agree), ShadowToast.getTextOfLatestToast());
        // a wrong code: refused, the button back
        activity.findViewById(R.id.login_pw_eye).performClick();
        // Any fixed value could equal the real code, so 111111 is used when the code is 000000;
        // the typed code is therefore always wrong.
        type(activity, R.id.login_code, code.equals("000000") ? "111111" : "000000");
        activity.loginButton.performClick();
        // The button is disabled while the request is in flight and becomes clickable again once
        // the refusal arrives.
        assertFalse(activity.loginButton.isClickable());
        Await.until(() -> activity.loginButton.isClickable());
        assertEquals("手机号或验证码错误，请确认后重试~", ShadowToast.getTextOfLatestToast());
        assertNull(UserStore.share().getUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordLoginThenTheSmsScreenCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sms).performClick();
        // Peeking leaves the intent queued, so started() below still finds it; the kept intent is
        // needed later to deliver the result.
        Intent open = shadowOf(login).peekNextStartedActivityForResult().intent;
        PasswordLoginActivity activity = started(login, PasswordLoginActivity.class);
        type(activity, R.id.login_name, MOBILE);
        type(activity, R.id.login_pwd, "123456");
        activity.loginButton.performClick();
        Await.until(activity::isFinishing);
        assertEquals("小厨", UserStore.share().getUser().name);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Handing RESULT_OK back to the SMS screen must make it finish too.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        PasswordLoginActivity pwdLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        pwdLogin.findViewById(R.id.reset_pw_code).performClick();
        ResetPasswordActivity reset = started(pwdLogin, ResetPasswordActivity.class);
        String code = sendCode(reset, R.id.reset_pw_phone);
        type(reset, R.id.reset_pw_code, code);
        type(reset, R.id.reset_pw_new, "new-pass");
        reset.submitButton.performClick();
        Await.until(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_pwd_succ), ShadowToast.getTextOfLatestToast());

        // pwdLogin stayed open behind the reset screen and is reused here with the new password.
        type(pwdLogin, R.id.login_name, MOBILE);
        type(pwdLogin, R.id.login_pwd, "new-pass");
        pwdLogin.loginButton.performClick();
        Await.until(pwdLogin::isFinishing);
        assertEquals(MOBILE, UserStore.share().getUser().mobile);
    }

    @Test
    public void qqLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_qq_logo).performClick();
        Await.until(activity::isFinishing);
        assertEquals("QQ用户", UserStore.share().getUser().name);
    }

    @Test
    public void qqLoginFailingOnTheServerStoresNobody() {
        // Stopping the server before the activity exists makes the QQ login request fail.
        server.stop();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_qq_logo).performClick();
        Await.until(() -> "登陆失败，请重试~".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserStore.share().getUser());
        assertFalse(activity.isFinishing());
        // Starts a server again, so tearDown's server.stop() has one to stop.
        server = ApiServer.start();
    }
}
