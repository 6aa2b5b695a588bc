// Stand-in for the Baidu ad SDK's error logger (the SDK isn't served).
package com.baidu.mobads.utils;

import android.util.Log;

public class q {
    private static final q INSTANCE = new q();

    public static q a() {
        return INSTANCE;
    }

    public void e(Throwable e) {
        Log.e("XAdSDK", "", e);
    }
}
