/*
 * Parses on AdUtils.threadPool with a VastParser that reports back through onVastError, then
 * caches the media of the first Linear creative of the first inline ad and stores the player
 * intent in VideoManager. The outcome reaches the VideoListener on the main thread: either
 * onAdFailed, or onVastParseDone, onReceived and onReady in that order. showVideo builds a
 * VideoViewModelSurfaceView from the same intent, and close removes it. The listener has to be set
 * before the parse result is posted.
 */
package com.jalnotra.video.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.listener.VideoListener;
import com.jalnotra.utils.AdConfig;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.VideoManager;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTModel;
import com.jalnotra.video.vast.parser.VastListener;
import com.jalnotra.video.vast.parser.VastParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * A VAST video ad: parses the VAST XML (following its wrappers) and caches the first media file off
 * the main thread, then shows the player over the activity. Its settings come in the bundle
 * (vastOrientation, bgColor, closeable, needConfirm).
 */
public final class VastAd implements VastListener {
    public final Context context;
    public final Bundle bundle;
    public VideoListener listener;
    public ArrayList<VASTModel> vastModels, wrapperModels;
    public VideoViewModelSurfaceView player;
    public View playerView;

    public VastAd(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once. Parsing, downloading and the writes to vastModels and wrapperModels all
     * happen on the pool thread.
     */
    public void parseVast(final String xml) {
        AdUtils.threadPool.execute(() -> {
            String error = null;
            try {
                VastParser parser = new VastParser(this);
                int ret = parser.parseVast(xml);
                // A non-zero parser code skips the download and becomes the failure text; for
                // example, a code of 3 gives "vast error 3".
                if (ret != 0) {
                    error = "vast error " + ret;
                } else {
                    vastModels = parser.getInlineModels();
                    wrapperModels = parser.getWrapperModels();
                    // An empty model list or creative list throws here, and the catch below
                    // reports it as "vast error" followed by the exception.
                    VASTCreative first = vastModels.get(0).getCreativeList().get(0);
                    // The cache name is the URL's hashCode in hex, so the same URL always maps to
                    // the same file. A hash of 255 gives "ff", and -1 gives "ffffffff".
                    String path = AdConfig.CACHE_DIR + Integer.toHexString(first.getPickedVideoUrl().hashCode());
                    new File(AdConfig.CACHE_DIR).mkdirs();
                    if (downloadVideo(context, first.getPickedVideoUrl(), path, 0) != 0) {
                        error = "media download failed";
                    } else {
                        // The path and ready flag are set only after the download succeeds. The
                        // intent is built after them, so the models it carries hold both.
                        first.setPickedVideoPath(path);
                        first.setReady(true);
                        VideoManager.getInstance(context).intent = getAdIntent();
                    }
                }
            } catch (Throwable t) {
                error = "vast error " + t;
            }
            final String failure = error;
            // Posting to the main looper makes every listener call run on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    listener.onAdFailed(null, failure, false);
                    return;
                }
                listener.onVastParseDone();
                listener.onReceived(null, true);
                listener.onReady(null, true);
            });
        });
    }

    @Override
    public void onVastError(int errorCode) {
        AdUtils.log("vast ad dropped, error " + errorCode);
    }

    /** The player's intent: the parsed models and the ad's settings. */
    public Intent getAdIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.putExtra("vastModels", vastModels);
        intent.putExtra("wrapperModels", wrapperModels);
        return intent;
    }

    /** Plays the ad over the activity's content. */
    public void showVideo(Context context) {
        // The context must be an Activity; any other context throws ClassCastException.
        Activity activity = (Activity) context;
        player = new VideoViewModelSurfaceView(activity, getAdIntent());
        player.setVideoListener(listener);
        playerView = player.init(activity);
        activity.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Stops the player and takes it off the screen. */
    public void close() {
        // Does nothing when no player is shown, so a repeated call has no effect.
        if (player != null) {
            player.onDestroy();
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            player = null;
        }
    }

    /** Saves the media at url to cachePath: 0 when done, 1 when it failed. */
    public static int downloadVideo(Context context, String url, String cachePath, long size) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(cachePath)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (Throwable t) {
            AdUtils.log("media download failed: " + url + " " + t);
            // The partial file is deleted, so a failed download leaves no truncated file at
            // cachePath.
            new File(cachePath).delete();
            return 1;
        }
    }

    public static boolean hasEnoughSpace(long size) {
        // The comparison is strict, so a directory with exactly size bytes usable gives false.
        return new File(AdConfig.CACHE_DIR).getUsableSpace() > size;
    }
}
