package app.login.handlers;

import android.view.View;

import www.codecate.cate.R;
import www.codecate.cate.ui.login.LoginActivity;

/**
 * The consent check beside the user agreement link: flips activity.agreementChecked, which SMS login
 * reads as the user's consent, and swaps the toggle icon to match; the flag and the icon must
 * change together.
 */
public class AgreementToggleListener implements View.OnClickListener {
    public final LoginActivity activity;
    public AgreementToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreementChecked) {
            activity.agreementChecked = false;
            activity.toggleIcon.setImageResource(R.drawable.radiobtn1);
        } else {
            activity.agreementChecked = true;
            activity.toggleIcon.setImageResource(R.drawable.radiobtn2);
        }
    }
}
