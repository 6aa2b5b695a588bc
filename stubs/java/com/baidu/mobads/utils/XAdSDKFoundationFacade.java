// Stand-in for the Baidu ad SDK's facade (the SDK isn't served): an in-memory cache, MD5, Base64 and URL encoding,
// logging to android.util.Log.
package com.baidu.mobads.utils;

import android.util.Base64;
import android.util.Log;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.interfaces.utils.IXAdLogger;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

public final class XAdSDKFoundationFacade {
    private static final XAdSDKFoundationFacade INSTANCE = new XAdSDKFoundationFacade();
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    public static XAdSDKFoundationFacade getInstance() {
        return INSTANCE;
    }

    public IXAdCommonUtils getCommonUtils() {
        return new IXAdCommonUtils() {
            @Override
            public Object a(String key) {
                return cache.get(key);
            }

            @Override
            public void a(String key, Object value) {
                cache.put(key, value);
            }

            @Override
            public String b(String value) {
                return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }

            @Override
            public String md5(String value) {
                try {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public String getTextEncoder(String value) {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    return "";
                }
            }
        };
    }

    public IXAdLogger getAdLogger() {
        return (message, detail) -> Log.e("XAdSDK", message + detail);
    }
}
