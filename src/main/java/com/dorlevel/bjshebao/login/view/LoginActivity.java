/*
 * Runs the login screen for a personal or an enterprise account and routes the server's reply. A
 * tap on login checks the phone number and password in isCanDoLogin, then doLogin sends them with
 * the password hashed. The reply comes back as a Message to the shared handler as a BasePojo, or
 * null on failure. Error code 555 opens a verification-code dialog; when the code matches, a
 * second request is sent and handled on the same path. On success the user's data is written into
 * ShareData and MainActivity is opened. mUserType, mPhoneNumber and mInfo are shared between the
 * click code and the handler, which reads them when the reply arrives.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.pojo.EnterpriseRegisterFailure;
import com.dorlevel.bjshebao.login.pojo.LoginInfo;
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

public class LoginActivity extends BaseActivity
{
	/**
	 * Activity context for toasts inside the anonymous handler and listeners, set in onCreate.
	 */
	private Context instance;

	@ViewInject(R.id.logo)
	ImageView mLogo;
	@ViewInject(R.id.ll_card_number)
	LinearLayout mCardNumberLayout;
	@ViewInject(R.id.user_name)
	EditText mUserName;
	@ViewInject(R.id.password)
	EditText mPassword;
	@ViewInject(R.id.change)
	Button mChangeBtn;

	/**
	 * Login data from a 555 reply, kept so the verified second request can send its id and userno
	 * and then reuse it as the final login info.
	 */
	private LoginInfo mInfo;

	/**
	 * Phone number that was validated and sent; the handler stores it as the user's phone number
	 * after a successful login.
	 */
	private String mPhoneNumber;

	// 1：单位用户，2：个人用户
	private int mUserType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		super.defaultInit(null);
		instance = this;
		// An "isEnterprise" extra, such as the one RegisterActivity sends after a business
		// registration, opens the screen in enterprise mode. The button label then offers a switch
		// back to personal users.
		boolean isEnterprise = getIntent().getBooleanExtra("isEnterprise", false);
		if (isEnterprise)
		{
			mUserType = 1;
			mChangeBtn.setText("切换个人用户");
		}

	}

	/**
	 * One handler for the four injected buttons. Register and forget-password both open
	 * ChooseStatusActivity, and only the forget flag tells them apart.
	 */
	@OnClick
	({ R.id.register, R.id.login, R.id.forget_password, R.id.change })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.register:
			Intent intent = new Intent(LoginActivity.this, ChooseStatusActivity.class);
			startActivity(intent);
			break;

		case R.id.login:
			// Login is sent only after the input checks pass; what=1 marks a first login reply, as
			// opposed to the verified retry (what=2).
			if (isCanDoLogin())
				doLogin(handler.obtainMessage(1));
			break;

		case R.id.forget_password:
			intent = new Intent(LoginActivity.this, ChooseStatusActivity.class);
			intent.putExtra("forget", true);
			startActivity(intent);
			break;

		case R.id.change:
			// Toggles between 1 and 2. The label names the type the next tap will switch to, not
			// the current one. The handler reads mUserType when a reply arrives, so a toggle while
			// a request is pending changes how that reply is stored.
			if (mUserType == 1)
			{
				mUserType = 2;
				mChangeBtn.setText("切换单位用户");
			} else
			{
				mUserType = 1;
				mChangeBtn.setText("切换个人用户");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A field initializer, so the handler exists before any click can use it. Both login requests
	 * report here, and msg.what tells the first reply (1) from the verified retry (2).
	 */
	private Handler	handler	= new Handler()
							{
								public void handleMessage(Message msg)
								{
									super.handleMessage(msg);
									SheBaoUtils.endLoding();
									// A null obj means no parsed reply came back, so only a
									// generic failure toast is shown.
									if (msg.obj == null)
										ToolsCommon.showTShort(instance, "网络请求失败");
									else
									{
										final BasePojo basePojo = (BasePojo) msg.obj;
										// Code 555 carries login info whose str field is the
										// expected verification code. The user must type it into
										// the dialog before the login is completed by a further
										// request.
										if (basePojo.getErrorCode().equals("555"))
										{
											mInfo = ToolsCommon.parseObject(basePojo.getInfo(), LoginInfo.class);
											final String verifyCode = mInfo.getStr();
											final MyDialog dialog = SheBaoUtils.createMyDialog("此帐号正在其他设备上登录，继续登录需要输入手机验证码");
											dialog.setTitle("提示");
											dialog.setTag(2);
											dialog.SetInputVisible(new MyDialog.MyDialogOnClickOkListener()
											{

												@Override
												public void onClick(EditText input)
												{
													String inputStr = input.getText().toString();
													// The code is compared on the device against the
													// value from the reply; a mismatch only shows a
													// toast and leaves the dialog to the MyDialog class.
													if (inputStr.equals(verifyCode))
													{
														BaseRequest br = new BaseRequest();
														br.request.put("shebaohao", mInfo.getId());
														br.request.put("usertype", mUserType);
														br.request.put("logname", mPhoneNumber);
														br.request.put("token", SheBaoUtils.getUniCode());
														br.request.put("userno", mInfo.getUserno());
														// what=2 routes the update reply back into this
														// handler, where a success code reuses mInfo instead
														// of parsing the new reply.
														new DoNetwork("updatemessage", br, handler.obtainMessage(2))
																.execute();
														SheBaoUtils.startLoading(getSupportFragmentManager(), true,
																"正在加载中...", false);
													} else
														ToolsCommon.showTShort(instance, "输入验证码不正确");
												}
											});
											dialog.show(getSupportFragmentManager(), "");
										} else if (!basePojo.getErrorCode().equals("0"))
										{
											// Code 999 offers re-registration. The reply info is
											// parsed only when OK is tapped and passed to
											// EnterpriseBaseInfoActivity as the "info" extra. Any
											// other non-zero code just shows the server's message.
											if (basePojo.getErrorCode().equals("999"))
											{
												final MyDialog dialog = SheBaoUtils.createMyDialog(true, false);
												dialog.setTitle("提示");
												dialog.setInfo(basePojo.getErrorMsg() +
														"是否重新注册？");
												dialog.setTag(2);
												dialog.setOnOkClickListener(new View.OnClickListener()
												{

													@Override
													public void onClick(View v)
													{
														EnterpriseRegisterFailure info = JSON.parseObject(basePojo
																.getInfo(),
																EnterpriseRegisterFailure.class);
														if (info == null)
															ToolsCommon.showTShort(instance, "返回信息异常");
														else
														{
															Intent intent = new Intent(instance,
																	EnterpriseBaseInfoActivity.class);
															intent.putExtra("info", info);
															startActivity(intent);
														}
													}
												});
												dialog.show(getSupportFragmentManager(), "");
											} else
												ToolsCommon.showTShort(instance, basePojo.getErrorMsg());
										} else
										{
											LoginInfo info = null;
											// Only a success code reaches this branch, so for the
											// retry the stored mInfo from the 555 reply becomes
											// the login info.
											if (msg.what == 2)
											{
												SheBaoUtils.endLoding();
												if (!basePojo.getErrorCode().equals("0"))
												{
													ToolsCommon.showTShort(instance, basePojo.getErrorMsg());
													return;
												} else
												{
													info = mInfo;
												}
											} else
											{
												info = ToolsCommon.parseObject(basePojo.getInfo(), LoginInfo.class);
											}

											// A reply body that fails to parse into LoginInfo
											// gives null here and stops the login with a toast.
											if (info == null)
												ToolsCommon.showTShort(instance, "返回信息异常");
											else
											{
												if (mUserType == 2)
												// 个人登录逻辑
												{
													// Each success path clears stored data first, except
													// the version code, so values from a previous
													// account do not carry over.
													ShareData.clearWithoutVersionCode();
													ShareData.setShareStringData(Const.SHARE_USER_ID, info.getId());
													ShareData.setShareIntData(Const.SHARE_USER_TYPE, mUserType);
													ShareData.setShareStringData(Const.SHARE_PHONE_NUMBER,
															mPhoneNumber);
													ShareData.setShareStringData(Const.SHARE_USER_NO, info.getUserno());
													Intent intent = new Intent(LoginActivity.this, MainActivity.class);
													intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
												} else
												// 企业登录逻辑
												{
													// Enterprise accounts split three ways. Status "1"
													// with flag "2" stores the flag, card number and
													// company and marks the user as administrator.
													// Status "1" with any other flag stores flag 9 and
													// the administrator mark, but no card number or
													// company. Any other status stores card and company
													// with the administrator mark false.
													if (info.getUserstatus().equals("1"))
													{
														String statusFlag = info.getStatusflag();
														if (statusFlag
																.equals("2"))
														{
															ShareData.clearWithoutVersionCode();
															// statusFlag equals "2" on this path, so parseInt
															// always stores 2.
															ShareData.setShareIntData(Const.SHARE_STATUS_FLAG, Integer
																	.parseInt(statusFlag));
															ShareData.setShareStringData(Const.SHARE_USER_ID, info
																	.getId());
															ShareData.setShareIntData(Const.SHARE_USER_TYPE,
																	1);
															ShareData.setShareStringData(Const.SHARE_PHONE_NUMBER,
																	mPhoneNumber);
															ShareData.setShareStringData(Const.SHARE_CARD_NUMBER,
																	info.getSocialSecurityId());
															ShareData.setShareBooleanData(
																	Const.SHARE_IS_ADMINISTRATOR, true);
															ShareData.setShareStringData(Const.SHARE_COMPANY,
																	info.getEnterpriseName());
															ShareData.setShareStringData(Const.SHARE_USER_STATUS,
																	info.getUserstatus());
															ShareData.setShareStringData(Const.SHARE_USER_NO, info
																	.getUserno());
															Intent intent = new Intent(LoginActivity.this,
																	MainActivity.class);
															intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(intent);
														}
														else
														{
															// 管理员登录
															ShareData.clearWithoutVersionCode();
															ShareData.setShareStringData(Const.SHARE_USER_ID, info
																	.getId());
															ShareData.setShareIntData(Const.SHARE_USER_TYPE,
																	1);
															ShareData.setShareStringData(Const.SHARE_PHONE_NUMBER,
																	mPhoneNumber);
															ShareData.setShareBooleanData(
																	Const.SHARE_IS_ADMINISTRATOR, true);
															ShareData.setShareStringData(Const.SHARE_USER_STATUS,
																	info.getUserstatus());
															ShareData.setShareStringData(Const.SHARE_USER_NO, info
																	.getUserno());
															// On this path the stored flag is the constant 9,
															// whatever flag the server sent.
															ShareData.setShareIntData(
																	Const.SHARE_STATUS_FLAG,
																	9);
															Intent intent = new Intent(LoginActivity.this,
																	MainActivity.class);
															intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(intent);
														}
													} else
													{
														// The user type stored here is mUserType, which is 1
														// on this enterprise path.
														ShareData.clearWithoutVersionCode();
														ShareData.setShareStringData(Const.SHARE_USER_ID, info
																.getId());
														ShareData.setShareIntData(Const.SHARE_USER_TYPE,
																mUserType);
														ShareData.setShareStringData(Const.SHARE_PHONE_NUMBER,
																mPhoneNumber);
														ShareData.setShareStringData(Const.SHARE_CARD_NUMBER,
																info.getSocialSecurityId());
														ShareData.setShareBooleanData(
																Const.SHARE_IS_ADMINISTRATOR, false);
														ShareData.setShareStringData(Const.SHARE_COMPANY,
																info.getEnterpriseName());
														ShareData.setShareStringData(Const.SHARE_USER_STATUS,
																info.getUserstatus());
														ShareData.setShareStringData(Const.SHARE_USER_NO, info
																.getUserno());
														Intent intent = new Intent(LoginActivity.this,
																MainActivity.class);
														intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(intent);
													}
												}
											}
										}
									}
								}
							};

	/**
	 * Checks run in order and stop at the first failure with its own toast. The account must be
	 * exactly 11 characters: only the length is checked, not the digits. The password must be 6 to
	 * 18 characters, so "abc12" (5) and a 19-character password are both rejected.
	 */
	private boolean isCanDoLogin()
	{
		if (TextUtils.isEmpty(mUserName.getText().toString()))
		{
			ToolsCommon.showTShort(LoginActivity.this, "请输入账号");
			return false;
		} else if (mUserName.getText().toString().length() != 11)
		{
			ToolsCommon.showTShort(LoginActivity.this, "请输入11位手机号码");
			return false;
		} else if (TextUtils.isEmpty(mPassword.getText().toString()))
		{
			ToolsCommon.showTShort(LoginActivity.this, "请输入密码");
			return false;
		} else if (mPassword.getText().toString().length() > 18 || mPassword.getText().toString().length() < 6)
		{
			ToolsCommon.showTShort(LoginActivity.this, "密码应不小于6位，不大于18位");
			return false;
		}

		// Stored only once all checks pass, for the handler to save later.
		mPhoneNumber = mUserName.getText().toString();

		return true;
	}

	/**
	 * The caller supplies the reply Message, so the handler can tell which request answered. The
	 * password is sent only as ToolsCommon.md5Salt output, never as typed.
	 */
	private void doLogin(Message msg)
	{
		BaseRequest br = new BaseRequest();
		br.request.put("logname", mUserName.getText().toString());
		String md5 = ToolsCommon.md5Salt(mPassword.getText().toString());
		br.request.put("password", md5); // 登录密码中文需要加密处理。
		SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在登陆...", false);
		mPhoneNumber = mUserName.getText().toString();
		// Type 1 uses the enterprise endpoint "enoaUserInfo"; every other value uses "oaUserInfo".
		if (mUserType == 1)
			new DoNetwork("enoaUserInfo", br, msg).execute();
		else
			new DoNetwork("oaUserInfo", br, msg).execute();
	}
}
