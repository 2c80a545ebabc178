package com.dorlevel.bjshebao.mine.view;

import android.content.Context;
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
import com.dorlevel.bjshebao.login.view.EnterpriseAdministratorInfoActivity;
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
 * 更换管理员
 */
public class ChangeAdministratorActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Context instance;

    @ViewInject(R.id.btn)
    Button mBtn;

    @ViewInject(R.id.et_phone_number)
    EditText mPhoneInput;

    @ViewInject(R.id.et_verification_code_1)
    EditText mInput1;

    @ViewInject(R.id.et_verification_code_2)
    EditText mInput2;

    @ViewInject(R.id.cb_get_number_1)
    CheckBox mCheckBox1;

    @ViewInject(R.id.cb_get_number_2)
    CheckBox mCheckBox2;

    @ViewInject(R.id.tv_title)
    TextView mTitle;

    private CountDownTimer timer1, timer2;
    private String mInputPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_administrator);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("更换管理员");
        instance = this;

        timer1 = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCheckBox1.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mCheckBox1.setChecked(false);
                mCheckBox1.setClickable(true);
                mCheckBox1.setText("获取验证码");
            }
        };

        timer2 = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCheckBox2.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mCheckBox2.setChecked(false);
                mCheckBox2.setClickable(true);
                mCheckBox2.setText("获取验证码");
            }
        };

        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BaseRequest br = new BaseRequest();
            if (buttonView == mCheckBox1) {

                SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在请求中...", false);
                mCheckBox1.setClickable(false);
                br.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
                new DoNetwork("send", br, handler.obtainMessage(1)).execute();
                timer1.start();
            } else {
                mInputPhone = mPhoneInput.getText().toString();
                if (TextUtils.isEmpty(mInputPhone)) {
                    ToolsCommon.showTShort(instance, "请输入手机号");
                } else if (mInputPhone.length() != 11) {
                    ToolsCommon.showTShort(instance, "输入手机号格式不正确");
                } else {
                    SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在请求中...", false);
                    mCheckBox2.setClickable(false);
                    br.request.put("logname", mInputPhone);
                    new DoNetwork("send", br, handler.obtainMessage(2)).execute();
                    timer2.start();
                }
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn:
                String inputCode1 = mInput1.getText().toString();
                String inputCode2 = mInput2.getText().toString();
                if (TextUtils.isEmpty(mCode1) || TextUtils.isEmpty(mCode2)) {
                    ToolsCommon.showTShort(instance, "请先获取验证码");
                } else if (TextUtils.isEmpty(inputCode1) || TextUtils.isEmpty(inputCode2)) {
                    ToolsCommon.showTShort(instance, "请输入验证码");
                } else{
                    if (!inputCode1.equals(mCode1)||!inputCode2.equals(mCode2)){
                        ToolsCommon.showTShort(instance, "输入验证码不匹配");
                    } else {
                        Intent intent = new Intent(this, EnterpriseAdministratorInfoActivity.class);
                        intent.putExtra("newphone", mInputPhone);
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    private String mCode1, mCode2;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SheBaoUtils.endLoding();
            if (msg.obj == null) {
                ToolsCommon.showTShort(instance, "网络请求失败");
            } else {
                BasePojo pojo = (BasePojo) msg.obj;
                if (!pojo.getErrorCode().equals("0")) {
                    ToolsCommon.showTShort(instance, pojo.getErrorMsg());
                } else {
                    switch (msg.what) {
                        case 1:
                            mCode1 = pojo.getInfo();
                            break;
                        case 2:
                            mCode2 = pojo.getInfo();
                            break;
                    }

                }
            }
        }
    };

}
