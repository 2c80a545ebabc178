package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.pojo.ArrearagePojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ArrearageActivity extends BaseActivity {

    @ViewInject(R.id.arrearage_info)
    private TextView info;

    @ViewInject(R.id.company_name)
    private TextView mName;

    @ViewInject(R.id.arrear0)
    private TextView mArrear0;

    @ViewInject(R.id.arrear1)
    private TextView mArrear1;

    @ViewInject(R.id.arrear2)
    private TextView mArrear2;

    @ViewInject(R.id.arrear3)
    private TextView mArrear3;

    @ViewInject(R.id.arrear4)
    private TextView mArrear4;

    @ViewInject(R.id.arrear5)
    private TextView mArrear5;

    @ViewInject(R.id.item0)
    View item0;
    @ViewInject(R.id.item1)
    View item1;
    @ViewInject(R.id.item2)
    View item2;
    @ViewInject(R.id.item3)
    View item3;
    @ViewInject(R.id.item4)
    View item4;
    @ViewInject(R.id.item5)
    View item5;
    @ViewInject(R.id.hint)
    View mHint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrearage);
        ViewUtils.inject(this);
        super.defaultInit(null);

        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        BaseRequest br = new BaseRequest();
        br.request.put("id", userId);
        br.request.put("flag", "1");
        new DoNetwork("fivearrears", br, mHandler.obtainMessage(1)).execute();
        SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中", false);
    }


    @OnClick(R.id.rl_back)
    public void onClickBack(View v){
        finish();
    }




    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ArrearagePojo info = SheBaoUtils.testingAndParse((BasePojo) msg.obj, ArrearageActivity.this, ArrearagePojo.class);
                if (info == null) {
                    item0.setVisibility(View.GONE);
                    item1.setVisibility(View.GONE);
                    item2.setVisibility(View.GONE);
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    mHint.setVisibility(View.VISIBLE);
                } else {
                    item0.setVisibility(View.VISIBLE);
                    item1.setVisibility(View.VISIBLE);
                    item2.setVisibility(View.VISIBLE);
                    item3.setVisibility(View.VISIBLE);
                    item4.setVisibility(View.VISIBLE);
                    item5.setVisibility(View.VISIBLE);
                    mName.setText(info.getUnitname());
                    String[] dates = info.getFivedate().split("\\.");
                    String s = dates[0];
                    String s1 = dates[1];
                    String s2 = dates[2];
                    mArrear0.setText(s + "年" + s1 + "月" + s2 + "日");
                    mArrear1.setText(info.getArrears() + "元");
                    mArrear2.setText(info.getArrears2() + "元");
                    mArrear3.setText(info.getArrears3() + "元");
                    mArrear4.setText(info.getArrears4() + "元");
                    mArrear5.setText(info.getArrears5() + "元");
                }

                String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
                int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
                if (!TextUtils.isEmpty(userId) && userType == 1) {
                    BaseRequest br = new BaseRequest();
                    br.request.put("id", userId);
                    br.request.put("usrtype", userType);
                    new DoNetwork("getOaUserInfoCnt", br, mHandler.obtainMessage(2)).execute();
                }
            }else if (msg.what == 2) {
                BasePojo basePojo = (BasePojo) msg.obj;
                if (!basePojo.getErrorCode().equals("0")) {
                    ShortcutBadger.removeCount(ArrearageActivity.this);
                } else {
                    int count = Integer.parseInt(((BasePojo) msg.obj).getInfo());
                    if (count == 0) {
                        ShortcutBadger.removeCount(ArrearageActivity.this);
                    } else {
                        ShortcutBadger.applyCount(ArrearageActivity.this, count);
                    }
                }
            }

        }
    };

}
