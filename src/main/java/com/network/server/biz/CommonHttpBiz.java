/*
 * Chooses a request implementation from the protocol type and runs it on a fresh
 * HttpConnectThread. The constructor only selects and stores; nothing goes over the network until
 * excuteHttpRequest is called. Each call to that method starts another thread and sends the
 * request again, with the result reaching the callback on the main thread.
 */
package com.network.server.biz;

import com.network.server.HttpConnectThread;
import com.network.server.iface.IHttpConnectCallBack;
import com.network.server.iface.IHttpEventBase;
import com.network.server.impl.IOKHttpFormDataReqImpl;
import com.network.server.impl.IOKHttpJsonReqImpl;
import com.network.server.impl.OkHttpImpl;

import java.util.Map;

/**
 * Http通用接口处理类
 * 
 * 
 */
public class CommonHttpBiz {

	/** 对外公开的事件接口 **/
	public IHttpConnectCallBack mCallBack;
	/** Http请求事件接口 **/
	public IHttpEventBase mHttpEventBaseImpl;

	/**
	 * 构造方法
	 * 
	 * @param type
	 *            Http请求方法类型
	 * @param url
	 *            Http的URL 请求地址
	 * @param requestParams
	 *            Http的请求参数,这里请求map参数图设置为Object是考虑可以设计一些复杂的参数及实体进来，如文件等操作。
	 * @param headerParams
	 *            Http请求的头信息设置
	 * @param fileRequestParams
	 *            文件请求参数设置
	 * @param callBack
	 *            Http请求回调处理
	 */
	public CommonHttpBiz(CommHttpBizType type, String url,
			Map requestParams, Map<String, String> headerParams,
			Map fileRequestParams, IHttpConnectCallBack callBack) {
		// JSON, a null type and any other value build a JSON body with headers, and FormData also
		// passes file parameters. UrlEncode builds OkHttpImpl from url and requestParams alone, so
		// headerParams and fileRequestParams have no effect for it.
		if (CommHttpBizType.JSON == type) {
			// Json化处理的okHttp请求
			this.mHttpEventBaseImpl = new IOKHttpJsonReqImpl(url,
					requestParams, headerParams);
		} else if (CommHttpBizType.FormData == type) {
			// key值绑定方式的okHttp请求，用于文件上传时使用。
			this.mHttpEventBaseImpl = new IOKHttpFormDataReqImpl(url,
					requestParams, fileRequestParams, headerParams);
		} else if (CommHttpBizType.UrlEncode == type) {
			// UrlEncode编码的okHttp请求
			this.mHttpEventBaseImpl = new OkHttpImpl(url, requestParams);
		} else {
			// 默认是Json化处理的okHttp请求
			this.mHttpEventBaseImpl = new IOKHttpJsonReqImpl(url,
					requestParams, headerParams);
		}
		this.mCallBack = callBack;
	}

	/**
	 * 启动线程
	 */
	public void excuteHttpRequest() {
		// Returns at once; the callback fires later on the main thread.
		new HttpConnectThread(this.mHttpEventBaseImpl, this.mCallBack).start();
	}
}
