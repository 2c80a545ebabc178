/*
 * Lists the available surveys page by page through the refresh base class and opens
 * QuestionActivity for a tapped survey. pullToRefresh starts again from page 1 and upRightRefresh
 * asks for the current pageno; both send "surveyList", and the reply arrives as message 1. The
 * handler parses a QuestionClassListPojo and clears the list on page 1. It then appends the new
 * rows, moves pageno on and calls loadOver once the server's total is reached. A tap passes the
 * chosen row's object as the "info" extra that QuestionActivity requires.
 */
package com.dorlevel.bjshebao.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.adapter.QuestionListAdapter;
import com.dorlevel.bjshebao.mine.pojo.QuestionClassListPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 问卷调查
 */
public class QuestionListActivity extends BaseRefreshActivity implements AdapterView.OnItemClickListener {
    private QuestionListAdapter mAdapter;
    @ViewInject(R.id.about_our_lv)
    private ListView mListView;
    @ViewInject(R.id.swipe_refresh)
    private SwipeRefreshLayout refresh;
    private int pageno;
    private int pagesize = 10;
    private String keyword;
    @ViewInject(R.id.tv_title)
    TextView title;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

            // The refresh indicator is ended for every reply before its result is checked.
            refreshComplete();
            switch (what) {
                case 1:
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        if (!pojo.getErrorCode().equals("0")) {
                            ToolsCommon.showTShort(QuestionListActivity.this, pojo.getErrorMsg());
                            // Error paths call loadComplete(FLAG_LOAD_FAIL) and the success path calls
                            // loadComplete(FLAG_LOAD_SUCCESS).
                            loadComplete(FLAG_LOAD_FAIL);
                        } else {
                            if (pojo.getErrorCode().equals("0")) {
                                QuestionClassListPojo info = JSON.parseObject(pojo.getInfo(),
                                        QuestionClassListPojo.class);
                                // Page 1 comes from a refresh, so earlier rows are dropped; later
                                // pages append.
                                if (pageno == 1) {
                                    mAdapter.list.clear();
                                }
                                // A reply with no list still moves the page on and reports
                                // success, adding no rows.
                                if (info.getList() != null) {
                                    mAdapter.list.addAll(info.getList());
                                }
                                // For example, a reply for page 2 makes the next load-more ask for
                                // page 3.
                                pageno = info.getPageNo() + 1;
                                // With a total of 15 and pagesize 10, the second page brings the
                                // list to 15 and loadOver ends load-more.
                                if (mAdapter.list.size() >= info.getCount()) {
                                    loadOver();
                                }
                                mAdapter.notifyDataSetChanged();
                                loadComplete(FLAG_LOAD_SUCCESS);
                                if (mAdapter.list.size() == 0) {
                                    // Shown only after a successful reply leaves the list empty;
                                    // failures show their own message instead.
                                    ToolsCommon.showTShort(QuestionListActivity.this, "暂无数据");
                                }
                            }

                        }
                    } else {
                        ToolsCommon.showTShort(QuestionListActivity.this, "网络请求失败");
                        loadComplete(FLAG_LOAD_FAIL);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ViewUtils.inject(this);
        super.defaultInit(null);
        title.setText("问卷调查");
        pageno = 0;
        mAdapter = new QuestionListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        super.initRefresh(refresh, mListView);
        super.firstLoad();
    }

    private void doNetWork() {
        BaseRequest baseRequest = new BaseRequest();
        // Page number and size are the only request fields; no user id is sent for the survey
        // list.
        baseRequest.request.put("pageno", pageno);
        baseRequest.request.put("pagesize", pagesize);
        new DoNetwork("surveyList", baseRequest, mHandler.obtainMessage(1)).execute();
    }

    @OnClick(R.id.rl_back)
    void onClickBack(View v) {
        finish();
    }

    @Override
    public void pullToRefresh() {
        // Resetting to page 1 makes the handler clear the list when the reply arrives.
        pageno = 1;
        doNetWork();
    }

    @Override
    public void upRightRefresh() {
        // Uses pageno as the last reply left it, which is the next page to fetch.
        doNetWork();
    }

    @Override
    public int getSize() {
        // Reports the number of loaded rows to the base class.
        return mAdapter.list.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, QuestionActivity.class);
        // The list has no header view here, so the click position indexes the adapter's list
        // directly.
        intent.putExtra("info", mAdapter.list.get(position));
        startActivity(intent);
    }
}
