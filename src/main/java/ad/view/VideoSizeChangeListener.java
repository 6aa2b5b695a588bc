/*
 * Passes the MediaPlayer's new video width and height to the VideoView's video listener, doing
 * nothing if no listener is set.
 */
package ad.view;

import android.media.MediaPlayer;

import com.jalnotra.utils.VideoView;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public VideoView videoView;

    public VideoSizeChangeListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (this.videoView.getVideoListener() != null) {
            this.videoView.getVideoListener().videoSizeChanged(width, height);
        }

    }
}
