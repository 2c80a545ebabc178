/*
 * Shows an agreement text fetched from the server, lets the user tick an acceptance box, and opens
 * VerificationCodeActivity only when the box is ticked. onCreate builds a retry dialog, then
 * either calls doNetwork or restores what onSaveInstanceState stored. doNetwork sends the request
 * and shows a loading indicator. mHandler closes that indicator; on any failure it reopens the
 * retry dialog, and on success it renders the HTML, ticks the box and keeps two image URLs that
 * the button forwards for enterprise users.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.pojo.Protocal;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EnterpriseProtocolActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.checkbox)
	ImageView mCheckboxIV;
	@ViewInject(R.id.btn)
	Button mBtn;
	@ViewInject(R.id.protocol_info)
	TextView mInfo;
	private boolean isChecked = false;
	private String mImageFileUrl1;
	private String mImageFileUrl2;
	private boolean isEnterprise;
	private String mShowInfo;
	private MyDialog mDialog;
	/**
	 * Receives the DoNetwork result, where a null msg.obj means the request failed. Each failure
	 * branch shows mDialog, whose buttons either retry through doNetwork or close the screen.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SheBaoUtils.endLoding();
			BasePojo pojo = (BasePojo) msg.obj;
			if (pojo == null) {
				ToolsCommon.showTShort(EnterpriseProtocolActivity.this,
						"网络请求失败");
				mDialog.show(getSupportFragmentManager(), "");
			} else if (!pojo.getErrorCode().equals("0")) {
				ToolsCommon.showTShort(EnterpriseProtocolActivity.this,
						pojo.getErrorMsg());
				mDialog.show(getSupportFragmentManager(), "");
			} else {
				Protocal info = ToolsCommon.parseObject(pojo.getInfo(),
						Protocal.class);
				if (info == null) {
					ToolsCommon
							.showTShort(EnterpriseProtocolActivity.this, "返回信息异常");
					mDialog.show(getSupportFragmentManager(), "");
				} else if (!TextUtils.isEmpty(info.getContent())) {
					mShowInfo = info.getContent();
					mInfo.setText(Html.fromHtml(info.getContent()));
					mCheckboxIV.setImageResource(R.drawable.protocol_checkbox_yes);
					// The box is ticked automatically once the text arrives, so the user can
					// continue without tapping it.
					isChecked = true;
					mImageFileUrl1 = info.getImageFile();
					mImageFileUrl2 = info.getImageFiles();
				}
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate, or the restored screen loses its
		// text and tick state.
		outState.putString("info", mShowInfo);
		outState.putBoolean("isChecked", isChecked);
		outState.putBoolean("isEnterprise", isEnterprise);
		outState.putString("url1", mImageFileUrl1);
		outState.putString("url2", mImageFileUrl2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_protocol);
		ViewUtils.inject(this);
		super.defaultInit(null);
		title.setText("协议");
		mCheckboxIV.setImageResource(R.drawable.protocol_checkbox);
		// Here the boolean "info" extra marks an enterprise user and defaults to false; it selects
		// both the usertype sent and the extras forwarded on continue.
		isEnterprise = getIntent().getBooleanExtra("info", false);
		mDialog = SheBaoUtils.createMyDialog(true, false);
		mDialog.setTag(2);
		mDialog.setTitle("提示");
		mDialog.setInfo("获取协议失败,是否重新获取?");
		mDialog.setOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				doNetwork();
			}
		});
		mDialog.setOnNoClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				finish();
			}
		});

		// A fresh start fetches the text, while a recreated activity restores the saved values and
		// sends no request.
		if (savedInstanceState == null) {
			doNetwork();
		} else {
			mShowInfo = savedInstanceState.getString("info");
			isChecked = savedInstanceState.getBoolean("isChecked");
			// The saved flag overrides the one just read from the intent.
			isEnterprise = savedInstanceState.getBoolean("isEnterprise");
			mImageFileUrl1 = savedInstanceState.getString("url1");
			mImageFileUrl2 = savedInstanceState.getString("url2");
			if (!TextUtils.isEmpty(mShowInfo)) {
				mInfo.setText(Html.fromHtml(mShowInfo));
			}
			if (isChecked) {
				mCheckboxIV.setImageResource(R.drawable.protocol_checkbox_yes);
			} else {
				mCheckboxIV.setImageResource(R.drawable.protocol_checkbox);
			}
		}
	}

	private void doNetwork() {
		BaseRequest br = new BaseRequest();
		if (isEnterprise) {
			// The usertype is 1 for enterprise users and 2 for everyone else.
			br.request.put("usertype", 1);
		} else {
			br.request.put("usertype", 2);
		}
		new DoNetwork("getagreenment", br, mHandler.obtainMessage(1)).execute();
		// The indicator is shown right after the request starts and is closed at the top of
		// mHandler.
		SheBaoUtils.startLoading(getSupportFragmentManager(),
				true, "正在加载中...", false);
	}

	@OnClick({ R.id.rl_back, R.id.btn, R.id.checkbox })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn:
			// While the box is unticked, the button does nothing and shows no message.
			if (isChecked) {
				// Only enterprise users receive the two image URLs; they are null if no content
				// was ever loaded.
				if (isEnterprise) {
					Intent intent = new Intent(this,
							VerificationCodeActivity.class);
					intent.putExtra("info", true);
					intent.putExtra("url1", mImageFileUrl1);
					intent.putExtra("url2", mImageFileUrl2);
					startActivity(intent);
				} else {
					startActivity(new Intent(this, VerificationCodeActivity.class));
				}

			}
			break;
		case R.id.checkbox:
			// Tapping the box flips the flag and swaps its image, so the user can also untick a
			// box that was ticked automatically.
			isChecked = !isChecked;
			if (isChecked) {
				mCheckboxIV.setImageResource(R.drawable.protocol_checkbox_yes);
			} else {
				mCheckboxIV.setImageResource(R.drawable.protocol_checkbox);
			}
			break;
		default:
			break;
		}
	}
	
}
