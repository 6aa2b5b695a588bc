package com.network.server.impl;

import com.network.server.iface.IHttpEventBaseImpl;

import d.f.c.k_2;

import g.a0;
import g.d0;
import g.e0;
import g.f0;
import g.y;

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
	 * Shared by all instances of this class and built once with 15 s connect, read and write
	 * timeouts.
	 */
	public static a0 okHttpClient;//okHttp

	public static final y JSON = y.parse("application/json; charset=utf-8");

	public a0 client;

	public IOKHttpJsonReqImpl(String url, Map requestParams, Map headerParams) {
		this.url = url;
		this.requestParams = requestParams;
		this.headerParams = headerParams;
	}

	private a0 getClient() {
		if (okHttpClient == null) {
			okHttpClient = new a0.a()
					.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
					.readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
					.writeTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
		}
		return okHttpClient;
	}

	@Override
	public String excuteHttpPost() {
		a0 httpClient = getClient();
		k_2 gson = new k_2();
		// The whole parameter map becomes a single JSON text in the request body, for example
		// {"id":1,"name":"a"}.
		String jsonBean = gson.toJson(requestParams);
		e0 requestBody = e0.create(JSON, jsonBean);//exp {"key":"value"}
		d0.a builder = new d0.a();
		builder.post(requestBody);
		builder.url(url);
		// A null or empty header map adds no headers. addHeader appends rather than replaces.
		if (headerParams != null && headerParams.size() > 0) {
			for (String key : headerParams.keySet()) {
				builder.addHeader(key, headerParams.get(key));
			}
		}
		d0 request = builder.build();
		// 执行请求
		f0 response = null;
		String respResult = null;
		try {
			response = httpClient.newCall(request).execute();
			// The body is fully read before the finally block closes the response.
			respResult = response.body().string();
		} catch (Throwable e) {
			// Failures are rethrown unchanged. HttpConnectThread turns them into a "" callback.
			throw sneakyThrow(e);
		} finally {
			try {
				if (response != null) {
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
