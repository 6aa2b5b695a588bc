package com.jalnotra.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

/** The VAST player's root: the video surface in the middle; the player adds its controls and end views over it. */
public final class VideoLayout extends RelativeLayout {
    public final VideoViewModelSurfaceView player;
    public int layoutWidth, layoutHeight, mediaState, iconCount, companionCount;
    public float density;

    public VideoLayout(Context context, VideoViewModelSurfaceView player) {
        super(context);
        this.player = player;
    }

    public void setup(int width, int height, float density, String bgColor) {
        layoutWidth = width;
        layoutHeight = height;
        this.density = density;
        setBackgroundColor(Color.parseColor(bgColor));
    }

    public void layoutChildren() {
        VideoView video = new VideoView(getContext(), player);
        video.setId(10009);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(video, lp);
    }

    public void setupControls() {
        setKeepScreenOn(true);
    }

    /** The side of a square control: 40 dp. */
    public int getControlSize() {
        return (int) (40 * density);
    }

    public void removeView(int id) {
        View v = findViewById(id);
        if (v != null) {
            removeView(v);
        }
    }

    /** 0 playing, 1 moving to the next creative. */
    public void setMediaState(int state) {
        mediaState = state;
    }

    public void setIconCount(int count) {
        iconCount = count;
    }

    public void setCompanionCount(int count) {
        companionCount = count;
    }
}
