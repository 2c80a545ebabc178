/*
 * Builds the settings screen of the personal section, hiding entries according to the stored user
 * type and administrator flag. For user type 1 it also posts getInformation, whose reply arrives
 * in mHanlder as what 1. The administrator change, staff management and unit info entries first
 * pass checkStatusFlag, which either allows the navigation or shows a dialog instead. Logging off
 * asks for confirmation and posts updatemessage as what 2. The handler then calls
 * ShareData.clearWithoutVersionCode and returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dorlevel.bjshebao.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsFile;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.view.EnterpriseBaseInfoActivity;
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
 * 
 * 功能: 我的-更多-界面
 * 
 */
public class MoreActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.more_tv_cache)
	TextView cache;
	@ViewInject(R.id.more_rl_administrator)
	View mChangeAdm;

	@ViewInject(R.id.more_rl_danweixinxi)
	View mDanWeiXinXi;

	@ViewInject(R.id.more_rl_manage)
	View mManageStaff;

	@ViewInject(R.id.more_rl_change_password)
	RelativeLayout mUpdatePassword;

	@ViewInject(R.id.more_rl_information)
	RelativeLayout mInformationBtn;
	/**
	 * Created at the end of onCreate for the logoff prompt. Handler case 1 replaces it with an
	 * error dialog, and case 2 dismisses whichever dialog it holds.
	 */
	MyDialog dialog;
	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// obj is cast without a null check. Case 1 guards against null, while case 2 never
			// reads the value.
			BasePojo pojo = (BasePojo) msg.obj;
			switch (what) {
				case 1:
					if (pojo != null) {
						// Only error codes 12 and 29 react here. Any other reply to
						// getInformation, success included, leaves the screen unchanged.
						if (pojo.getErrorCode().equals("12")
								|| pojo.getErrorCode().equals("29")) {
							dialog = SheBaoUtils.createMyDialog(pojo.getErrorMsg());
							dialog.cancelBack();
							dialog.setOnOkClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// 先清除缓存
									ShareData.clearWithoutVersionCode();
									Intent it = new Intent(MoreActivity.this, MainActivity.class);
									// With CLEAR_TOP, activities above an existing MainActivity in
									// the task are finished, so this screen also leaves the back
									// stack.
									it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(it);
									dialog.dismiss();
								}
							});
							dialog.show(getSupportFragmentManager(), "");
						}
					}
					break;
				case 2:
					// The logoff reply is not checked. Whether obj is null or carries an error,
					// stored data is cleared and the user goes to MainActivity.
					dialog.dismiss();
					// 先清除缓存
					ShareData.clearWithoutVersionCode();
					Intent it = new Intent(MoreActivity.this, MainActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		ViewUtils.inject(this);
		super.defaultInit(null);
		title.setText("更多");
		ToolsFile.createFile(Environment.getExternalStorageDirectory().getPath()
				+ "/HaiDianSheBao");
		int type = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
		// For type 1, the information entry is hidden, and the administrator entries are hidden
		// unless the administrator flag is set. Any other type hides administrator change, staff
		// management and unit info but keeps the information entry.
		if (type == 1) {
			mInformationBtn.setVisibility(View.GONE);
			if (!ShareData.getShareBooleanData(Const.SHARE_IS_ADMINISTRATOR)) {
				mChangeAdm.setVisibility(View.GONE);
				mManageStaff.setVisibility(View.GONE);
			}
		} else {
			mChangeAdm.setVisibility(View.GONE);
			mManageStaff.setVisibility(View.GONE);
			mDanWeiXinXi.setVisibility(View.GONE);
		}

		// The same preference is read again, and only type 1 fetches information, which feeds
		// handler case 1.
		int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);

		if (userType == 1) {
			BaseRequest br = new BaseRequest();
			br.request.put("logname",
					ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
			br.request.put("userstatus",
					ShareData.getShareStringData(Const.SHARE_USER_STATUS));
			new DoNetwork("getInformation", br, mHanlder
					.obtainMessage(1)).execute();
		}
		dialog = SheBaoUtils.createMyDialog(true, false);
	}

	@OnClick({ R.id.rl_back, R.id.more_rl_clear, R.id.more_rl_change_password, R.id.more_rl_information,
			R.id.more_rl_administrator, R.id.more_rl_manage, R.id.logoff, R.id.more_rl_update,
			R.id.more_rl_danweixinxi })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.more_rl_change_password:
				startActivity(new Intent(this, ChangePasswordActivity.class));
				break;
			case R.id.more_rl_information:
				startActivity(new Intent(this, PerfectInformationActivity.class));
				break;
			case R.id.more_rl_administrator:
				if(checkStatusFlag()){
					startActivity(new Intent(this, ChangeAdministratorActivity.class));
				}
				break;
			case R.id.more_rl_manage:
				if(checkStatusFlag()){
					startActivity(new Intent(this, ManageStaffActivity.class));
				}
				break;
			case R.id.more_rl_danweixinxi:
				if(checkStatusFlag()){
					startActivity(new Intent(this, DanWeiXinXiActivity.class));
				}
				break;
			case R.id.logoff:
				dialog.setTitle("提示").setInfo("是否要退出登录").setTag(2);
				dialog.setOnOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseRequest br = new BaseRequest();
						br.request.put("shebaohao", ShareData
								.getShareStringData(Const.SHARE_USER_ID));
						br.request.put("usertype", ShareData
								.getShareIntData(Const.SHARE_USER_TYPE));
						br.request.put("logname", ShareData
								.getShareStringData(Const.SHARE_PHONE_NUMBER));
						br.request.put("token", "");
						br.request.put("userno", ShareData
								.getShareStringData(Const.SHARE_USER_NO));
						new DoNetwork("updatemessage", br, mHanlder
								.obtainMessage(2)).execute();
						// The prompt closes at once, but the clearing and the move to MainActivity
						// wait for the what 2 reply.
						dialog.dismiss();
					}
				});
				dialog.show(getSupportFragmentManager(), "");
				break;
		}
	}
	
	class CacheSize
	{
		private String size;
		public String getSize() {
			return size;
		}
		public void setSize(String size) {
			this.size = size;
		}	
	}
	
	/**
	 * Returns true only when the stored status flag is 2. Flag 9 offers to open
	 * EnterpriseBaseInfoActivity, and flag 3 shows the stored error message and offers to reopen
	 * it with isReject set to true. Any other value, for example 0, shows a plain notice. Every
	 * case except 2 returns false, so the caller does not navigate.
	 */
	private boolean checkStatusFlag(){
		int statusFlag = ShareData.getShareIntData(Const.SHARE_STATUS_FLAG);
		if(statusFlag == 9){
			MyDialog dialog = SheBaoUtils.createMyDialog("未完善相关信息不能进入相应功能，是否去完善？");
			dialog.setOnOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 完善信息
					startActivity(new Intent(MoreActivity.this,EnterpriseBaseInfoActivity.class));
					dialog.dismiss();
				}
			});
			dialog.show(getSupportFragmentManager(), "");
			return false;
		}
		if(statusFlag == 3){
			MyDialog dialog = SheBaoUtils.createMyDialog("错误原因:"+ShareData.getShareStringData(Const.SHARE_STATUS_FLAG_ERROR_MSG)+",是否重新修改并提交审核?");
			dialog.setOnOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 重新修改并提交
					Intent intent = new Intent(MoreActivity.this, EnterpriseBaseInfoActivity.class);
					intent.putExtra("isReject", true);
					startActivity(intent);
					dialog.dismiss();
				}
			});
			dialog.show(getSupportFragmentManager(), "");
			return false;
		}
		if(statusFlag == 2){
			return true;
		}
		MyDialog dialog = SheBaoUtils.createMyDialog("相关信息正在审核中，审核通过后方可使用此功能");
		dialog.show(getSupportFragmentManager(), "");
		return false;
	}
}
