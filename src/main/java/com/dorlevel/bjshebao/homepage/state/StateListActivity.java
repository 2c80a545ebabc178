/*
 * Shows a searchable, pageable list of items from the "dynamicList" endpoint and opens a tapped
 * item in CommonDetailActivity by its id. doNetwork builds each request from the shared pageno,
 * pagesize and keyword fields. The reply comes back as a Message to the handler, which merges that
 * page into the adapter's list and sets pageno to the following page. Search edits, the search
 * button and pull-down refresh all restart at page 1, while pull-up continues from the stored
 * pageno.
 */
package com.dorlevel.bjshebao.homepage.state;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.CommonDetailActivity;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.PagePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class StateListActivity extends BaseRefreshActivity{

    private StateListAdapter adapter;

    @ViewInject(R.id.state_refresh)
    private SwipeRefreshLayout refresh;

    @ViewInject(R.id.state_lv_list)
    private ListView listView;

    @ViewInject(R.id.search_et)
    private EditText searchEt;

    @ViewInject(R.id.tv_title)
    private TextView title;

    /**
     * Starts at 1, so a pull-up before any reply still asks for the first page.
     */
    private int pageno = 1;
    private int pagesize = 10;
    private String keyword;

    /**
     * Created with the activity, so it runs on the main looper and is the only place the adapter
     * list is changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BasePojo pojo = (BasePojo) msg.obj;
            // A null result from testingAndParse skips the update and leaves the list and pageno
            // untouched.
            PagePojo pagePojo = SheBaoUtils.testingAndParse(pojo,StateListActivity.this);
            if (pagePojo != null){
                List<StatePojo> pojoList = ToolsCommon.parseArray(pagePojo.getList(),StatePojo.class);
                if (pojoList != null){
                    // Page 1 replaces the list (refresh, new keyword or search button); higher
                    // pages append.
                    if (pagePojo.getPageNo() ==1){
                        adapter.list.clear();
                    }
                    adapter.list.addAll(pojoList);
                    // E.g. a reply for page 2 makes the next pull-up request page 3.
                    pageno = pagePojo.getPageNo() +1;
                    // 上拉请求停止
                    if (adapter.list.size() >= pagePojo.getCount()) {
                        // With count 15 and pagesize 10, the list holds 15 rows after page 2, so
                        // loadOver() runs.
                        loadOver();
                    }
                    adapter.notifyDataSetChanged();
                    loadComplete(FLAG_LOAD_SUCCESS);
                    // The toast appears only when a parsed reply leaves the list with no rows at
                    // all.
                    if (adapter.list.size() == 0) {
                        ToolsCommon
                                .showTShort(
                                        StateListActivity.this,
                                        "暂无数据");
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_state);
        ViewUtils.inject(this);
        super.initRefresh(refresh, listView);

        title.setText("社保动态");
        adapter = new StateListAdapter(this);
        listView.setAdapter(adapter);
        super.firstLoad();

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change resets to page 1 and requests at once with the new keyword.
                keyword = s.toString();
                pageno = 1;
                doNetwork();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void doNetwork(){
        BaseRequest br = new BaseRequest();
        br.request.put("pageno" ,pageno);
        br.request.put("pagesize" , pagesize);
        // An empty keyword is left out, so the request returns unfiltered results.
        if (!TextUtils.isEmpty(keyword)){
            br.request.put("keyword" ,keyword);
        }
        // The reply is delivered to the handler as message 1.
        DoNetwork net = new DoNetwork("dynamicList" ,br, handler.obtainMessage(1));
        net.execute();
    }

    @OnClick(R.id.rl_back)
    public void onClickBack(View v){
        finish();
    }

    @OnClick(R.id.search_iv)
    public void onClickSearch(View v){
        // Re-requests page 1 with the keyword already held from the last text change.
        pageno = 1;
        doNetwork();
    }

    @Override
    public void pullToRefresh() {
        pageno = 1;
        doNetwork();
    }

    @Override
    public void upRightRefresh() {
        // Pull-up sends the pageno the handler stored after the last reply.
        doNetwork();
    }

    @Override
    public int getSize() {
        // Gives the base refresh class the count of rows loaded so far.
        return adapter.list.size();
    }

    @OnItemClick(R.id.state_lv_list)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // A tap on the list footer (position == list size) opens nothing.
        if (position >= adapter.list.size()) return;
        StatePojo pojo = adapter.list.get(position);
        // Unlike the subject list, only the row id, its titles and "dynamicDetail" are passed, so
        // the detail screen receives no body content through the intent.
        Intent intent = new Intent(this, CommonDetailActivity.class);
        intent.putExtra(Const.EXTRA_FUNCTION_NAME, "dynamicDetail");
        intent.putExtra(Const.EXTRA_ID, CommonDetailActivity.FLAG_STATE);
        intent.putExtra(Const.EXTRA_PARENT_ID, pojo.getId());
        intent.putExtra(Const.EXTRA_TITLE_NAME, pojo.getTitles());
        intent.putExtra("firsttitle", title.getText().toString());
        startActivity(intent);
    }
}
