/*
 * Sends requestParams as a JSON POST body through OkHttp, adding each header. Gson turns the map
 * into JSON, and the call runs synchronously on a client shared by all instances. The body text is
 * returned whatever the status code, and failures are rethrown unchecked.
 */
package com.network.server.impl;

import com.network.server.iface.IHttpEventBaseImpl;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 使用OkHttp的JSON请求实现
 * 
 * 
 */
public class IOKHttpJsonReqImpl extends IHttpEventBaseImpl {

	public final String url;//请求访问地址
	public final Map<String, Object> requestParams;//请求参数
	public final Map<String, String> headerParams;//头部参数信息

	/**
	 * Shared by every instance; getClient creates it on first use with 15-second connect, read and
	 * write timeouts.
	 */
	public static OkHttpClient okHttpClient;//okHttp

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	public OkHttpClient client;

	public IOKHttpJsonReqImpl(String url, Map requestParams, Map headerParams) {
		this.url = url;
		this.requestParams = requestParams;
		this.headerParams = headerParams;
	}

	private OkHttpClient getClient() {
		if (okHttpClient == null) {
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
					.readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
					.writeTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
		}
		return okHttpClient;
	}

	@Override
	public String excuteHttpPost() {
		OkHttpClient httpClient = getClient();
		Gson gson = new Gson();
		// Gson serialises the map as a JSON object, for example {"id":3,"name":"a"}; a null map
		// serialises to the text null.
		String jsonBean = gson.toJson(requestParams);
		RequestBody requestBody = RequestBody.create(JSON, jsonBean);//exp {"key":"value"}
		Request.Builder builder = new Request.Builder();
		builder.post(requestBody);
		builder.url(url);
		if (headerParams != null && headerParams.size() > 0) {
			for (String key : headerParams.keySet()) {
				// Each header is appended, so repeated names are kept rather than replaced.
				builder.addHeader(key, headerParams.get(key));
			}
		}
		Request request = builder.build();
		// 执行请求
		Response response = null;
		String respResult = null;
		try {
			response = httpClient.newCall(request).execute();
			// The status is not checked; an error reply's body is returned as the result.
			respResult = response.body().string();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		} finally {
			try {
				if (response != null) {
					// Closing frees the connection; errors from close are ignored so the read
					// result or the original exception wins.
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
