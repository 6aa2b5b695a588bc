/*
 * Delayed task that clears cached data through CacheUtils, resets the shown cache size to zero and
 * dismisses activity.clearCacheDialog. That field must be set before run is called.
 */
package app.setting;

import android.widget.TextView;

import app.util.CacheUtils;
import www.codecate.cate.ui.setting.SettingActivity;

public class ClearCacheTask implements Runnable {

    public final SettingActivity activity;
    public final TextView textView;

    public ClearCacheTask(SettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        CacheUtils.clearIntExtCache(activity);
        textView.setText("0.0KB");
        activity.clearCacheDialog.dismiss();
    }
}
