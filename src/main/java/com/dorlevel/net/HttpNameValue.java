/*
 * Wraps one form-encoded POST. The constructor builds the body from an action name and the
 * request's JSON, and also builds a callback that parses the reply into BasePojo. execute hands
 * both to ToolsNet, and subclasses receive the outcome through OnSuccess or OnFailure. Replies
 * with error code 888 or 666 never reach OnSuccess: one dialog shared by the whole class shows the
 * server's message on the main thread, and confirming it calls ShareData.clearWithoutVersionCode
 * and restarts MainActivity in a new task.
 */
package com.dorlevel.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsNet;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.MyApplication;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.ShareData;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class HttpNameValue {

	/**
	 * The dialog is static, so every request shares it. It is built on the application context,
	 * which has no window token; the static block below therefore gives it a system-alert window
	 * type.
	 */
	static AlertDialog mDilaog = new AlertDialog.Builder(MyApplication.getInstance())
			.setTitle("提示")
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					ShareData.clearWithoutVersionCode();
					Intent intent = new Intent(MyApplication.getInstance(),
							MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					MyApplication.getInstance().startActivity(intent);

				}
			}).create();

	static {
		mDilaog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	private Request request;
	private Callback callback;

	@SuppressWarnings("deprecation")
	public HttpNameValue(final String name, BaseRequest request, String url) {
		String json = request.getJSONString();
		// The action name goes in form field a and the whole request JSON in params. The same name
		// becomes the Request tag, which is the value cancelHttp takes.
		RequestBody formBody = new FormEncodingBuilder().add("a", name)
				.add("params", json).build();

		// params carry the session token, so only the action is logged
		LogUtils.v("请求信息: " + name);

		this.request = new Request.Builder().tag(name).post(formBody)
				.url(url).build();

		callback = new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {

				// The body is read as a string once, here. Both logging and parsing then use this
				// copy.
				String json = response.body().string();

				LogUtils.v("返回信息: " + name + " : " + json);
				BasePojo pojo = null;

				try {
					pojo = JSON.parseObject(json, BasePojo.class);
				} catch (Exception e) {
					LogUtils.e("json解析异常!");
				}

				final BasePojo result = pojo;
				// A null pojo, meaning the JSON could not be parsed, skips this check and is
				// passed to OnSuccess as null. For the two session error codes, the dialog is
				// posted to the main looper because Android dialogs must be shown from the UI
				// thread.
				if (result != null
						&& (result.getErrorCode().equals("888") || result
								.getErrorCode().equals("666"))) {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							showDialog(result.getErrorMsg());
						}
					});
				} else {

					OnSuccess(result);

				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				LogUtils.e("返回信息: " + name + " : " + "网络请求异常 "
						+ e.getMessage());
				OnFailure(request, e);
			}
		};
	}

	public abstract void OnSuccess(BasePojo result);

	public abstract void OnFailure(Request request, IOException e);

	public void execute() {
		ToolsNet.enqueue(request, callback);
	}

	public static void cancelHttp(String tag) {
		ToolsNet.cancelHttp(tag);
	}

	/**
	 * Does nothing while the dialog is already showing. A burst of 888 or 666 replies therefore
	 * shows only the first message.
	 */
	private void showDialog(String message) {
		if (!mDilaog.isShowing()) {
			mDilaog.setMessage(message);
			mDilaog.show();
		}
	}

}
