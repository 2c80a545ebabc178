/*
 * Shows up to two staff entries tied to the stored social security number, and lets the user
 * delete one or add a new one. onCreate builds a reusable confirm dialog, starts a loading
 * indicator and posts getUserInformation, whose reply arrives in mHandler as what 1. The delete
 * buttons record the chosen slot in mDeletePosition before opening the dialog, and the dialog's OK
 * handler posts deleteoauser as what 2. mHandler first ends the loading indicator, stops on a null
 * reply or any error code other than "0", and then updates the two slots and the add button.
 */
package com.dorlevel.bjshebao.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.view.VerificationCodeActivity;
import com.dorlevel.bjshebao.mine.pojo.StaffPojo;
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

import java.util.List;

public class ManageStaffActivity extends BaseActivity {

	@ViewInject(R.id.staff1)
	View mStaffView1;
	@ViewInject(R.id.staff2)
	View mStaffView2;

	@ViewInject(R.id.add_staff)
	View mAddStaff;

	@ViewInject(R.id.name1)
	TextView mName1;
	@ViewInject(R.id.name2)
	TextView mName2;
	@ViewInject(R.id.phone1)
	TextView mPhone1;
	@ViewInject(R.id.phone2)
	TextView mPhone2;
	@ViewInject(R.id.card1)
	TextView mCard1;
	@ViewInject(R.id.card2)
	TextView mCard2;
	@ViewInject(R.id.tv_title)
	TextView mTitle;
	private Context instance;
	private MyDialog mDialog;

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SheBaoUtils.endLoding();
			int what = msg.what;
			// A null obj is treated as a failed request, so both the list reply and the delete
			// reply stop here with a toast.
			if (msg.obj == null) {
				ToolsCommon.showTShort(instance, "网络请求失败");
				return;
			}
			BasePojo basePojo = (BasePojo) msg.obj;
			if (!basePojo.getErrorCode().equals("0")) {
				ToolsCommon.showTShort(instance, basePojo.getErrorMsg());
				return;
			}
			switch (what) {
				case 1:
					List<StaffPojo> list = ToolsCommon.parseArray(
							basePojo.getInfo(), StaffPojo.class);
					// A null from parseArray is reported as a malformed reply, while an empty list
					// still goes on to the size checks.
					if (list == null) {
						ToolsCommon.showTShort(instance, "返回信息异常");
						return;
					}
					int size = list.size();
					// The layout has two fixed slots. Zero entries hide both slots, one entry
					// fills slot 1, and two entries fill both and hide the add button because no
					// slot is free. A list longer than two matches no branch, so the views keep
					// their current state.
					if (size == 0) {
						mStaffView1.setVisibility(View.GONE);
						mStaffView2.setVisibility(View.GONE);
						mAddStaff.setVisibility(View.VISIBLE);
					} else if (size == 1) {
						mStaffView1.setVisibility(View.VISIBLE);
						mStaffView2.setVisibility(View.GONE);
						mAddStaff.setVisibility(View.VISIBLE);

						StaffPojo sp = list.get(0);
						mName1.setText(sp.getName());
						// The phone field shows getUserlog, and this displayed text is what the
						// delete request later sends as users.
						mPhone1.setText(sp.getUserlog());
						mCard1.setText(sp.getIdcard());
					} else if (size == 2) {
						mStaffView1.setVisibility(View.VISIBLE);
						mStaffView2.setVisibility(View.VISIBLE);
						mAddStaff.setVisibility(View.GONE);

						StaffPojo sp1 = list.get(0);
						StaffPojo sp2 = list.get(1);

						mName1.setText(sp1.getName());
						mPhone1.setText(sp1.getUserlog());
						mCard1.setText(sp1.getIdcard());

						mName2.setText(sp2.getName());
						mPhone2.setText(sp2.getUserlog());
						mCard2.setText(sp2.getIdcard());
					}
					break;
				case 2:
					ToolsCommon.showTShort(instance, "删除成功");
					// mDeletePosition still holds the slot chosen before the dialog opened. The
					// deleted entry's slot is hidden and adding is offered again without reloading
					// the list.
					if (mDeletePosition == 1) {
						mStaffView1.setVisibility(View.GONE);
					} else {
						mStaffView2.setVisibility(View.GONE);
					}
					mAddStaff.setVisibility(View.VISIBLE);
					break;
				default:
					break;

			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_staff);
		super.defaultInit(null);
		ViewUtils.inject(this);
		mTitle.setText("员工管理");
		instance = this;
		mDialog = SheBaoUtils.createMyDialog(true, false);
		mDialog.setTitle("提示");
		mDialog.setInfo("确定要删除吗？");
		mDialog.setTag(2);
		// mDeletePosition is read at click time: 1 sends the phone shown in slot 1, and any other
		// value sends slot 2's phone.
		mDialog.setOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BaseRequest br = new BaseRequest();
				br.request.put("socialSecurityId",
						ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
				br.request.put("logname",
						ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
				if (mDeletePosition == 1) {
					br.request.put("users", mPhone1.getText());
				} else {
					br.request.put("users", mPhone2.getText());
				}
				new DoNetwork("deleteoauser", br, mHandler
						.obtainMessage(2)).execute();
				mDialog.dismiss();
				// This loading indicator is closed in mHandler when the what 2 reply arrives.
				SheBaoUtils.startLoading(getSupportFragmentManager(), true,
						"正在执行中...", false);
			}
		});
		SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在加载中...",
				false);
		BaseRequest br = new BaseRequest();
		br.request.put("socialSecurityId",
				ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
		new DoNetwork("getUserInformation", br, mHandler
				.obtainMessage(1)).execute();
	}

	/**
	 * Only the delete buttons set this value, and it stays 0 until one of them is pressed.
	 */
	private int mDeletePosition;

	@OnClick({ R.id.rl_back, R.id.delete_btn1, R.id.delete_btn2,
			R.id.add_staff })
	void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.delete_btn1:
				mDeletePosition = 1;
				mDialog.show(getSupportFragmentManager(), "");
				break;
			case R.id.delete_btn2:
				mDeletePosition = 2;
				mDialog.show(getSupportFragmentManager(), "");
				break;
			case R.id.add_staff:
				intent = new Intent(this, VerificationCodeActivity.class);
				intent.putExtra("staff", true);
				startActivity(intent);
				break;
		}
	}
}
