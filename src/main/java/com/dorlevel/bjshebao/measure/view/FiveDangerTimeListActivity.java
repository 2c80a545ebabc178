/*
 * Lets the user enter one or more yearly periods, each with a month range and a wage, and returns
 * them to the calling screen as a result. The incoming "list" extra seeds the adapter so earlier
 * entries reappear, and the screen starts with at least one row. OK checks for repeated months and
 * missing wages before returning the formatted time text, the total month count and the non-empty
 * entries.
 */
package com.dorlevel.bjshebao.measure.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.AddTimeAdapter;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class FiveDangerTimeListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @ViewInject(R.id.add_time_list)
    private ListView mList;
    private AddTimeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_danger_time_list);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("选择起止日期");
        mAdapter = new AddTimeAdapter(this);
        // The caller passes this only after an earlier visit returned entries.
        ArrayList<AddTimeAdapter.TimeModel> returnList = (ArrayList<AddTimeAdapter.TimeModel>) getIntent().getSerializableExtra("list");
        if (returnList != null) {
            mAdapter.mList = returnList;
            // An empty list still gets one blank row so there is something to edit.
            if (mAdapter.mList.size() == 0)
                mAdapter.mList.add(new AddTimeAdapter.TimeModel());
        } else {
            mAdapter.mList.add(new AddTimeAdapter.TimeModel());
        }
        mList.setAdapter(mAdapter);
    }

    @OnClick({R.id.rl_back, R.id.add_time, R.id.ok_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.add_time:
                mAdapter.addItem();
                // Posted so the scroll runs after the list has laid out the new row.
                mList.post(new Runnable() {
                    @Override
                    public void run() {
                        mList.smoothScrollToPosition(mAdapter.getCount() - 1);
                    }
                });
                break;
            case R.id.ok_btn:
                // A false result from checkRepeat means a repeat was found, and repeatYear names
                // the year it was found in.
                boolean repeat = mAdapter.checkRepeat();
                if (!repeat) {
                    ToolsCommon.showTShort(this, mAdapter.repeatYear + "年存在重复输入月");
                    return;
                }
                // A false result means some entry has no wage.
                if(!mAdapter.checkNullWage()){
                    ToolsCommon.showTShort(this, "请输入工资");
                    return;
                }
                String timeStr = mAdapter.getFormatTime();
                Intent intent = new Intent();
                intent.putExtra("time", timeStr);
                // The month total is sent as a string, which the caller stores as is and later
                // sends as "paymonth".
                intent.putExtra("number", "" + mAdapter.getAllMouth());
                intent.putExtra("list",mAdapter.getNoNullList());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
