/*
 * Turns a request object into an HTTP call by reflection. send walks the concrete class up to
 * IBaseRequest and collects each public, non-static, non-transient, non-null field by its name. It
 * adds the stored user's token as a header and hands everything to CommonHttpBiz at baseUrl plus
 * getRelativeUrl(). The raw answer text comes back to parse, which reads it with Gson into
 * getClassForRespModel() and always gives the handle a non-null model, with an INetErr when the
 * text was empty or unreadable. baseUrl is a shared static, so init or setBaseUrl has to run
 * before the first send.
 */
package com.app.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.network.model.http.HttpReturnCode;
import com.network.server.biz.CommHttpBizType;
import com.network.server.biz.CommonHttpBiz;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.core.UserStore;
import www.codecate.cate.R;
import www.codecate.cate.model.User;

/**
 * Base of every request: its public fields become the body, sent to the server's base URL plus getRelativeUrl()
 * through com.network's transport; the answer comes back as the model of getClassForRespModel().
 */
public abstract class IBaseRequest<T extends IBaseRespModel> {
    private static String baseUrl;

    /**
     * Needs a no-argument constructor on the subclass; any reflective failure, including a
     * constructor that throws, becomes an unchecked IllegalStateException.
     */
    public static <R extends IBaseRequest<?>> R newInstance(Class<R> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the server's base URL from the app's setting (R.string.api_base_url), unless one was set before. */
    public static void init(Context context) {
        // The first value wins: a URL already given to setBaseUrl, or by an earlier init, is kept.
        if (baseUrl == null) {
            setBaseUrl(context.getString(R.string.api_base_url));
        }
    }

    public static void setBaseUrl(String url) {
        // Removes one trailing slash so that the relative URL can bring its own, e.g. a base
        // ending in "api/" is stored ending in "api". A null url throws here.
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public abstract Class<T> getClassForRespModel();

    public abstract String getRelativeUrl();

    public void exeJsonReq(IReqCompletionHandle<T> handle) {
        send(CommHttpBizType.JSON, handle);
    }

    /** Sends the File fields as file parts and the others as text parts. */
    public void exeFormDataReq(IReqCompletionHandle<T> handle) {
        send(CommHttpBizType.FormData, handle);
    }

    private void send(CommHttpBizType type, final IReqCompletionHandle<T> handle) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> files = new HashMap<>();
        Gson gson = new Gson();
        // The loop stops at IBaseRequest, so only fields declared below it are sent. If a subclass
        // and its superclass both declare a field of the same name, the superclass is visited
        // later and its value overwrites the subclass's value in the map.
        for (Class<?> c = getClass(); c != IBaseRequest.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only public instance fields make up the body; marking a public field transient
                // keeps it out.
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isTransient(m)) {
                    continue;
                }
                Object value;
                try {
                    value = f.get(this);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Null fields are left out of the body, not sent as null.
                if (value == null) {
                    continue;
                }
                if (type == CommHttpBizType.FormData) {
                    if (value instanceof File) {
                        files.put(f.getName(), value);
                    } else {
                        // In form data, strings, numbers and booleans go as they are and any other
                        // object is sent as JSON text, e.g. a List of 1 and 2 becomes the part
                        // "[1,2]".
                        params.put(f.getName(), value instanceof String || value instanceof Number
                                || value instanceof Boolean ? value : gson.toJson(value));
                    }
                } else {
                    // For JSON requests the value stays an object and is left to the transport to
                    // serialize.
                    params.put(f.getName(), value);
                }
            }
        }
        Map<String, String> headers = new HashMap<>();
        User user = UserStore.share().getUser();
        if (user != null && user.token != null) {
            headers.put("X-Token", user.token);
        }
        new CommonHttpBiz(type, baseUrl + getRelativeUrl(), params, headers, files,
                result -> parse(result, handle)).excuteHttpRequest();
    }

    private void parse(String body, IReqCompletionHandle<T> handle) {
        T resp = null;
        INetErr err = null;
        if (body == null || body.isEmpty()) {
            err = new INetErr(HttpReturnCode.RETURN_CODE_IOEXCEPTION, "no answer");
        } else {
            try {
                // Malformed text makes Gson throw a RuntimeException, which is turned into the
                // JSON error below.
                resp = new Gson().fromJson(body, getClassForRespModel());
            } catch (RuntimeException e) {
                resp = null;
            }
            if (resp == null) {
                err = new INetErr(HttpReturnCode.RETURN_CODE_JSONEXCEPTION, "unreadable answer");
            }
        }
        // Falls back to a blank model whose status keeps its default of -1, so isSucc() on it is
        // false.
        if (resp == null) {
            try {
                resp = getClassForRespModel().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        handle.onHandleCompletion(resp, err);
    }
}
