/*
 * Loads the logged-in user's name and ID card number with getPersonalData and lets the user edit
 * and resubmit them with savePersonalData, both keyed by the stored phone number as logname. Both
 * replies go to mHandler. It closes the loading indicator, stops on a null reply or an error code
 * other than "0", and then fills the fields for what 1 or confirms success for what 2.
 */
package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.pojo.MineInfoPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**   
 * 
 * 功能:完善信息界面
 *
 */
public class PerfectInformationActivity extends BaseActivity
{
	@ViewInject(R.id.tv_title)
	TextView title;
	
	@ViewInject(R.id.idname)
	EditText mIdName;
	
	@ViewInject(R.id.idcard)
	EditText mIdCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_information);
		ViewUtils.inject(this);
		super.defaultInit(null);
		title.setText("完善资料");
		SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中...", false);
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
		// mHandler is declared below, but as a field initializer it is already built before
		// onCreate runs.
		new DoNetwork("getPersonalData", baseRequest, mHandler.obtainMessage(1)).execute();
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SheBaoUtils.endLoding();
			BasePojo pojo = (BasePojo) msg.obj;
			if(pojo == null){
				ToolsCommon.showTShort(PerfectInformationActivity.this, "网络请求失败");
				return;	
			}
			if(!pojo.getErrorCode().equals("0")){
				ToolsCommon.showTShort(PerfectInformationActivity.this, pojo.getErrorMsg());
				return;	
			}
			int what = msg.what;
			MineInfoPojo info;
			switch (what)
			{
				case 1:
					
					// Empty name or ID card values in the reply leave the matching field unchanged
					// instead of clearing it.
					info = JSON.parseObject(pojo.getInfo(),MineInfoPojo.class);
					if(info != null){
						if(!TextUtils.isEmpty(info.getIdcard())){
							mIdCard.setText(info.getIdcard());
						}
						if(!TextUtils.isEmpty(info.getName())){
							mIdName.setText(info.getName());
						}
					}
					
					break;
				case 2:
					// Only a toast is shown here. The screen stays open and the fields keep the
					// submitted values.
					ToolsCommon.showTShort(PerfectInformationActivity.this, "提交成功");
					break;

				default:
					break;
			}
		};
	};
	
	@OnClick({R.id.btn,R.id.rl_back})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.rl_back:
				finish();
				break;
			case R.id.btn:
				String name = mIdName.getText().toString();
				String idCard = mIdCard.getText().toString();
				// Name is checked before ID card, so when both are empty only the name prompt
				// appears. Only emptiness is checked, not format.
				if(TextUtils.isEmpty(name)){
					ToolsCommon.showTShort(this, "请输入姓名");
					return;
				}
				if(TextUtils.isEmpty(idCard)){
					ToolsCommon.showTShort(this, "请输入身份证号");
					return;
				}
				SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中...", false);
				BaseRequest baseRequest = new BaseRequest();
				baseRequest.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
				baseRequest.request.put("idCard", idCard);
				baseRequest.request.put("name", name);
				new DoNetwork("savePersonalData", baseRequest, mHandler.obtainMessage(2)).execute();
				break;
			default:
				break;
		}
	}

}
