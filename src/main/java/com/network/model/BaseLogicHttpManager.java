/*
 * Base for business model classes: decrypts a response string, maps it to a bean with Gson, and
 * offers a token-error hook.
 */
package com.network.model;

import com.network.utils.NetWorkUtils;

import com.google.gson.Gson;

/**
 *根业务Model层基础处理类.逻辑处理model基类，一般业务要继承此基类,可以处理一些通用String转Beans等.
 */
public class BaseLogicHttpManager {

    public final static String TAG = "BaseLogicHttpManager";

    /**
     * 通用json字符串转Bean类
     */
    public <T> T converStrToRsltParams(String jsonStr, Class<T> cls) {

        if (null == jsonStr) {
            return null;
        }
        try {
            // If decryption throws, jsonStr keeps its original value and Gson is tried on that.
            jsonStr = NetWorkUtils.decryptWithContent(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == jsonStr) {
            return null;
        }

        T rsltParams = null;
        Gson gson = new Gson();
        try {
            // JSON that does not fit cls is swallowed here, so the method returns null.
            rsltParams = gson.fromJson(jsonStr, cls);
        } catch (Exception e) {
        }
        return rsltParams;
    }


    /**
     * 处理任何业务的通用的用户token失效问题，如果某个接口比较特殊，可以在自己业务model中覆盖这个方法。
     */
    public void dealUserTokenError(final BaseRsltParams paramsBase) {
        if (null == paramsBase) {
            return;
        }
        // 目前该分支不做任何处理。
        if (HttpErrorReturn.ERROR_SERVER == paramsBase.status) {


        }
    }
}
