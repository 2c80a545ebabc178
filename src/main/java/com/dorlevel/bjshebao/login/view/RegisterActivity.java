/*
 * Runs one registration form in three modes chosen by intent extras: a personal user, an
 * enterprise account, or a staff member added under an enterprise. onCreate sets the mode flags
 * and shows only the fields that mode needs. The register tap checks the input, then sends one of
 * three requests, tagging each reply Message with the mode's what value. The handler shows the
 * result, then opens MainActivity for a personal user, ManageStaffActivity for staff, or
 * LoginActivity in enterprise mode after a business registration.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.view.ManageStaffActivity;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegisterActivity extends BaseActivity
{

	@ViewInject(R.id.tv_title)
	private TextView	title;
	@ViewInject(R.id.et_email)
	private EditText	mEmail;
	@ViewInject(R.id.et_password)
	private EditText	mPassword;
	@ViewInject(R.id.et_affirm_password)
	private EditText	mAffirmPassword;
	@ViewInject(R.id.et_name)
	private EditText	mName;
	@ViewInject(R.id.et_idcard)
	private EditText	mIdCard;
	@ViewInject(R.id.ll_email)
	private View		mEmailLayout;
	@ViewInject(R.id.ll_name)
	private View		mNameLayout;
	@ViewInject(R.id.ll_idcard)
	private View		mCardLayout;
	/**
	 * Staff mode always implies enterprise mode, which onCreate enforces.
	 */
	private boolean		isStaff;

	/**
	 * Phone for the new staff member, taken from the "phone" extra; the other modes read the phone
	 * from ShareData instead.
	 */
	private String		mStaffPhone;

	private boolean		isEnterprise;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		super.defaultInit(null);

		title.setText("注册");
		isStaff = getIntent().getBooleanExtra("staff", false);
		isEnterprise = getIntent().getBooleanExtra("isEnterprise", false);
		// Forced here so the enterprise checks below, such as skipping the email, also apply to
		// staff.
		if (isStaff)
			isEnterprise = true;
		if (isEnterprise)
			mEmailLayout.setVisibility(View.GONE);
		else
			mEmailLayout.setVisibility(View.VISIBLE);

		mStaffPhone = getIntent().getStringExtra("phone");

		// Staff mode also shows the name and ID-card fields, which the personal and enterprise
		// branches never make visible.
		if (isStaff)
		{
			mEmailLayout.setVisibility(View.GONE);
			mCardLayout.setVisibility(View.VISIBLE);
			mNameLayout.setVisibility(View.VISIBLE);
		}
	}

	@OnClick
	({ R.id.rl_back, R.id.register })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_back:
			finish();
			break;
		case R.id.register:
			// Each failed check shows a toast and breaks out of the switch case, so no request is
			// sent. Empty-field checks come first, then the password match, then format checks,
			// with the password format last.
			String password = mPassword.getText().toString();
			String affirmPassword = mAffirmPassword.getText().toString();
			String name = mName.getText().toString();
			String idCard = mIdCard.getText().toString();
			String email = mEmail.getText().toString();
			if (TextUtils.isEmpty(password))
			{
				ToolsCommon.showTShort(RegisterActivity.this, "请输入密码");
				break;
			}
			if (TextUtils.isEmpty(affirmPassword))
			{
				ToolsCommon.showTShort(RegisterActivity.this, "请再次输入密码");
				break;
			}
			// The else-if belongs to the inner if, so the name and ID card are both checked only
			// for staff.
			if (isStaff)
				if (TextUtils.isEmpty(name))
				{
					ToolsCommon.showTShort(RegisterActivity.this, "请输入真实姓名");
					break;
				} else if (TextUtils.isEmpty(idCard))
				{
					ToolsCommon.showTShort(RegisterActivity.this, "请输入身份证号");
					break;
				}
			// Email is required and format-checked only for personal registration, matching the
			// hidden email row in enterprise mode.
			if (!isEnterprise)
				if (TextUtils.isEmpty(email))
				{
					ToolsCommon.showTShort(RegisterActivity.this, "请输入邮箱地址");
					break;
				}
			if (!password.equals(affirmPassword))
			{
				ToolsCommon.showTShort(RegisterActivity.this, "密码和确认密码不一致");
				break;
			}
			if (isStaff)
				if (!ToolsCommon.isIdCardNew(idCard))
				{
					ToolsCommon.showTShort(RegisterActivity.this, "身份证格式不正确");
					break;
				}
			if (!isEnterprise)
				if (!ToolsCommon.isEmail(email))
				{
					ToolsCommon.showTShort(RegisterActivity.this, "邮箱地址格式不正确");
					break;
				}

			// The rule is delegated to SheBaoUtils.isPasswordOk; only its toast text describes the
			// expected format.
			if (!SheBaoUtils.isPasswordOk(password))
			{
				ToolsCommon.showTShort(RegisterActivity.this, "密码格式不正确,必须为6-18位字母数字组合");
				break;
			}

			BaseRequest br = new BaseRequest();
			SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在注册中...", false);
			// Each mode picks its endpoint and its what value: staff "addoauser" is 2, enterprise
			// "businessRegistry" is 3, personal "oauserRegister" is 1. The handler switches on
			// these values.
			if (isStaff)
			{
				// The staff member is tied to the enterprise's card number already in ShareData;
				// only the password is hashed, while the ID card and name are sent as typed.
				br.request.put("socialSecurityId", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
				br.request.put("phone", mStaffPhone);
				br.request.put("pwd", ToolsCommon.md5Salt(password));
				br.request.put("idcard", idCard);
				br.request.put("name", name);
				new DoNetwork("addoauser", br, handler.obtainMessage(2)).execute();
			} else
			{
				if (isEnterprise)
				{
					br.request.put("phone", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
					br.request.put("pwd", ToolsCommon.md5Salt(password));
					new DoNetwork("businessRegistry", br, handler.obtainMessage(3)).execute();
				} else
				{
					// Personal registration uses the phone number saved in ShareData as the login
					// name and always sends usertype "2".
					br.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
					String md5 = ToolsCommon.md5Salt(password);
					br.request.put("password", md5);
					br.request.put("email", email);
					br.request.put("usertype", "2");
					new DoNetwork("oauserRegister", br, handler.obtainMessage(1)).execute();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Overrides dispatchMessage rather than handleMessage; the call to super runs the default
	 * handling first, then this code.
	 */
	private Handler	handler	= new Handler()
							{
								public void dispatchMessage(Message msg)
								{
									super.dispatchMessage(msg);
									int what = msg.what;
									SheBaoUtils.endLoding();
									// A null obj means no reply was parsed; loading is ended
									// first, so the spinner never stays up.
									if (msg.obj == null)
										ToolsCommon.showTShort(RegisterActivity.this, "网络请求失败");
									else
									{
										BasePojo pojo = (BasePojo) msg.obj;
										switch (what)
										{
										case 1:
											if (!pojo.getErrorCode().equals("0"))
											{
												ToolsCommon.showTShort(RegisterActivity.this, pojo.getErrorMsg());
											} else
											{
												// On success the reply info is taken as the new user
												// id and stored with type 2, which signs the user
												// straight in.
												String id = pojo.getInfo();
												ShareData.setShareStringData(Const.SHARE_USER_ID, id);
												ShareData.setShareIntData(Const.SHARE_USER_TYPE, 2);
												Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												ToolsCommon.showTShort(RegisterActivity.this, "账号注册成功，自动登录");
												startActivity(intent);
											}
											break;
										case 2:
											if (!pojo.getErrorCode().equals("0"))
											{
												ToolsCommon.showTShort(RegisterActivity.this, pojo.getErrorMsg());
											} else
											{
												ToolsCommon.showTShort(RegisterActivity.this, "添加成功！");
												Intent intent = new Intent(RegisterActivity.this, ManageStaffActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
											}
											break;
										// After a business registration, stored data is wiped with
										// ShareData.clear(), not the variant that keeps the
										// version code. The user is then sent to log in with the
										// enterprise flag set.
										case 3:
											if (!pojo.getErrorCode().equals("0"))
												ToolsCommon.showTShort(RegisterActivity.this, pojo.getErrorMsg());
											else
											{
												ShareData.clear();
												Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.putExtra("isEnterprise", true);
												startActivity(intent);
											}
											break;
										default:
											break;
										}
									}
								}
							};
}
