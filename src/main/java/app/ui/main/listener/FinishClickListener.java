/*
 * Finishes the MainActivity it was built with when the bound view is clicked, and keeps no other
 * state.
 */
package app.ui.main.listener;

import android.view.View;

import www.codecate.cate.ui.MainActivity;

public class FinishClickListener implements View.OnClickListener {
    public final MainActivity activity;


    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
