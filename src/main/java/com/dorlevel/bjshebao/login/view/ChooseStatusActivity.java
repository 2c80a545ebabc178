/*
 * Lets the user pick the enterprise or personal identity, then opens EnterpriseProtocolActivity
 * or, when the "forget" extra is true, ForgetPasswordActivity. Choosing enterprise adds a true
 * flag ("info" or "enterprise"), while choosing personal opens the same screens with no extra.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 选择身份
 */
public class ChooseStatusActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView mTitle;
	private boolean isForget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_status);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("选择身份");
		// A missing "forget" extra defaults to false, which selects the protocol path.
		isForget = getIntent().getBooleanExtra("forget", false);
	}

	@OnClick({ R.id.enterprise_img, R.id.personal_img, R.id.rl_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enterprise_img:
			if (!isForget) {
				Intent mIntent = new Intent(this, EnterpriseProtocolActivity.class);
				// The personal branch starts this same screen without "info", so the flag is the
				// only thing that tells the two identities apart.
				mIntent.putExtra("info", true);
				startActivity(mIntent);
			}else{
				Intent mIntent = new Intent(this, ForgetPasswordActivity.class);
				mIntent.putExtra("enterprise", true);
				startActivity(mIntent);
			}
			break;
		case R.id.personal_img:
			if (!isForget) {
				startActivity(new Intent(this, EnterpriseProtocolActivity.class));
			}else{
				startActivity(new Intent(this, ForgetPasswordActivity.class));
			}
			break;
		case R.id.rl_back:
			finish();
			break;
		}
	}

}
