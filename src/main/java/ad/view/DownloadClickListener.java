/*
 * Dialog click listener that reacts the same way to any button. With useDownload set it starts a
 * download on the view with the stored intent; otherwise it opens the landing page for url with
 * that intent.
 */
package ad.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public boolean useDownload;
    public Intent intent;
    public VideoViewModelSurfaceView view;
    public String url;

    public DownloadClickListener(VideoViewModelSurfaceView view, Intent intent, String url) {
        this.view = view;
        // useDownload starts true and changes only if the public field is set after construction.
        this.useDownload = true;
        this.intent = intent;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.useDownload) {
            this.view.startDownload(this.view.context, this.intent);
        } else {
            AdUtils.openLandingPage(this.view.context, this.url, this.intent);
        }
    }
}
