package com.common.tools;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.concurrent.TimeUnit;

/**
 * 网络请求：所有请求共用一个 OkHttpClient，以 tag 取消
 */
public class ToolsNet {
	private static final OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(MyConst.TIMEOUT, TimeUnit.SECONDS);
		client.setReadTimeout(MyConst.TIMEOUT, TimeUnit.SECONDS);
		client.setWriteTimeout(MyConst.TIMEOUT, TimeUnit.SECONDS);
	}

	public static void enqueue(Request request, Callback callback) {
		client.newCall(request).enqueue(callback);
	}

	public static void cancelHttp(String tag) {
		client.cancel(tag);
	}
}
