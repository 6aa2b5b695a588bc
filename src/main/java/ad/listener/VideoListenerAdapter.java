/*
 * Translates the SDK's VideoEventListener events to the app's AdViewVideoListener, checking for
 * null before each call. onVideoIdle is not forwarded, and onVideoReady loses its argument on the
 * way.
 */
package ad.listener;

import com.jalnotra.open.interfaces.AdViewVideoListener;
import com.jalnotra.video.VideoEventListener;

public final class VideoListenerAdapter implements VideoEventListener {
    public AdViewVideoListener listener;

    public VideoListenerAdapter(AdViewVideoListener listener) {
        this.listener = listener;
    }
    /**
     * The reuse flag is dropped, so the app's onVideoReady fires in the same way whether or not
     * the video was reused.
     */
    @Override
    public void onVideoReady(boolean reuse) {
        if (listener != null)
            listener.onVideoReady();
    }

    @Override
    public void onVideoIdle() {

    }

    @Override
    public void onFailedReceivedVideo(String message) {
        if (listener != null)
            listener.onFailedReceivedVideo(message);
    }

    @Override
    public void onVideoClicked() {
        if (listener != null)
            listener.onVideoClicked();
    }

    @Override
    public void onVideoClosed() {
        if (listener != null)
            listener.onVideoClosed();
    }

    @Override
    public void onVideoFinished() {
        if (listener != null)
            listener.onVideoFinished();
    }

    @Override
    public void onVideoStartPlayed() {
        if (listener != null)
            listener.onVideoStartPlayed();
    }

    @Override
    public void onReceivedVideo() {
        if (listener != null)
            listener.onReceivedVideo();
    }
}
