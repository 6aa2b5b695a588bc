/*
 * Sent 200 ms after PausePlaybackTask, it calls the page's playVideo() script through that task's
 * webView and drops any failure.
 */
package ad.view;

public final class ResumePlaybackTask implements Runnable {
    public PausePlaybackTask owner;

    public ResumePlaybackTask(PausePlaybackTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            this.owner.webView.loadUrl("javascript:playVideo()");
        } catch (Throwable e) {
        }
    }
}
