package com.jalnotra.core.vast;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTModel;
import com.jalnotra.video.vast.parser.VastListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.webview.callback.MediaScanListener;

/**
 * String and file helpers of the SDK; an instance saves files for the ads of its context.
 */
public final class VastStringUtils {
    public final Context context;

    public VastStringUtils(Context context) {
        this.context = context;
    }

    /** Stores a String, Long, Integer or Boolean value. */
    public static void putPreference(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Saves the picture at url into the app's pictures and has the media store scan it. */
    public static void saveFile(VastStringUtils owner, String url) throws java.io.IOException {
        String cached = (String) AdUtils.getCachePath(owner.context, url, 1);
        if (cached == null) {
            throw new java.io.IOException("could not fetch " + url);
        }
        File dest = new File(owner.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                url.substring(url.lastIndexOf('/') + 1));
        FileInputStream in = new FileInputStream(cached);
        FileOutputStream out = new FileOutputStream(dest);
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
        MediaScannerConnection.scanFile(owner.context, new String[]{dest.getPath()}, null, new MediaScanListener());
    }

    /**
     * The adapter's VAST template is kept encoded in the code and is not decoded here, so there is
     * no template and the caller falls back to the answer's own VAST XML.
     */
    public static String decode(String encoded) {
        return null;
    }

    /** An inline ad is playable when one of its creatives has a media file (else VAST error 403). */
    public static boolean validateModel(VASTModel model, VastListener listener) {
        for (VASTCreative c : model.getCreativeList()) {
            if (!android.text.TextUtils.isEmpty(c.getPickedVideoUrl())) {
                return true;
            }
        }
        if (listener != null) {
            listener.onVastError(403);
        }
        return false;
    }
}
