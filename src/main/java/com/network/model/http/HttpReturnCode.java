package com.network.model.http;

/**
 * 自定义处理http请求错误返回的异常statusCode值，以"-6XXXXX"作为开始.
 */
public class HttpReturnCode {

	/**请求发生IOException异常*/
	public static final String RETURN_CODE_IOEXCEPTION = "-600003";
	/**请求的 json格式化发生异常*/
	public static final String RETURN_CODE_JSONEXCEPTION = "-600002";
	/**请求发生超时异常*/
	public static final String RETURN_CODE_TIMEOUT_EXCEPTIONE = "-600004";
	/**连接发生协议异常*/
	public static final String RETURN_CODE_CLIENT_PROTOCOL = "-600001";

	/**未定义的异常*/
	public static final String RETURN_CODE_EXCEPTIONE = "-600005";





}
