package com.dorlevel.bjshebao.homepage.address;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 经办网点详情：名称、地址、电话
 */
public class AddressInfoActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	@ViewInject(R.id.address_name)
	private TextView mName;
	@ViewInject(R.id.address_info)
	private TextView mAddress;
	@ViewInject(R.id.address_phone)
	private TextView mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_info);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("经办网点");
		AddressPojo info = (AddressPojo) getIntent().getSerializableExtra("info");
		mName.setText(info.getMapAddressoffice());
		mAddress.setText("地址：" + info.getMapAddressname());
		mPhone.setText("电话：" + info.getMapPhone1());
	}

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}
}
