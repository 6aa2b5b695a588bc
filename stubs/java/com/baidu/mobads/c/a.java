// Stand-in for the Baidu ad SDK's image loader (the SDK isn't served): the members app.image calls, over a file
// cache named by the URL's hash and an in-memory bitmap cache.
package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class a {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String CACHE_DIR = System.getProperty("java.io.tmpdir");
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static Bitmap a(a loader, String path, ImageView view, boolean scale) {
        return BitmapFactory.decodeFile(path);
    }

    /** The cache file of the URL. */
    public static String b(String url) {
        return new File(CACHE_DIR, Integer.toHexString(url.hashCode())).getPath();
    }

    public static Handler b() {
        return MAIN;
    }

    public static void a(a loader, String url, Bitmap bitmap) {
        synchronized (loader.bitmaps) {
            loader.bitmaps.put(url, bitmap);
        }
    }
}
