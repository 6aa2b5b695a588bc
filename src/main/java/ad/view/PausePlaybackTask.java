/*
 * Pauses the page's video by calling its pauseVideo() script, then posts a ResumePlaybackTask on
 * the owner handler 200 ms later to call playVideo(). Any failure in either step is dropped
 * silently.
 */
package ad.view;

import android.webkit.WebView;

import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class PausePlaybackTask implements Runnable {
    public VideoViewModelSurfaceView.PlayerMessageHandler owner;
    public final WebView webView;

    public PausePlaybackTask(VideoViewModelSurfaceView.PlayerMessageHandler owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void run() {
        try {
            this.webView.loadUrl("javascript:pauseVideo()");
            // ResumePlaybackTask reads webView from this task, so the field is final and set
            // before the post.
            this.owner.postDelayed(new ResumePlaybackTask(this), 200);
        } catch (Throwable e) {
        }
    }
}
