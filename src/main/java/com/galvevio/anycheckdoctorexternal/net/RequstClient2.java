/*
 * Sends POST requests through one shared asynchronous HTTP client, either as form parameters or as
 * a JSON string encoded to UTF-8 bytes with a JSON content type; each result reaches the handler
 * the caller passes in.
 */
package com.galvevio.anycheckdoctorexternal.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.ByteArrayEntity;

import java.nio.charset.StandardCharsets;

/**
 * 网络请求: 表单 POST 和 JSON POST
 */
public class RequstClient2 {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	public static void post(Context context, String url, String json, AsyncHttpResponseHandler handler) {
		client.post(context, url, new ByteArrayEntity(json.getBytes(StandardCharsets.UTF_8)),
				"application/json;charset=UTF-8", handler);
	}
}
