/*
 * Dismisses the dialog held in MainActivity's updateDialog field when clicked, without starting a
 * download.
 */
package app.ui.main.listener;

import android.view.View;

import www.codecate.cate.ui.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;


    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateDialog.dismiss();
    }
}
