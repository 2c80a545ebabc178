/*
 * Runs the phone-verification step of registration in one of three modes, set by the "info"
 * (enterprise) and "staff" intent extras. Checking the checkbox validates the number, starts a
 * 60-second countdown shown on the checkbox, and requests a code. The handler stores the code the
 * server returns and reveals the next button. The next button compares that stored code with the
 * typed one, then opens RegisterActivity with mode-specific extras. Enterprise mode makes two
 * requests in a chain: a registry check answered as what 2, which on success sends the code
 * request answered as what 1.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class VerificationCodeActivity extends BaseActivity {
    static final int COUNT_NUMS = 60;

    @ViewInject(R.id.et_phone_number)
    private EditText mPhoneNumber;
    @ViewInject(R.id.et_verification_coder)
    private EditText mVerficationCoder;
    @ViewInject(R.id.btn_register_next)
    private Button mNext;
    @ViewInject(R.id.tv_title)
    private TextView title;

    @ViewInject(R.id.cb_get_number)
    private CheckBox cbNumber;

    /**
     * Ticks each second over 60000 ms and writes the whole seconds left on the checkbox; when
     * finished it calls restore().
     */
    private CountDownTimer timer;
    private String mNumber;
    /**
     * The code taken from the server reply's info field; the typed code must equal it exactly.
     */
    private String mVerificationCode;
    /**
     * Set true only by a successful what-1 reply, and reset to false whenever a new code request
     * starts.
     */
    private boolean isGetVerificationCode;
    private boolean isEnterprise;
    private boolean isStaff;

    /**
     * The framework restores the checkbox's checked state after recreation, which can fire its
     * change listener; the saved bundle makes onCreate set isRestore so that one callback is
     * skipped instead of sending a request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("info", true);

    }

    private boolean isRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ViewUtils.inject(this);
        if (savedInstanceState != null) {
            isRestore = true;
        }
        initView();
        super.defaultInit(null);
        // "info" selects enterprise mode and "staff" selects staff mode; with neither extra, the
        // default personal registration mode is used.
        isEnterprise = this.getIntent().getBooleanExtra("info", false);
        isStaff = this.getIntent().getBooleanExtra("staff", false);
    }


    private void initView() {

        title.setText("注册");

        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds, so 59000 ms left shows "59".
                cbNumber.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                restore();
            }
        };

        cbNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRestore) {
                    isRestore = false;
                } else {
                    if (isChecked) {
                        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
                            ToolsCommon.showTShort(VerificationCodeActivity.this, "请输入手机号");
                        } else if(mPhoneNumber.getText().toString().length() != 11){
                            ToolsCommon.showTShort(VerificationCodeActivity.this, "输入手机号格式不正确");
                        }else {
                            // The checkbox stops responding until restore() runs, either from the
                            // timer ending or from a failed reply.
                            cbNumber.setClickable(false);
                            timer.start();
                            BaseRequest br = new BaseRequest();
                            mNumber = mPhoneNumber.getText().toString();
                            br.request.put("logname", mNumber);
                            SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在获取验证码", false);
                            // Staff wins if both flags are set; enterprise alone clears the
                            // request and sends "phone" instead of "logname".
                            if (!isEnterprise && !isStaff) {//社保
                                new DoNetwork("sendsj", br, handler.obtainMessage(1)).execute();
                            } else if (isStaff) {//员工
                                new DoNetwork("send", br, handler.obtainMessage(1)).execute();
                            } else if (isEnterprise) {//企业
                                br.request.clear();
                                br.request.put("phone", mNumber);
                                new DoNetwork("getbusinessRegistry", br, handler.obtainMessage(2)).execute();

                            }
                            isGetVerificationCode = false;
                        }
                    }
                }
            }

        });


    }


    @OnClick({R.id.rl_back, R.id.btn_register_next})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_register_next:
                if (!isGetVerificationCode) {
                    ToolsCommon.showTShort(this, "还未获取到验证码");
                } else {
                    String verificationCode = mVerficationCoder.getText().toString();
                    if (TextUtils.isEmpty(verificationCode)) {
                        ToolsCommon.showTShort(this, "请输入验证码");
                    } else if (!mVerificationCode.equals(verificationCode)) {
                        ToolsCommon.showTShort(this, "验证码不正确");
                    } else {
                        // Staff users get the number as an intent extra instead of in shared data.
                        if(!isStaff) {
                            ShareData.setShareStringData(Const.SHARE_PHONE_NUMBER, mNumber);
                        }
                        if (!isEnterprise) {//社保注册
                            if(!isStaff){
                                startActivity(new Intent(this, RegisterActivity.class));
                            }else {
                                Intent intent = new Intent(this, RegisterActivity.class);
                                intent.putExtra("staff",true);
                                intent.putExtra("phone",mNumber);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(this, RegisterActivity.class);
                            intent.putExtra("isEnterprise", true);
                            startActivity(intent);
                        }

                    }
                }


                break;
        }
    }

    /**
     * setChecked(false) fires the change listener with isChecked false, and that branch does
     * nothing.
     */
    private void restore() {
        timer.cancel();
        cbNumber.setChecked(false);
        cbNumber.setClickable(true);
        cbNumber.setText("获取验证码");
    }


    /**
     * The logic runs in dispatchMessage after the superclass call, so it runs for every message
     * this handler receives.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
            SheBaoUtils.endLoding();
            if(msg.obj == null){
                ToolsCommon.showTShort(VerificationCodeActivity.this,"网络请求失败");
                restore();
                return;
            }
            BasePojo pojo = (BasePojo) msg.obj;

            switch (what) {
                case 1:
                    if (!pojo.getErrorCode().equals("0")) {
                        ToolsCommon.showTShort(VerificationCodeActivity.this, pojo.getErrorMsg());
                        restore();
                    } else {
                        mVerificationCode = pojo.getInfo();
                        isGetVerificationCode = true;
                        // The next button becomes visible only after a code is held.
                        mNext.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (!pojo.getErrorCode().equals("0")) {
                        ToolsCommon.showTShort(VerificationCodeActivity.this, pojo.getErrorMsg());
                        restore();
                    } else {
                        // The loading dialog has already been ended above, so this follow-up
                        // "send" request runs without one; its reply comes back as what 1.
                        BaseRequest br = new BaseRequest();
                        mNumber = mPhoneNumber.getText().toString();
                        br.request.put("logname", mNumber);
                        new DoNetwork("send", br, handler.obtainMessage(1)).execute();
                    }
                    break;
            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching the checkbox after the activity
        // is gone.
        timer.cancel();
    }
}
