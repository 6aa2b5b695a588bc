/*
 * Starts a Tencent login from LoginActivity. The Tencent instance is created on first use and kept
 * in activity.threePartLoginHelper. The result goes to activity.threePartLoginListener.
 */
package app.login.handlers;

import android.view.View;

import com.tencent.tauth.Tencent;
import www.codecate.cate.ui.login.LoginActivity;

public class ThirdPartyLoginListener implements View.OnClickListener {
    public final LoginActivity activity;
    public ThirdPartyLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.threePartLoginHelper==null){
            activity.threePartLoginHelper = Tencent.createInstance("YOUR_APP_ID", activity.getApplicationContext());
        }
        // Logging out first clears any earlier Tencent session, so each tap starts a new login.
        activity.threePartLoginHelper.logout(activity);
        activity.threePartLoginHelper.login(activity, "all", activity.threePartLoginListener);
    }
}
