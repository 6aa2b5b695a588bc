/*
 * Shows the clear-cache dialog, then posts the supplied task to run one second later on a Handler
 * bound to the clicking thread. This keeps the dialog visible for at least that long.
 */
package app.setting;

import android.os.Handler;
import android.view.View;

import www.codecate.cate.ui.setting.SettingActivity;

public class ClearCacheClickListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final Runnable runnable;

    public ClearCacheClickListener(SettingActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.showClearCacheDialog(activity);
        new Handler().postDelayed(runnable, 1000);
    }
}
