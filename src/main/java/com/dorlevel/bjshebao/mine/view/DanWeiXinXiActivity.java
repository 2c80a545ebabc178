package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.pojo.DanWeiXinXiPojo;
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
 * 单位信息
 */
public class DanWeiXinXiActivity extends BaseActivity {

    @ViewInject(R.id.card_number_input)
    EditText mCardNumber;

    @ViewInject(R.id.organization_number_input)
    EditText mOrgNumber;

    @ViewInject(R.id.unit_name_input)
    EditText mName;

    @ViewInject(R.id.tv_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_wei_xin_xi);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("单位信息");

        SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中...", false);
        BaseRequest br = new BaseRequest();
        br.request.put("socialSecurityId", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
        new DoNetwork("getOaInformation", br, mHandler.obtainMessage(1)).execute();
    }


    @OnClick(R.id.rl_back)
    public void onClickBack(View v){
        finish();
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SheBaoUtils.endLoding();
            DanWeiXinXiPojo pojo = SheBaoUtils.testingAndParse((BasePojo) msg.obj, DanWeiXinXiActivity.this, DanWeiXinXiPojo.class);
            if (pojo != null) {
                mCardNumber.setText(pojo.getSocialSecurityId());
                mOrgNumber.setText(pojo.getOrganizationId());
                mName.setText(pojo.getEnterpriseName());
            }
        }
    };

}
