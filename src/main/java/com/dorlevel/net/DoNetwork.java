/*
 * Sends a request to the general service endpoint and reports the outcome on the given Message:
 * msg.obj holds the parsed BasePojo, or null on a network failure or an unparsable reply. Unlike
 * the measurement senders, it fills SSOshebaohao from the stored user id rather than the card
 * number, and it adds a token when none is present.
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

public class DoNetwork {

	private HttpNameValue httpCall;
	
	public DoNetwork(String flag, BaseRequest request, final Message msg){
		request.request.put("SSOusertype",
				ShareData.getShareIntData(Const.SHARE_USER_TYPE));
		request.request.put("SSOphone",
				ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
		request.request.put("SSOshebaohao", ShareData
				.getShareStringData(Const.SHARE_USER_ID));
		request.request.put("SSOtoken", SheBaoUtils.getUniCode());
		// A token the caller supplied is kept. Only a missing key gets a value from getUniCode,
		// the same source used for SSOtoken.
		if(!request.request.containsKey("token")){
			request.request.put("token", SheBaoUtils.getUniCode());
		}
		httpCall = new HttpNameValue(flag, request,Const.URL) {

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
	
	public void execute(){
		httpCall.execute();
	}
}
