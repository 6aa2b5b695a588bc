/*
 * Wraps the Tencent QQ SDK for login and for sharing a link to QQ or Qzone. Both share methods
 * build the same Bundle of title, summary, target URL, image and app name, and differ only in the
 * SDK call. mTencent is a static field that login and regToQQ reassign. onActivityResult and
 * initOpenidAndToken use whichever instance was created last, so one of those two must run first.
 * QqAuthListener turns the SDK's JSON callback into a TokenInfo or a failure and leaves its three
 * hooks for subclasses to override.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqShareManager {

    public static QqShareManager instance;
    public static Tencent mTencent;

    public static QqShareManager share() {
        if (instance == null) {
            instance = new QqShareManager();
        }
        return instance;
    }

    /**
     * Default listener passed to both share calls. Its token hook is overridden with an empty
     * body, so share results trigger no action here.
     */
    public IUiListener listener = new QqAuthListener() {

        @Override
        public void onTokenReceived(TokenInfo info) {
        }

    };

    /**
     * A fresh SDK instance is created on every call. Login starts only if that instance has no
     * valid session; otherwise nothing happens and the listener is never called.
     */
    public void login(Activity activity, IUiListener listener) {
        mTencent = Tencent.createInstance("", activity.getApplicationContext());
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", listener);
        }
    }

    /**
     * Forwards the activity result so the SDK can deliver it to the listener. If no instance has
     * been created yet, the result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Replaces the stored instance on every call, so each share works with a newly created one.
     */
    public void regToQQ(Activity activity) {
        mTencent = Tencent.createInstance("", activity.getApplicationContext());
    }

    public void qqShare(Activity activity, String title, String description, String url) {
        regToQQ(activity);
        // 分享类型
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", "https://www.recipes.example/images/app_icon.png");
        params.putString("appName", "");
        mTencent.shareToQQ(activity, params, listener);
    }

    public void shareToQZone(Activity activity, String title, String description, String url) {
        regToQQ(activity);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", "https://www.recipes.example/images/app_icon.png");
        params.putString("appName", "");
        mTencent.shareToQzone(activity, params, listener);
    }

    // 登录授权结果解析
    public static class QqAuthListener implements IUiListener {

        @Override
        public void onCancel() {
            onCancelled();
        }

        @Override
        public void onComplete(Object response) {
            // A null response goes to onFailed before the cast, so the cast below only ever sees a
            // non-null object.
            if (response == null) {
                onFailed();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // 空的json对象视为授权失败
            if (null != jsonResponse && jsonResponse.length() == 0) {
                onFailed();
                return;
            }
            // If any of the three keys is missing, getString throws, and control goes to onFailed
            // instead of onTokenReceived.
            try {
                TokenInfo info = new TokenInfo();
                info.token = jsonResponse.getString("access_token");
                info.expires = jsonResponse.getString("expires_in");
                info.openId = jsonResponse.getString("openid");
                onTokenReceived(info);
            } catch (JSONException e) {
                e.printStackTrace();
                onFailed();
            }
        }

        @Override
        public void onError(UiError e) {
            onFailed();
        }

        /**
         * Empty by default; subclasses override it to react when the user cancels.
         */
        public void onCancelled(){

        }

        /**
         * Empty by default; subclasses override it to receive the parsed token.
         */
        public void onTokenReceived(TokenInfo info) {

        }

        /**
         * Called for a null response, an empty object, a missing key or an SDK error; it does
         * nothing unless a subclass overrides it.
         */
        public void onFailed() {

        }

    }

    /**
     * Holds the three values exactly as the SDK returned them; expires stays a string and is not
     * parsed into a time.
     */
    public static class TokenInfo {
        public String token;
        public String expires;
        public String openId;
    }

    // 将json中的token和openid设置到Tencent实例
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // Token and openid are set only when all three values are non-empty. A missing key, or
            // a null mTencent, throws; that exception is swallowed and the SDK state stays as it
            // was.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

}
