/*
 * Sends a form POST through Volley and turns the response body into a T with Gson, using the Type
 * given at construction. One listener object serves both as Volley's error listener and as the
 * success callback in deliverResponse, and the params map becomes the request body through
 * getParams.
 */
package com.norsanor.utils;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 类型： 类
 * 功能：post方式联网
 */
public class PostObjectRequest<T> extends Request<T> {

	private Gson mGson = new Gson();
	private ResponseListener mListener;
	//反射的类型
	private Type mClazz;
	private Map<String, String> mParams;

	public PostObjectRequest(String url, Map<String, String> params,
                             Type clazz, ResponseListener listener) {
		// Passing the listener here registers it for errors; successes reach it through
		// deliverResponse.
		super(Method.POST, url, listener);
		mListener = listener;
		mClazz = clazz;// 反射的类型
		// Responses are never read from or written to Volley's cache.
		setShouldCache(false);
		mParams = params;

	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> parsed;
		try {
			// Charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
			// none is given.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Log.i("info","json数据是什么"+jsonString);
			T result = mGson.fromJson(jsonString, mClazz);
			parsed = Response.success(result,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			parsed = Response.error(new ParseError(e));
		} // 解析网络数据
		return parsed;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}
}
