/*
 * One blocking call that sends a request and returns the response body.
 */
package com.network.server.iface;

import java.io.UnsupportedEncodingException;

/**
 * 请求服务器连接的基础抽象接口
 * 
 * 
 */
public interface IHttpEventBase {
	public String excuteHttpPost() throws UnsupportedEncodingException;
}
