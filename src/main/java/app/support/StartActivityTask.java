/*
 * Runnable that starts the given intent from the given context when run; the first argument is
 * unused. From a non-Activity context, the intent needs FLAG_ACTIVITY_NEW_TASK or startActivity
 * throws.
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import com.baidu.mobads.utils.h;

public class StartActivityTask implements Runnable {
    public final Context context;
    public final Intent intent;

    public StartActivityTask(h utils, Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
