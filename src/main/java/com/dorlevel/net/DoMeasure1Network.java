/*
 * Sends one request to the first measurement endpoint. The constructor adds the stored user type,
 * phone, card number and a fresh unique code to the caller's request map, then wraps the request
 * in an HttpNameValue. That wrapper's callbacks put the parsed BasePojo, or null on network
 * failure, into the supplied Message and send it.
 */
package com.dorlevel.net;

import android.os.Message;

import com.common.tools.BaseRequest;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 公式计算方法1
 * 请求测算
 *
 */
public class DoMeasure1Network {

	private HttpNameValue httpCall;

	/**
	 * The caller's map is changed in place, so any SSO keys it already held are overwritten. A
	 * null msg.obj can also come from OnSuccess when the reply could not be parsed.
	 */
	public DoMeasure1Network(String flag, BaseRequest request, final Message msg) {
		request.request.put("SSOusertype",
				ShareData.getShareIntData(Const.SHARE_USER_TYPE));
		request.request.put("SSOphone",
				ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
		request.request.put("SSOshebaohao",
				ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
		request.request.put("SSOtoken", SheBaoUtils.getUniCode());
		
		httpCall = new HttpNameValue(flag, request, Const.MEASURE_URL_1) {

			@Override
			public void OnSuccess(BasePojo pojo) {
				msg.obj = pojo;
				msg.sendToTarget();
			}

			@Override
			public void OnFailure(Request request, IOException e) {
				msg.obj = null;
				msg.sendToTarget();
			}
		};
	}

	public void execute() {
		httpCall.execute();
	}

}
