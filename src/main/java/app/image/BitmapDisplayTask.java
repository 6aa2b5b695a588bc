/*
 * Runnable that sets a loaded bitmap on the ImageView held by a BitmapLoadObserver; that observer
 * builds it and hands it to a.b().post.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * Bitmap display task.
 */
public class BitmapDisplayTask implements Runnable {

    public final Bitmap bitmap;
    public final BitmapLoadObserver loadObserver;

    public BitmapDisplayTask(BitmapLoadObserver loadObserver, Bitmap bitmap) {
        this.loadObserver = loadObserver;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loadObserver.view.setImageBitmap(bitmap);
    }
}
