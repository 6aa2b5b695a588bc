/*
 * Finishes the feedback activity when tapped and leaves whatever has been typed unsent. It doesn't
 * wait on any pending submission.
 */
package app.setting;

import android.view.View;

import www.codecate.cate.ui.setting.FeedbackActivity;

public class FeedbackCloseListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
