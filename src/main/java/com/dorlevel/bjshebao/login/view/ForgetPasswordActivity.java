/*
 * First step of password recovery: it requests a verification code for a phone number and opens
 * ResetPasswordActivity once the user types the same code. Checking cbNumber validates the input,
 * starts a 60-second countdown shown on the box, and sends the request. Enterprise users must also
 * enter a social security number, which is sent to a different endpoint. handler stores the code
 * the server returns or, on failure, cancels the countdown and re-enables the box. onClickNext
 * compares the typed code with the stored one locally.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***************************************************************** 
 * @describe:忘记密码时第一步
 *
 *****************************************************************/
public class ForgetPasswordActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView title;// 标题
	@ViewInject(R.id.cb_get_number)
	CheckBox cbNumber;// 获取验证码
	@ViewInject(R.id.et_phone_number)
	EditText mPhoneNumber;// 手机号码
	@ViewInject(R.id.et_verification_coder)
	EditText mVerficationCoder;// 验证码输入框
    @ViewInject(R.id.card_hint)
    TextView mCardHint;// 社会保障号码提示信息
    @ViewInject(R.id.et_card)
    EditText mCardInput; // 社会保障号码输入框

    private String mCardCode = ""; // 用户输入的社保卡号
	/**
	 * The count is in seconds: initView builds a 60 * 1000 = 60000 ms timer that ticks every 1000
	 * ms.
	 */
	static final int COUNT_NUMS = 60;// 倒计时
	public static final String FLAG_NUMBER = "flag_number";// 标记手机号码的键名
	private CountDownTimer timer;// 定时器
	private String mVerificationCode; // 验证码
    private boolean isEnterprise = false; // 用来标识是否为企业版
	private boolean isGetVerificationCode;// 是否已生成验证码
	private String mNumber;
    /**
     * Both request kinds (messages 1 and 2) arrive here and are handled alike; a null msg.obj
     * means the request failed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs on every response, including the enterprise request, which starts no
            // loading indicator.
            SheBaoUtils.endLoding();
            if (msg.obj == null) {
                ToolsCommon.showTShort(ForgetPasswordActivity.this, "网络请求失败");
                timer.cancel();
                restore();
            } else {
                BasePojo pojo = (BasePojo) msg.obj;
                if (!pojo.getErrorCode().equals("0")) {
                    timer.cancel();
                    restore();
                    ToolsCommon.showTShort(ForgetPasswordActivity.this, pojo.getErrorMsg());
                } else {
                    // The info string from the server becomes the expected code, and onClickNext
                    // compares the typed text with it exactly.
                    mVerificationCode = pojo.getInfo();
                    isGetVerificationCode = true;
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ViewUtils.inject(this);
        super.defaultInit(null);
        title.setText("忘记密码");
        initView();
        // The "enterprise" extra, false by default, decides whether the card fields are shown,
        // whether they are required, and which endpoint is called.
        isEnterprise = getIntent().getBooleanExtra("enterprise", false);
        if (isEnterprise) {
            mCardInput.setVisibility(View.VISIBLE);
            mCardHint.setVisibility(View.VISIBLE);
        } else {
            mCardInput.setVisibility(View.GONE);
            mCardHint.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复获取验证码按钮的初始状态
     */
	private void restore() {
		// Unchecking fires the listener with false, which does nothing, so the box is ready for
		// another request.
		cbNumber.setChecked(false);
		cbNumber.setClickable(true);
		cbNumber.setText("获取验证码");
	}

	private void initView() {
		// The timer is started on each valid request and cancelled on failure or destroy. For
		// example, a tick at 45000 ms left shows "45".
		timer = new CountDownTimer(COUNT_NUMS * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				cbNumber.setText("" + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				restore();
			}
		};

		cbNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the checked transition acts. Every validation failure calls restore, so the
				// next tap checks the input again.
				if (isChecked ) {
					if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
						ToolsCommon.showTShort(ForgetPasswordActivity.this, "请输入手机号");
						restore();
					} else if (mPhoneNumber.getText().toString().length() != 11) {
						ToolsCommon.showTShort(ForgetPasswordActivity.this, "输入手机号格式不正确");
						restore();
					} else if(isEnterprise && TextUtils.isEmpty(mCardInput.getText().toString())) {
                        ToolsCommon.showTShort(ForgetPasswordActivity.this, "请输入社保证号");
                        restore();
                    } else {
						mNumber = mPhoneNumber.getText().toString();
                        mCardCode = mCardInput.getText().toString();
                        // Blocking clicks keeps the countdown from restarting while it runs;
                        // restore makes the box clickable again.
                        cbNumber.setClickable(false);
						timer.start();
						BaseRequest br = new BaseRequest();
						br.request.put("logname", mNumber);
						if (!isEnterprise) {
							SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在获取验证码", false);
							new DoNetwork("setpwdsend", br, handler.obtainMessage(1)).execute();
						} else {
                            br.request.put("socialid", mCardCode);
                            // The enterprise request also sends the social security number, to
                            // forgetsendma as message 2, and shows no loading indicator.
                            new DoNetwork("forgetsendma", br,handler.obtainMessage(2)).execute();
                        }
						// This runs before any response arrives, so a code from an earlier request
						// cannot be used until the handler sets the flag again on success.
						isGetVerificationCode = false;
					}

				}
			}
		});
	}

	@OnClick(R.id.btn_next)
	public void onClickNext(View v) {
		// The flag gate also makes sure mVerificationCode is set before equals is called on it.
		if (!isGetVerificationCode) {
			ToolsCommon.showTShort(this, "还未获取到验证码");
		} else {
			String verificationCode = mVerficationCoder.getText().toString();
			if (TextUtils.isEmpty(verificationCode)) {
				ToolsCommon.showTShort(this, "请输入验证码");
			} else if (!mVerificationCode.equals(verificationCode)) {
				ToolsCommon.showTShort(this, "验证码不正确");
			} else {
				Intent intent = new Intent(this, ResetPasswordActivity.class);
				// The phone number and card code captured when the code was requested are passed
				// on, not the fields' current text.
				intent.putExtra(FLAG_NUMBER, mNumber);
                intent.putExtra("cardCode",mCardCode);
				startActivity(intent);
			}
		}
	}

	@OnClick(R.id.rl_back)
	public void onClickFinish(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from updating the box after the activity is gone.
		timer.cancel();
	}
}
