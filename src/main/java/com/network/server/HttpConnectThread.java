/*
 * Runs one request off the calling thread and delivers its result to the callback on the main
 * thread. run calls excuteHttpPost on the event and then posts a Runnable to one Handler bound to
 * the main Looper. That Handler is shared by every instance and created on first use. The callback
 * gets the response text, or "" when the result is null or any Throwable escapes the request.
 */
package com.network.server;

import android.os.Handler;
import android.os.Looper;

import com.network.server.iface.IHttpConnectCallBack;
import com.network.server.iface.IHttpEventBase;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器连接的线程
 * 
 * 
 */
public class HttpConnectThread extends Thread {

	/** Http请求事件接口 **/
	public IHttpEventBase mHttpEvent;
	/** 对外公开的事件接口 **/
	public IHttpConnectCallBack mCallBack;

	public HttpConnectThread(IHttpEventBase httpEvent,
			IHttpConnectCallBack callBack) {
		this.mHttpEvent = httpEvent;
		this.mCallBack = callBack;
	}

	public static InternalHandler sHandler = null;

	/**
	 * The class lock makes threads finishing at the same time agree on a single handler instead of
	 * each creating its own.
	 */
	public static Handler getHandler() {
		synchronized (HttpConnectThread.class) {
			if (sHandler == null) {
				sHandler = new InternalHandler();
			}
			return sHandler;
		}
	}

	public static class InternalHandler extends Handler {
		/**
		 * Binding to Looper.getMainLooper() makes posted callbacks run on the main thread,
		 * whichever worker thread posts them.
		 */
		public InternalHandler() {
			super(Looper.getMainLooper());
		}
	}

	private String getHttpResult(String code, String result) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", code);
			obj.put("msg", result);
		} catch (JSONException e) {

		}
		return obj.toString();
	}

	@Override
	public void run() {
		try {
			// Blocks this worker thread until the implementation has sent the request and read the
			// whole body.
			final String result = this.mHttpEvent.excuteHttpPost();
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					HttpConnectThread.this.mCallBack
							.onHttpFinishCallBack(result == null ? ""
									: result);
				}
			});
		} catch (IOException e) {
			/** IOException - 网络异常、服务器连接异常 **/
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Reached for the declared UnsupportedEncodingException and also for network
					// IOExceptions that the implementations rethrow without declaring them; the
					// callback still runs, with "".
					HttpConnectThread.this.mCallBack
							.onHttpFinishCallBack("");
				}
			});
		} catch (Exception e) {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					HttpConnectThread.this.mCallBack
							.onHttpFinishCallBack("");
				}
			});
		} catch (Throwable e) {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					HttpConnectThread.this.mCallBack
							.onHttpFinishCallBack("");
				}
			});
			// Anything that is not an Exception, such as an Error, is rethrown after the empty
			// result is posted, so it ends this thread; the compiler accepts this because no
			// checked exception is left to reach this clause.
			throw e;
		}
	}
}
