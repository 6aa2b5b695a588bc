/*
 * Records through AppConfigStore that the rules were accepted, then dismisses the dialog passed in
 * at construction, so one tap both saves the choice and closes the dialog.
 */
package app.ui.main.listener;

import android.app.Dialog;
import android.view.View;

import app.core.AppConfigStore;

import www.codecate.cate.ui.MainActivity;

public class ConfirmRuleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ConfirmRuleListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppConfigStore.share().updateHaveSurePeopleRule(activity);
        dialog.dismiss();
    }
}
