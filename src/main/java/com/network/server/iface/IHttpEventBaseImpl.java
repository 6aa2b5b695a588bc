/*
 * Base for request classes that send an Apache HttpPost and read its body as text. getPost sets
 * connection and socket timeouts and executes the request through NetWorkUtils.getHttpClient(). It
 * treats any status other than 200 as an IOException and aborts the method afterwards. Failures
 * leave unchecked through sneakyThrow.
 */
package com.network.server.iface;

import com.network.utils.NetWorkUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器连接的实现接口
 * 
 * 
 */
public abstract class IHttpEventBaseImpl implements IHttpEventBase {

	public static final String TAG = "IHttpEventBaseImpl";

	public String getPost(HttpPost method) {
		// Uses 15000 ms for both the connection timeout and the socket timeout.
		return this.getPost(method, 15000);
	}

	public String getPost(HttpPost method, int timeout) {
		try {
			String body = null;
			try {
				method.getParams().setParameter("http.connection.timeout", timeout);
				method.getParams().setParameter("http.socket.timeout", timeout);
				HttpResponse response = NetWorkUtils.getHttpClient().execute(method);
				int returnCode = response.getStatusLine().getStatusCode();
				if (response.getStatusLine().getStatusCode() != 200) {
					JSONObject resultObject = new JSONObject();
					try {
						resultObject.put("returnCode", returnCode + "");
					} catch (JSONException e) {
					}
					// A 404 or 500 therefore never returns a body, even if the server sent one.
					throw new IOException();
				}

				body = EntityUtils.toString(response.getEntity());
				response.getEntity().consumeContent();
			} finally {
				// Runs on the success path and the failure path alike, after the body has been
				// read or the exception raised.
				method.abort();
			}

			return body;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Redeclared without a throws clause, so subclasses cannot declare checked exceptions.
	 */
	public abstract String excuteHttpPost();

	/** 不声明受检异常，直接抛出原异常 **/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		// T is inferred as RuntimeException at the call site, so a checked exception passes
		// through undeclared. The return type lets callers write throw sneakyThrow(e) so the
		// compiler sees the method end there.
		throw (T) e;
	}
}
