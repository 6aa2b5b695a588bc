/*
 * Posts a map as a multipart body through getPost from the Apache-based parent. File values become
 * file parts and all other values become UTF-8 string parts, each named by its map key. Null
 * values are left out. A null map sends no request and yields "".
 */
package com.network.server.impl;

import com.network.server.iface.IHttpEventBaseImpl;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

/**
 * 请求服务器连接的抽象接口实现子类
 * 
 * 
 */
public class CommonHttpEventImpl extends IHttpEventBaseImpl {

	public static final String TAG = "CommonHttpEventImpl";
	public String mUrl;
	public Map<String, Object> reqMap;

	public CommonHttpEventImpl(String url, Map reqMap) {
		this.mUrl = url;
		this.reqMap = reqMap;
	}

	private HttpEntity buildMultipartEntity(final Map<String, Object> reqMap) {
		MultipartEntity multipartEntity = new MultipartEntity();
		Set<String> keySet = reqMap.keySet();

		for (String key : keySet) {
			Object entry = reqMap.get(key);
			if (entry != null) {
				// Any non-File value is sent as its string form; for example, Integer 5 becomes
				// the part text "5".
				if (entry instanceof File) {
					multipartEntity.addPart(key, new FileBody(
							(File) entry));
				} else {
					multipartEntity.addPart(key,
							StringBody.create(entry + "",
									Charset.forName("UTF-8")));
				}
			}
		}
		return multipartEntity;
	}

	private HttpEntity prepareHttpEntity(Map<String, Object> reqMap) {
		if (reqMap == null) {
			// A null map is the only case in which excuteHttpPost skips the network and returns
			// "".
			return null;
		}
		return this.buildMultipartEntity(reqMap);
	}

	@Override
	public String excuteHttpPost() {
		HttpPost method = new HttpPost(this.mUrl);
		HttpEntity httpEntity = prepareHttpEntity(this.reqMap);
		if (httpEntity != null) {
			method.setEntity(httpEntity);
			// An empty but non-null map still gets an entity, so a request with no parts is
			// posted.
			return getPost(method);
		}
		return "";
	}

	private String getBodyContentType() {
		StringBuilder sb = new StringBuilder();
		sb.append("application/x-www-form-urlencoded");
		sb.append("; charset=");
		sb.append("UTF-8");
		return sb.toString();
	}

}
