package com.dorlevel.bjshebao.mine.view;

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
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChangePasswordActivity extends BaseActivity {

    @ViewInject(R.id.change_password_et)
    EditText et1;

    @ViewInject(R.id.change_password_et2)
    EditText et2;

    @ViewInject(R.id.old_password_et)
    EditText oldEt;

    @ViewInject(R.id.tv_title)
    TextView title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ViewUtils.inject(this);
        title.setText("修改密码");
        super.defaultInit(null);
    }


    @OnClick(R.id.btn_green_model)
    void clickConfirm(View v) {
        String oldPassword = oldEt.getText().toString();
        String password = et1.getText().toString();
        String password2 = et2.getText().toString();

        if (TextUtils.isEmpty(oldPassword)) {
            ToolsCommon.showTShort(this, "请输入旧密码");
        } else if (TextUtils.isEmpty(password)) {
            ToolsCommon.showTShort(this, "请输入新密码");

        } else if (TextUtils.isEmpty(password2)) {
            ToolsCommon.showTShort(this, "请输入再次输入新密码");

        } else if (!password.equals(password2)) {
            ToolsCommon.showTShort(this, "新密码和确认密码不相同");

        } else if (oldPassword.equals(password)) {
            ToolsCommon.showTShort(this, "旧密码与新密码相同");

        } else {
            SheBaoUtils.startLoading(getSupportFragmentManager(), false, "提交中...", false);
            BaseRequest br = new BaseRequest();
            int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
            if (userType == 2) {
                br.request.put("id", ShareData.getShareStringData(Const.SHARE_USER_ID));
                br.request.put("oldpwd", ToolsCommon.md5Salt(oldPassword));
                br.request.put("newpwd", ToolsCommon.md5Salt(password));
                new DoNetwork("alterPassword", br, handler.obtainMessage(1)).execute();
            } else {
                br.request.put("socialid", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
                br.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
                br.request.put("oldpwd", ToolsCommon.md5Salt(oldPassword));
                br.request.put("password", ToolsCommon.md5Salt(password));
                new DoNetwork("alertnewpwd", br, handler.obtainMessage(2)).execute();
            }
        }
    }



    @OnClick(R.id.rl_back)
    void clickBack(View v) {
        finish();
    }



    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SheBaoUtils.endLoding();
            if (msg.obj == null) {
                ToolsCommon.showTShort(ChangePasswordActivity.this, "网络请求失败");
            } else {
                BasePojo pojo = (BasePojo) msg.obj;
                if (!pojo.getErrorCode().equals("0")) {
                    ToolsCommon.showTShort(ChangePasswordActivity.this, pojo.getErrorMsg());

                } else {
                    ToolsCommon.showTShort(ChangePasswordActivity.this, "密码修改成功");
                    finish();

                }

            }
        }
    };

}
