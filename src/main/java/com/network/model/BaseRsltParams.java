/*
 * Base for response beans, holding a status code and error message and printing them through
 * reflection.
 */
package com.network.model;

import android.text.TextUtils;

import com.network.utils.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * 所有网络请求的结果参数的基类
 *
 */
public class BaseRsltParams {

    /**
     * 请求返回状态码
     */
    public int status;

    /**
     * 出错时返回的消息
     */
    public String msg;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Only fields declared on BaseRsltParams itself are read, not subclass fields; non-empty
        // String and Integer values are written as name:value, then status and msg are appended
        // again, so a null msg shows only as msg=null at the end.
        for (Field field : BaseRsltParams.class.getDeclaredFields()) {
            Object fieldObject = ReflectionUtils.getObjectFieldObj(this, field.getName());
            String fieldValue = "";
            if (fieldObject instanceof String) {
                fieldValue = (String) fieldObject;
            } else if (fieldObject instanceof Integer) {
                fieldValue = fieldObject.toString();
            }
            if (!TextUtils.isEmpty(fieldValue)) {
                sb.append(field.getName());
                sb.append(":");
                sb.append(fieldValue);
                sb.append(",");
            }
        }
        sb.append("status=");
        sb.append(status);
        sb.append("&");
        sb.append("msg=");
        sb.append(msg);
        return sb.toString();
    }
}
