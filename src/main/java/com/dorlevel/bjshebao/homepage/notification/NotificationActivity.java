/*
 * Shows the notice list, a paged and searchable feed loaded from "noticeList", and opens a tapped
 * notice in CommonDetailActivity. Typing, tapping the search icon and pull-to-refresh all reset to
 * page 1, while loading more keeps the current page number. The handler merges each response into
 * the adapter and clears it when page 1 arrives. It then sets pageno to the returned page plus
 * one, so the next load-more asks for the following page.
 */
package com.dorlevel.bjshebao.homepage.notification;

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
import android.widget.ImageView;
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

import java.util.List;

public class NotificationActivity extends BaseRefreshActivity implements
		AdapterView.OnItemClickListener{
	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.search_et)
	EditText searchEt;
	@ViewInject(R.id.search_iv)
	ImageView searchIv;
	@ViewInject(R.id.swipe_refresh)
	SwipeRefreshLayout refresh;
	@ViewInject(R.id.notification_lv)
	ListView lv;
	private NotificationAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		ViewUtils.inject(this);
		super.initRefresh(refresh, lv);
		title.setText("通知公告");
		adapter = new NotificationAdapter(NotificationActivity.this);
		lv.setAdapter(adapter);
		searchEt.addTextChangedListener(new myTextWatch());
		lv.setOnItemClickListener(this);
		firstLoad();
	}

	/** 网络请求 */
	private void doNetWork() {
		BaseRequest br = new BaseRequest();
		// The keyword starts as an empty string, so no filter is sent until the user types.
		if (!TextUtils.isEmpty(keyWord)) {
			br.request.put("keyword", keyWord);
		}
		br.request.put("pageno", pageno);
		br.request.put("pagesize", pagesize);
        new DoNetwork("noticeList", br,handler.obtainMessage(1))
                .execute();

	}
    /**
     * Starts at 1. After each response it holds the next page to fetch.
     */
    private int pageno = 1;
	private int pagesize = 10;
	private String keyWord = "";
	@OnClick(R.id.rl_back)
	void clickBack(View v) {
		finish();
	}
	@OnClick(R.id.search_iv)
	void clickSearch(View v) {
		// Reruns the current keyword from page 1; the text watcher has already kept the keyword up
		// to date.
		pageno = 1;
		doNetWork();
	}
	@Override
	public void pullToRefresh() {
		pageno = 1;
		doNetWork();
	}
	@Override
	public void upRightRefresh() {
		// Pulls the next page without resetting pageno.
		doNetWork();
	}

	@Override
	public int getSize() {
		return adapter.list.size();
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Null means the response could not be used, so the list is left untouched.
			PagePojo pagePojo = SheBaoUtils.testingAndParse((BasePojo)msg.obj, NotificationActivity.this);
			if(pagePojo == null){
				return;
			}
			List<NotificationPojo> info = ToolsCommon.parseArray(pagePojo.getList(), NotificationPojo.class);
			if(info == null){
				return;
			}
			if(pagePojo.getPageNo() == 1){
				adapter.list.clear();
			}
			// The page number comes from the server rather than a local increment, so a page-1
			// reply always leads to a request for page 2.
			pageno = pagePojo.getPageNo()+1;
			adapter.list.addAll(info);
			// Once the list holds at least the server's total count, loadOver ends paging. For
			// example, a count of 7 is reached on page 1 when it returns 7 items.
			if(adapter.list.size() >= pagePojo.getCount()){
				loadOver();
			}
			adapter.notifyDataSetChanged();
			loadComplete(FLAG_LOAD_SUCCESS);
			// An empty list after a successful load means the search matched no notices.
			if(adapter.list.size() == 0){
				ToolsCommon.showTShort(NotificationActivity.this, "暂无数据");
			}
		}
	};
	/**
	 * Every character change triggers a fresh page-1 request with the new text.
	 */
	class myTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			keyWord = s.toString();
			pageno = 1;
			doNetWork();
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps past the loaded items, such as a footer row.
		if(adapter.list.size()>position){
			NotificationPojo pojo = adapter.list.get(position);
			Intent intentDetail = new Intent(NotificationActivity.this,
					CommonDetailActivity.class);
			intentDetail.putExtra(Const.EXTRA_FUNCTION_NAME,"noticeDetail");
			intentDetail.putExtra(Const.EXTRA_ID, CommonDetailActivity.FLAG_NOTICATION);
			intentDetail.putExtra(Const.EXTRA_PARENT_ID,pojo.getId());
			intentDetail.putExtra("firsttitle",title.getText().toString());
			intentDetail.putExtra(Const.EXTRA_TITLE_NAME,pojo.getTitle());
			startActivity(intentDetail);
		}
	}
}
