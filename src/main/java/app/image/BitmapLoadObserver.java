/*
 * Reacts to changes in a downloader's state. Once the observed IOAdDownloader reports COMPLETED,
 * it asks a.a for a bitmap using the loader, a.b(url) and the view. If one comes back, it posts a
 * BitmapDisplayTask through a.b() and passes the loader, url and bitmap to a.a.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.mobads.c.a;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;

import java.util.Observable;
import java.util.Observer;

/**
 * This class watches the outcome of downloader by implementing the Observer.
 * When downloading is completed, it will display image to ImageView.
 */
public class BitmapLoadObserver implements Observer {
    public final a loader;
    public final String url;
    public final ImageView view;

    public BitmapLoadObserver(a loader, String url, ImageView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast holds only when this observer is registered on an IOAdDownloader; any other
        // Observable throws ClassCastException here.
        IOAdDownloader downloader = (IOAdDownloader) observable;
        if (downloader.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            Bitmap bitmap = a.a(this.loader, a.b(url), view, false);
            // A null bitmap skips both the display and the second call, so the view keeps whatever
            // it showed before.
            if (bitmap != null) {
                a.b().post(new BitmapDisplayTask(this, bitmap));
                a.a(this.loader, this.url, bitmap);
            }
        }
    }
}
