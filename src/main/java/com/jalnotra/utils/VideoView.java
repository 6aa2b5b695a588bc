/*
 * A SurfaceView that owns one MediaPlayer at a time and reports to a VideoPlayerListener.
 * loadVideo releases any old player, makes a new one and prepares it asynchronously. The surface
 * is attached then if it is valid, or later in surfaceCreated. onPrepared either starts playback
 * or seeks to seekWhenPrepared. pause stores the position so resume can seek back to it. While the
 * view is attached, timeUpdate polls the position every 250 ms.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.json.JSONObject;

import ad.view.SeekCompleteListener;
import ad.view.VideoSizeChangeListener;

/** The VAST player's surface (id 10009): plays one media file at a time and reports to the player. */
public final class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    public interface VideoPlayerListener {
        void updateTime(int current, int total);

        void videoSizeChanged(int w, int h);

        void videoCompleted();

        void videoPrepared();

        void surfaceCreated();
    }

    public MediaPlayer mediaPlayer;
    public VideoPlayerListener listener;
    public int seekWhenPrepared;
    /**
     * Holds downX, downY, upX and upY as ints in view coordinates, and each new touch overwrites
     * them.
     */
    public final JSONObject touchInfo = new JSONObject();

    public VideoView(Context context, VideoPlayerListener listener) {
        super(context);
        this.listener = listener;
        getHolder().addCallback(this);
    }

    /** Where the last touch went down and up, for the click macros. */
    public JSONObject getTouchInfo() {
        return touchInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Only down and up are recorded, so a move or cancel leaves the stored values as they
            // were.
            String p = ev.getAction() == MotionEvent.ACTION_DOWN ? "down" : ev.getAction() == MotionEvent.ACTION_UP ? "up" : null;
            if (p != null) {
                touchInfo.put(p + "X", (int) ev.getX());
                touchInfo.put(p + "Y", (int) ev.getY());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(ev);
    }

    public void loadVideo(String path) {
        try {
            destory();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
            mediaPlayer.setDataSource(path);
            // The surface may not exist yet, and in that case surfaceCreated attaches the display
            // later.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            listener.videoCompleted();
        }
    }

    /** Tells the player the position and duration every 250 ms while the media plays. */
    public final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                listener.updateTime(getCurrentPosition(), getDuration());
            }
            // The task reschedules itself even when nothing is playing, so polling continues until
            // onDetachedFromWindow removes it.
            postDelayed(this, 250);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(timeUpdate);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timeUpdate);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // With a saved position the player seeks instead of starting, and here both start and
        // videoPrepared are skipped.
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
            return;
        }
        mp.start();
        listener.videoPrepared();
    }

    /** Also after a playback error: the player then moves on. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.videoCompleted();
    }

    /** Ends the current media at once, as if it had played to its end. */
    public void skip() {
        if (mediaPlayer != null) {
            // The listener hears of completion even when there is no player to stop.
            mediaPlayer.stop();
        }
        listener.videoCompleted();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The position is saved only while playing. For example, a pause at 12500 ms stores
            // 12500, and resume seeks back there.
            seekWhenPrepared = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            // resume only seeks and does not call start here.
            mediaPlayer.seekTo(seekWhenPrepared);
        }
    }

    public void destory() {
        // Releasing and nulling the player means later calls see no player and return early or
        // report the fallback values.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setFixedSize(int w, int h) {
        getHolder().setFixedSize(w, h);
    }

    public int getCurrentPosition() {
        try {
            // -1 means there is no player or the position cannot be read, and getDuration returns
            // 0 in the same cases.
            return mediaPlayer == null ? -1 : mediaPlayer.getCurrentPosition();
        } catch (Throwable e) {
            return -1;
        }
    }

    public int getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (Throwable e) {
            return 0;
        }
    }

    public void setSeekWhenPrepared(int ms) {
        seekWhenPrepared = ms;
    }

    public VideoPlayerListener getVideoListener() {
        return listener;
    }

    public void setMediaPlayer(MediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player created before the surface existed gets its display here.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
        listener.surfaceCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
