/*
 * Base for request parameter beans: merges the subclass's fields with the extra paraMap entries,
 * encrypts the result as JSON, and returns version and chn_id in clear text beside the encrypted
 * data.
 */
package com.network.model.http;

import android.text.TextUtils;

import com.network.utils.NetWorkUtils;
import com.network.utils.ReflectionUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络参数基类
 **/
public class RxqParamsBase {

    /**
     * 接口的服务版本号
     */
    public String version = "1.0.9";

    /**
     * 终端渠道
     */
    public int chn_id = 1;

    public String access_token = "";

    /**
     * 额外的请求参数
     */
    public Map<String, Object> paraMap = new HashMap<String, Object>();

    /***
     * 添加简单字符串参数.
     */
    public void addPara(String key, String value) {
        paraMap.put(key, value);
    }

    /***
     * 添加一个文件Bean.
     */
    public void addPara(String key, File value) {
        paraMap.put(key, value);
    }

    /**
     * 将该类中的字段与paraMap中的参数合并，加密后生成最终的请求参数
     */
    public Map<String, Object> creatHttpRequestParams() {

        // Works on a copy, so paraMap itself is not changed; field values with the same name
        // overwrite its entries, and the paraMap field is skipped below.
        Map<String, Object> map = new HashMap<String, Object>(paraMap);

        // 读取子类及RxqParamsBase声明的字段。
        List<Field> fieldArrayList = new ArrayList<Field>();
        // Walks from the runtime class up to but excluding Object, so fields at every level,
        // including version, chn_id and access_token, are collected.
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            fieldArrayList.addAll(Arrays.asList(c.getDeclaredFields()));
        }

        for (Field field : fieldArrayList) {

            Object fieldObject = ReflectionUtils.getObjectFieldObj(this, field.getName());
            if (fieldObject instanceof Map<?, ?>) {
                if (field.getName().equals("paraMap")) {
                    continue;
                }
            }

            String fieldValue = "";
            if (fieldObject instanceof String) {
                fieldValue = (String) fieldObject;
            } else if (fieldObject instanceof Integer) {
                fieldValue = fieldObject.toString();
            }

            // Empty strings, nulls and other types are dropped, except File values kept as
            // objects; an empty access_token is therefore skipped here and added by the explicit
            // put below.
            if (!TextUtils.isEmpty(fieldValue)) {
                map.put(field.getName(), fieldValue);
            } else if (fieldObject instanceof File) {
                map.put(field.getName(), fieldObject);
            }
        }
        // 将全部参数加密
        Map<String, Object> submitMap = new LinkedHashMap<String, Object>();
        // Example: with defaults and addPara("page","2"), the JSON holds page, version, chn_id and
        // an empty access_token, and the result is version 1.0.9, chn_id 1, then encryptdata.
        submitMap.put("version", version);
        submitMap.put("chn_id", chn_id + "");
        map.put("access_token", access_token);
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        String encryptdata = null;
        try {
            encryptdata = NetWorkUtils.encryptWithContent(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When encryption throws or yields null, only version and chn_id are returned.
        if (null != encryptdata) {
            submitMap.put("encryptdata", encryptdata);
        }

        return submitMap;
    }

}
