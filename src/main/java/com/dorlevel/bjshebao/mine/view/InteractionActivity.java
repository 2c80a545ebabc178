/*
 * Collects a question typed by the user and sends it to InteractionListActivity as the "keyword"
 * extra, started for a result. A later RESULT_OK result carries the submitted text back, and it is
 * kept in mSendInfo so that retyping the same text flags the next search. When the stored user
 * type is 1, onCreate also sends a "getInformation" request. Its reply goes to mHandler, which may
 * send the user back to MainActivity. The history button opens InteractionHistroyActivity.
 */
package com.dorlevel.bjshebao.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 社保问答
 */
public class InteractionActivity extends BaseActivity {

	@ViewInject(R.id.interaction_et)
	private EditText et;

	/**
	 * Text last reported as submitted by the list screen. It stays null until the first RESULT_OK
	 * result and is read only by onClickMatch.
	 */
	private String mSendInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result replaces mSendInfo. A canceled result, such as after a back
		// press, keeps the previous value.
		if (resultCode == Activity.RESULT_OK) {
			mSendInfo = data.getStringExtra("sendinfo");
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int action = msg.what;
			// A null obj skips the switch entirely, so a reply without a pojo shows nothing.
			BasePojo pojo = (BasePojo) msg.obj;
			if (pojo != null)
				switch (action) {
				case 2:
					// Only error codes "12" and "29" show a dialog. Every other code, success
					// included, is ignored here.
					if (pojo.getErrorCode().equals("12") || pojo.getErrorCode().equals("29")) {
						final MyDialog dialog = SheBaoUtils.createMyDialog(pojo.getErrorMsg());
						dialog.cancelBack();
						dialog.setOnOkClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Shared data is cleared before MainActivity is started.
								// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
								// existing MainActivity in the task.
								ShareData.clear();
								Intent intent = new Intent(InteractionActivity.this, MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								dialog.dismiss();
							}
						});
						dialog.show(getSupportFragmentManager(), "");
					}
					break;
				default:
					break;
				}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);
		ViewUtils.inject(this);
		super.defaultInit(null);
		// The request is sent only for user type 1. Other user types open the screen without any
		// network call.
		if (ShareData.getShareIntData(Const.SHARE_USER_TYPE) == 1) {
			BaseRequest br = new BaseRequest();
			br.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
			br.request.put("userstatus", ShareData.getShareStringData(Const.SHARE_USER_STATUS));
			// obtainMessage(2) sets what=2, which matches the only handled case in mHandler.
			new DoNetwork("getInformation", br, mHandler.obtainMessage(2)).execute();
		}
	}

	/**
	 * 回退
	 * 
	 * @param v
	 */
	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 匹配问题
	 * 
	 * @param v
	 */
	@OnClick(R.id.interaction_match_btn)
	public void onClickMatch(View v) {
		String inputInfo = et.getText().toString();
		// Empty input shows a toast and returns without opening the list.
		if (TextUtils.isEmpty(inputInfo)) {
			ToolsCommon.showTShort(this, "请输入问题信息");
			return;
		}
		// Example: if mSendInfo is "abc", input "abc" adds isrepeat=true, while input "abcd" adds
		// no flag.
		Intent intent = new Intent(this, InteractionListActivity.class);
		// Only the same text as the last submitted question is flagged "isrepeat", and the list
		// screen then refuses to submit it.
		if (!TextUtils.isEmpty(mSendInfo) && inputInfo.equals(mSendInfo)) {
			intent.putExtra("isrepeat", true);
		}
		intent.putExtra("keyword", inputInfo);
		// onActivityResult does not check the request code 0, so any result from this launch is
		// treated the same way.
		startActivityForResult(intent, 0);
	}

	/**
	 * 查看提问历史
	 * 
	 * @param v
	 */
	@OnClick(R.id.interaction_btn)
	public void onClickHistroy(View v) {
		startActivity(new Intent(this, InteractionHistroyActivity.class));
	}

}
