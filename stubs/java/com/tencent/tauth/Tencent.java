/*
 * Stand-in for the QQ open SDK's Tencent (a sign-in and share service that can't be had here): login answers at once
 * with this installation's openid and a fresh access token; a share keeps what it was given (lastShare) and
 * completes.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static Bundle lastShare;

    private final String appId;
    private final Context context;
    private String accessToken;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        accessToken = UUID.randomUUID().toString().replace("-", "");
        JSONObject response = new JSONObject();
        try {
            openId = UUID.nameUUIDFromBytes((appId + "/" + device).getBytes()).toString();
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        listener.onComplete(response);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String token, String expires) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        lastShare = params;
        listener.onComplete(new JSONObject());
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Login and share answer at once here, so no result of another activity carries an answer. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
