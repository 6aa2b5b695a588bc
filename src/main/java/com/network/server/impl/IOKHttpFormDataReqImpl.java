/*
 * Sends a multipart form POST through OkHttp. File parameters become file parts, with a MIME type
 * found from the file extension. The other parameters become text parts, and every header is added
 * before the call runs synchronously. The response body is returned whatever the status code, and
 * failures are rethrown unchecked.
 */
package com.network.server.impl;

import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import com.network.server.iface.IHttpEventBaseImpl;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 使用OkHttp的表单请求实现
 * 
 * 
 */
public class IOKHttpFormDataReqImpl extends IHttpEventBaseImpl {

	public final String url;
	public final Map<String, Object> requestParams;
	public final Map<String, String> headerParams;
	public final Map<String, Object> fileReqParams;

	/**
	 * Shared by all instances; getClient builds it on first use with 15-second connect, read and
	 * write timeouts.
	 */
	public static OkHttpClient okHttpClient;

	public IOKHttpFormDataReqImpl(String url, Map requestParams,
			Map fileReqParams, Map headerParams) {
		this.url = url;
		this.requestParams = requestParams;
		this.fileReqParams = fileReqParams;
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

	/**
	 * 通过媒体元数据获取文件的MIME类型
	 * 
	 * @param path
	 * @return MIME类型
	 */
	public static String getMimeType(String path) {
		// Reads the type from the media file's own metadata. It starts at "text/plain" and keeps
		// that default when the path is null or setDataSource throws a RuntimeException; otherwise
		// it takes whatever extractMetadata returns.
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		String type = "text/plain";
		try {
			if (null != path) {
				retr.setDataSource(path);
				type = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
			}
		} catch (RuntimeException ex) {

		} finally {
			try {
				// Releases the retriever whether or not reading succeeded.
				retr.release();
			} catch (IOException ex) {
			}
		}
		return type;
	}

	private String getSuffix(File file) {
		// Returns null for a missing file, a directory, an empty name, a name ending in a dot, or
		// a name with no dot.
		if (null == file || !file.exists() || file.isDirectory()) {
			return null;
		}
		String fileName = file.getName();
		if (fileName.equals("") || fileName.endsWith(".")) {
			return null;
		}
		int index = fileName.lastIndexOf(".");
		if (index != -1) {
			// Only the text after the last dot counts, lowercased with Locale.US: "Photo.JPG"
			// gives "jpg" and "a.tar.gz" gives "gz".
			return fileName.substring(index + 1).toLowerCase(Locale.US);
		} else {
			return null;
		}
	}

	private String getMimeType(File file) {
		String suffix = getSuffix(file);
		String type = "file/*";
		if (suffix == null) {
			return type;
		}
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				suffix);
		if (mime == null || mime.isEmpty()) {
			return type;
		}
		return mime;
	}

	@Override
	public String excuteHttpPost() {

		OkHttpClient httpClient = getClient();

		// 创建请求数据的实体
		MultipartBody.Builder builder = new MultipartBody.Builder();

		// 设置为表单提交
		builder.setType(MultipartBody.FORM);

		if (fileReqParams != null && fileReqParams.size() > 0) {
			for (String key : fileReqParams.keySet()) {
				// Every value in fileReqParams must be a File; any other type fails this cast.
				File file = (File)fileReqParams.get(key);
				RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file)), file);
				// The part's file name sent to the server is the local file name, without its
				// directory.
				builder.addFormDataPart(key, file.getName(), requestBody);
			}
		}

		// 上传一些字符串数据
		if (requestParams != null && requestParams.size() > 0) {
			for (String key : requestParams.keySet()) {
				// Values are concatenated with "", so null is sent as the text "null" and numbers
				// as their decimal form.
				builder.addFormDataPart(key, requestParams.get(key) + "");
			}
		}

		// 创建请求对象
		MultipartBody multipartBody = builder.build();
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.post(multipartBody); // 传参数
		requestBuilder.url(url); // 上传的地址
		if (headerParams != null && headerParams.size() > 0) {

			for (String key : headerParams.keySet()) {
				// addHeader appends the header rather than replacing one of the same name.
				requestBuilder.addHeader(key, headerParams.get(key));// 设置头信息
			}
		}

		Request request = requestBuilder.build();
		// 执行请求
		Response response = null;
		String respResult = null;
		try {
			response = httpClient.newCall(request).execute();
			// The status code is not checked, so the body of a 500 reply is returned just as a 200
			// body would be.
			respResult = response.body().string();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		} finally {
			try {
				if (response != null) {
					// Closing frees the connection; a failure while closing is ignored so it
					// cannot hide the result or the original exception.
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
