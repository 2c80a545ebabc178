/*
 * Home page with a grid of entries and a login/logout label. The grid labels come from the
 * lv_option string array. onCreateView injects views and resources, then initView fills the grid
 * adapter and sets the label from the stored user id. Grid taps open a screen chosen by position.
 * The label either opens LoginActivity or asks for confirmation before clearing stored data.
 */
package com.dorlevel.bjshebao.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.tools.ToolsCommon;
import com.common.widget.CustomGridView;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.aboutour.AboutOurActivity;
import com.dorlevel.bjshebao.homepage.address.AddressListActivity;
import com.dorlevel.bjshebao.homepage.guide.view.GuideListActivity;
import com.dorlevel.bjshebao.homepage.knowledge.KnowledgeTypeActivity;
import com.dorlevel.bjshebao.homepage.notification.NotificationActivity;
import com.dorlevel.bjshebao.homepage.policy.PlicyListActivity;
import com.dorlevel.bjshebao.homepage.questionanswer.QuestionAnswerTypeActivity;
import com.dorlevel.bjshebao.homepage.specialsubject.SpecialSubjectListActivity;
import com.dorlevel.bjshebao.homepage.state.StateListActivity;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class FragmentHomePage extends Fragment{

    private AdapterHomePager adapter;
    @ViewInject(R.id.gv_option)
    private CustomGridView iGustomGV;
    /**
     * The order of this array must match the case numbers in onItemClick, since labels come from
     * the array but destinations come from the position.
     */
    @ResInject(id=R.array.lv_option,type= ResType.StringArray)
    private String[] names;
    @ViewInject(R.id.tv_login)
    private TextView mLogin;
    @ViewInject(R.id.sv_body)
    private ScrollView svBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView =  inflater.inflate(R.layout.fragment_index, container, false);
        // Injection must come before initView, which reads the injected views and the names array.
        ViewUtils.inject(this, myView);
        initView();
		return  myView;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Turns off the over-scroll effect for the page's scroll view.
        svBody.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        adapter = new AdapterHomePager(getActivity());
        // The adapter receives the same labels array, assigned before the adapter is attached to
        // the grid.
        adapter.names = names;
        iGustomGV.setAdapter(adapter);
        // A non-empty stored user id counts as logged in and shows the logout text; otherwise the
        // label shows the login text.
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        if(!TextUtils.isEmpty(userId)){
            mLogin.setText("注销");
        }else {
            mLogin.setText("登录");
        }
    }

    @OnClick(R.id.tv_login)
    public void onClickLogin(View v){
        // The stored id is read again at click time rather than taken from the label, so the
        // action follows the saved state.
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        if(TextUtils.isEmpty(userId)){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            //登录
        }else{
            //退出登录
            final MyDialog dialog = SheBaoUtils.createMyDialog( true, false);
            dialog.setTitle("提示")
                    .setInfo("是否要退出登录")
                    .setTag(2);

            // Only the OK button logs out. It dismisses the dialog, clears stored data through
            // ShareData.clearWithoutVersionCode, and sets the label back to the login text.
            dialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ShareData.clearWithoutVersionCode();
                    mLogin.setText("登录");
                    ToolsCommon.showTShort(getActivity(), "退出成功");
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }


    @OnItemClick(R.id.gv_option)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 8 each open one screen, and any other position does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(getActivity(),
                        GuideListActivity.class);
                startActivity(intent);
                break;
            case 1:  // 通知公告
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case 2: //政策资讯
                startActivity(new Intent(getActivity(), StateListActivity.class));
                break;
            case 3: // 备案入口
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;
            case 4: // 政策查询
                startActivity(new Intent(getActivity(), PlicyListActivity.class));
                break;
            case 5: //知识答疑
                startActivity(new Intent(getActivity(), KnowledgeTypeActivity.class));
                break;
            case 6: //常见问答
                startActivity(new Intent(getActivity(), QuestionAnswerTypeActivity.class));
                break;
            case 7: //关于我们
                startActivity(new Intent(getActivity(), AboutOurActivity.class));
                break;
            case 8: //特殊政策查询
                startActivity(new Intent(getActivity(), SpecialSubjectListActivity.class));
              break;


        }

    }

}
