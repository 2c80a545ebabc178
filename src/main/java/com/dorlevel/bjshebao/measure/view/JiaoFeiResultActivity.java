/*
 * Shows the contribution calculation result sent by JiaoFeiActivity. The Serializable JiaoFeiPojo
 * under "info" and the salary string under "salary" go to JiaoFeiAdapter, which fills the list.
 * The bar shows Const.HINT_INFO, and the back button only closes the screen.
 */
package com.dorlevel.bjshebao.measure.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.JiaoFeiAdapter;
import com.dorlevel.bjshebao.measure.pojo.JiaoFeiPojo;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 *@Description 缴费测算结果
 */
public class JiaoFeiResultActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.measure_list)
    private ListView listView;
    @ViewInject(R.id.bar)
    TextView mBar;
    private JiaoFeiAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_fei_result);
        ViewUtils.inject(this);
        super.defaultInit(null);
        title.setText("社保缴费测算");
        // Without an "info" extra this is null and is still handed to the adapter as is.
        JiaoFeiPojo info = (JiaoFeiPojo) getIntent().getSerializableExtra("info");
        adapter = new JiaoFeiAdapter(this, info,getIntent().getStringExtra("salary"));
        listView.setAdapter(adapter);
        mBar.setText(Const.HINT_INFO);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        finish();
    }
}
