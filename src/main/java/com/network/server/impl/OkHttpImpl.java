/*
 * Sends requestParams as a URL-encoded query string on an OkHttp GET. It joins key=value pairs
 * with "&", appends them to url after "?", runs the call synchronously on a shared client and
 * returns the body text. Failures are rethrown unchecked, so the network IOException reaches
 * HttpConnectThread's IOException handler.
 */
package com.network.server.impl;

import com.network.server.iface.IHttpEventBase;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 使用OkHttp的UrlEncode请求实现
 * 
 * 
 */
public class OkHttpImpl implements IHttpEventBase {

	public final String url;
	public final Map<String, Object> requestParams;

	/**
	 * Shared by every instance and built by getClient on first use, with 15-second connect, read
	 * and write timeouts.
	 */
	public static OkHttpClient okHttpClient;

	public OkHttpImpl(String url, Map requestParams) {
		this.url = url;
		this.requestParams = requestParams;
	}

	private OkHttpClient buildClient() {
		return new OkHttpClient.Builder()
				.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
				.readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
				.writeTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
	}

	private OkHttpClient getClient() {
		if (okHttpClient == null) {
			okHttpClient = this.buildClient();
		}
		return okHttpClient;
	}

	private RequestBody prepareParas(Map<String, Object> requestParams) {
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
			if (entry.getValue() instanceof File) {
				builder.addFormDataPart(entry.getKey(),
						((File) entry.getValue()).getName(),
						RequestBody.create(MultipartBody.FORM,
								((File) entry.getValue())));
			} else {
				builder.addFormDataPart(entry.getKey(), entry.getValue() + "");
			}
		}

		return builder.build();
	}

	@Override
	public String excuteHttpPost() throws UnsupportedEncodingException {

		OkHttpClient httpClient = getClient();
		StringBuilder parasBody = new StringBuilder();
		int index = 0;
		// requestParams must not be null; pairs follow the map's iteration order.
		for (String key : requestParams.keySet()) {
			if (index > 0) {
				parasBody.append("&");
			}
			// Only the value goes through URLEncoder; the key is appended as given. For example, q
			// -> "a b&c" becomes q=a+b%26c, and a null value becomes "null".
			parasBody.append(String.format("%s=%s", key,
					URLEncoder.encode(requestParams.get(key) + "", "utf-8")));
			index++;
		}

		// For {"q":"x","n":1} this gives url?q=x&n=1, with the order taken from the map; an empty
		// map leaves url ending in "?".
		String fullUrl = String.format("%s?%s", url, parasBody.toString());

		// No request body is sent; every parameter travels in the URL.
		Request request = new Request.Builder().get()
				.url(fullUrl)
				.build();
		// 执行请求
		Response response = null;
		String respResult = null;
		try {
			response = httpClient.newCall(request).execute();
			// The response body is read whatever the status code, so an error page is returned as
			// text.
			respResult = response.body().string();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		} finally {
			try {
				if (response != null) {
					// Closing frees the connection; close errors are ignored so they cannot
					// replace the result or the original exception.
					response.close();
				}
			} catch (Exception ex) {
			}
		}
		return respResult;
	}

	/** 不声明受检异常，直接抛出原异常 **/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
