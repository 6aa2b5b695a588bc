/*
 * After a seek finishes, clears the stored seek target, starts playback, tells the view's video
 * listener that the video is prepared and then saves the player on the view.
 */
package ad.view;

import android.media.MediaPlayer;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoView;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public VideoView videoView;

    public SeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        AdUtils.log("onSeekCompletess");
        this.videoView.setSeekWhenPrepared(0);
        mediaPlayer.start();
        if (this.videoView.getVideoListener() != null) {
            this.videoView.getVideoListener().videoPrepared();
        }

        this.videoView.setMediaPlayer(mediaPlayer);
    }
}
