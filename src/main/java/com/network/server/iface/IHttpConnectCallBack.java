/*
 * Receives the response text, or an empty string when the request fails.
 */
package com.network.server.iface;

/**
 * 请求服务器连接得到数据后的回调接口
 * 
 * 
 */
public interface IHttpConnectCallBack {
	public void onHttpFinishCallBack(String result);
}
