/*
 * Shared integer status codes from 1000 upward, compared against BaseRsltParams.status, as in
 * dealUserTokenError.
 */
package com.network.model;

/**
 * http网络请求的通用错误码
 *
 */
public class HttpErrorReturn {

	/**
	 * BaseLogicHttpManager判断token失效时也用此状态码。
	 */
	public static final int ERROR_SERVER = 1000;
	public static final int ERROR_USERNAME_EXSITED = 1001;
	public static final int ERROR_PARAM = 1002;
	public static final int ERROR_USERNAME_NOT_EXSIT = 1003;
	public static final int ERROR_THEME = 1004;

}
