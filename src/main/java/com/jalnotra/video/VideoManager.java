package com.jalnotra.video;

import android.content.Context;
import android.content.Intent;

/** Keeps the player intent of the last VAST ad parsed, for the splash video to play. */
public final class VideoManager {
    private static VideoManager instance;
    public Intent intent;

    public static synchronized VideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    public Intent buildIntent() {
        return new Intent(intent);
    }

    public void release() {
        intent = null;
    }
}
