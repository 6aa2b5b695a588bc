/*
 * Static helpers shared across the SDK, with state that init sets: the application context, the ad
 * server's address read from resources, and the last activity, held weakly. sendRequest and
 * getCachePath block on the network, so they must run off the main thread, e.g. on threadPool. The
 * other methods answer one-off questions about the network, process, screen and audio, or open
 * pages and dialogs. Several methods are plain aliases of others.
 */
package com.jalnotra.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.jalnotra.model.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import www.codecate.cate.R;

/**
 * The SDK's helpers: log, network, the ad server's address, downloads into the cache, screen.
 */
public final class AdUtils {
    /**
     * Read from resources by init, which leaves a non-null value as it is.
     */
    public static String adServerUrl;
    public static String lastScriptResult;
    /**
     * Two threads shared by background work, such as InitSDKManager's id fetch and its cache
     * clean.
     */
    public static ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(2);
    public static Context appContext;

    public static void init(Context context) {
        // Keeps the application context, so this static field never holds on to an activity.
        appContext = context.getApplicationContext();
        if (adServerUrl == null) {
            adServerUrl = context.getString(R.string.ad_server_url);
        }
        // Records the context as the current activity only when it is one.
        setActivity(context);
    }

    public static void log(String message) {
        Log.d("AdSDK", String.valueOf(message));
    }

    /** POSTs the body (GET when it is null); null when the request fails. */
    public static String sendRequest(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A ten-second limit on connecting and on each read, so an unresponsive server ends in
            // a failure instead of a hang.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body must be written before getResponseCode, which completes the request and
                // reads the status.
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200, such as 204 or 404, yields null just like a failure.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (Throwable t) {
            log("request failed: " + url + " " + t);
            return null;
        } finally {
            // Disconnects on every path, including the early return and the catch.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in chunks of up to 8192 bytes until read reports the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The cached copy of a url's content: mode 1 downloads it when it is not cached yet, mode 0
     * only looks. Null when there is none.
     */
    public static Object getCachePath(Context context, String url, int mode) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The file name is ad_ plus the url's hash in hex, e.g. a hash of -1 gives ad_ffffffff.
        // The ad_ prefix is what InitSDKManager's daily clean deletes.
        File file = new File(context.getCacheDir(), "ad_" + Integer.toHexString(url.hashCode()));
        // Any mode other than 1 only looks and never downloads.
        if (!file.exists() && mode == 1) {
            try {
                InputStream in = new URL(url).openStream();
                FileOutputStream out = new FileOutputStream(file);
                out.write(readAll(in));
                out.close();
            } catch (Throwable t) {
                log("cache failed: " + url + " " + t);
                // Removes a partly written file so that a failed download is not later taken for a
                // cached one.
                file.delete();
            }
        }
        // Returns the path as a String.
        return file.exists() ? file.getPath() : null;
    }

    /**
     * Loads and initializes the class by name; any throwable, not only ClassNotFoundException,
     * counts as absent.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks only the process named after the package; if that process is not found, the
        // result is false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts, so an app that is visible but not in
                    // front gives false.
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static double getScreenDensity(Context context) {
        // Pixels per dp, e.g. 3.0 on a 480 dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /** Opens a landing page, or starts the given intent when there is no url. */
    public static void openLandingPage(Context context, String url, Intent intent) {
        try {
            // A given intent takes precedence over the url.
            Intent i = intent != null ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context, such as the app context, start the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable t) {
            log("open failed: " + url + " " + t);
        }
    }

    // native, interstitial and reward video helpers
    private static WeakReference<Activity> activity;

    public static Activity getActivity() {
        // Null when no activity was recorded or the recorded one has been garbage collected.
        return activity == null ? null : activity.get();
    }

    public static void setActivity(Context context) {
        // A non-activity context leaves the previously recorded activity in place.
        if (context instanceof Activity) {
            activity = new WeakReference<>((Activity) context);
        }
    }

    /**
     * logInfo, logEvent and logMessage all write through log, with the same tag and level.
     */
    public static void logInfo(String message) {
        log(message);
    }

    public static void logEvent(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static boolean classExists(String className) {
        return isClassAvailable(className);
    }

    /**
     * Alias of getCachePath, with the same modes.
     */
    public static Object cacheFile(Context context, String url, int mode) {
        return getCachePath(context, url, mode);
    }

    /** The request's token: md5 of the app id, position id and the time of the request. */
    public static String makeToken(AppInfo info) {
        try {
            // Adding the current time makes tokens differ between calls, e.g. app a1 and position
            // p1 at 1000 ms hash the string a1p11000.
            byte[] d = MessageDigest.getInstance("MD5").digest((info.getAppId() + info.posId + System.currentTimeMillis()).getBytes("UTF-8"));
            // %032x pads with leading zeros so the result is always 32 hex characters; signum 1
            // keeps the BigInteger positive.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Throwable t) {
            // Returns an empty string on failure, e.g. when info is null.
            return "";
        }
    }

    public static String getAppName(Context context) {
        // The application's label from the manifest, as a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The screen's width and height (portrait: the shorter side first). */
    public static int[] getScreenSize(Context context, boolean portrait) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // a is the shorter side and b the longer, e.g. 1080 and 1920 whatever the rotation.
        int a = Math.min(dm.widthPixels, dm.heightPixels), b = Math.max(dm.widthPixels, dm.heightPixels);
        // Landscape puts the longer side first, e.g. {1920, 1080}.
        return portrait ? new int[]{a, b} : new int[]{b, a};
    }

    // the VAST player's helpers
    public static ExecutorService fixedPool;

    public static boolean isMuted(Context context) {
        // True when the music stream is muted.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC);
    }

    /**
     * Applies ADJUST_MUTE or ADJUST_UNMUTE to the music stream with no flags, so no volume UI
     * appears.
     */
    public static void setMuted(Context context, boolean muted) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    /** A round background of the given colour and diameter. */
    public static Drawable createBackground(String color, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(Color.parseColor(color));
        // setSize sets the intrinsic size, so a size of 40 gives a 40 by 40 circle.
        d.setSize(size, size);
        return d;
    }

    /** The screen's {width, height}: the whole display when real, else the area the app gets. */
    public static int[] getScreenSizes(Context context, boolean real, boolean portrait) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics covers the whole display including system bars; the resources' metrics
        // cover only the area left to the app.
        if (real) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        // Width and height come in the display's current orientation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isActivityAvailable(Context context, String className, int flags) {
        try {
            // Asks the package manager for the activity within this app's package; any failure,
            // such as an activity not declared in the manifest, gives false.
            context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void showDownloadConfirm(Context context, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Needs an activity context and the main thread, because AlertDialog shows in a window.
        new AlertDialog.Builder(context).setMessage("Download now?")
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, cancel).show();
    }
}
