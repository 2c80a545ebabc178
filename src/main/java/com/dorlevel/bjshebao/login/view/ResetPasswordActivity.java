/*
 * Collects a new password twice, checks it locally, and sends a salted MD5 hash of it to one of
 * two server actions, chosen by whether a card code came with the launching intent. onCreate reads
 * the phone number and card code from the intent, and clickConfirm later uses them to build the
 * request. The reply arrives through the handler, which ends the loading dialog that clickConfirm
 * started. On error code "0" it clears shared data and returns to LoginActivity; on any other code
 * it shows the server's message.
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
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Read from the "flag_number" extra and sent as "logname" in both request variants.
     */
    private String mPhoneNumber;


    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.reset_password_et)
    EditText passwordEt;
    @ViewInject(R.id.reset_password_et2)
    EditText confirmPasswordEt;

    /**
     * Read from the "cardCode" extra; when absent or empty, the "setnewpwd" action is used instead
     * of "alertOaPwd".
     */
    private String mCardCode;
    /**
     * Both request paths report here, as message what 1 or 2, and are handled alike; a null obj
     * means the request produced no response object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is ended before the switch, so it closes even for an unexpected
            // what value.
            SheBaoUtils.endLoding();
            switch (msg.what) {
                case 1:
                case 2:
                    if (msg.obj == null) {
                        ToolsCommon.showTShort(ResetPasswordActivity.this, "网络请求失败");
                    } else {
                        BasePojo pojo = (BasePojo) msg.obj;
                        if (!pojo.getErrorCode().equals("0")) {
                            ToolsCommon.showTShort(ResetPasswordActivity.this, pojo.getErrorMsg());
                        } else {
                            ToolsCommon.showTShort(ResetPasswordActivity.this, "密码修改成功");
                            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                            // With CLEAR_TOP, if LoginActivity is already in the task, every
                            // activity above it, including this one, is finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ShareData.clear();
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        ViewUtils.inject(this);
        title.setText("忘记密码");
        super.defaultInit(null);
        mPhoneNumber = this.getIntent().getStringExtra("flag_number");
        mCardCode = this.getIntent().getStringExtra("cardCode");

    }



    @OnClick(R.id.fab_ok)
    void clickConfirm(View v){
        String password = passwordEt.getText().toString();
        String password2 = confirmPasswordEt.getText().toString();
        // The checks run in order, and the first failure shows its message and sends nothing; for
        // example, "abc" typed in both fields passes the equality check but fails isPasswordOk.
        if (TextUtils.isEmpty(password)) {
            ToolsCommon.showTShort(this, "请输入密码");
        } else if (TextUtils.isEmpty(password2)) {
            ToolsCommon.showTShort(this, "请再次输入密码");
        } else if (!password.equals(password2)) {
            ToolsCommon.showTShort(this, "密码和确认密码不相同");
        } else if (!SheBaoUtils.isPasswordOk(password)) {
            ToolsCommon.showTShort(this, "密码格式不正确,必须为6-18位字母数字组合");
        } else {
            SheBaoUtils.startLoading(getSupportFragmentManager(), false, "提交中...", false);
            BaseRequest br = new BaseRequest();
            br.request.put("logname", mPhoneNumber);
            // The two actions differ in field names: "newpwd" alone, or "password" plus "socialid"
            // carrying the card code.
            if(TextUtils.isEmpty(mCardCode)){
                br.request.put("newpwd", ToolsCommon.md5Salt(password));
                new DoNetwork("setnewpwd", br, handler.obtainMessage(1)).execute();
            }else {
                br.request.put("password",ToolsCommon.md5Salt(password));
                br.request.put("socialid",mCardCode);
                new DoNetwork("alertOaPwd", br, handler.obtainMessage(2)).execute();
            }

        }
    }


    @OnClick(R.id.rl_back)
    void clickBack(View v) {
        finish();
    }

}
