package com.network.server.biz;

/**
 * Http协议类型
 * 
 * <p>
 * 1)JSON格式<br/>
 * 2)表单格式<br/>
 * 3)UrlEncode格式<br/>
 * 
 */
public enum CommHttpBizType {
	/**
	 * Chooses the implementation in CommonHttpBiz. A null type falls back to JSON.
	 */
	JSON(1), FormData(2), UrlEncode(3);

	CommHttpBizType(int value) {
	}
}
