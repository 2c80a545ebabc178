/*
 * Lists service offices from the server in a pull-to-refresh list and opens a detail screen for
 * the tapped office. A pull resets pageno to 1, while loading more keeps its current value; both
 * then call doNetWork, which sends a "mapList" request that hanlder receives.
 * SheBaoUtils.testingAndParse turns the reply into a page object. A null result ends handling with
 * the list and load state left untouched. Otherwise the page is appended, or replaces the list on
 * page 1, pageno moves to the page after the server's, and loadOver is called once the list holds
 * at least the server's count.
 */
package com.dorlevel.bjshebao.homepage.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.PagePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class AddressListActivity extends BaseRefreshActivity {
	@ViewInject(R.id.search_ly)
	RelativeLayout mSearchLayout;
	
	@ViewInject(R.id.address_lv)
	private ListView listView;
	@ViewInject(R.id.swipe_refresh)
	private SwipeRefreshLayout refresh;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.title2)
	TextView mTitle2;

	private AdapterAddressList adapter;
	/**
	 * Next page to request. It stays at its default 0 until pullToRefresh sets it to 1, then each
	 * reply sets it.
	 */
	private int pageno;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ViewUtils.inject(this);
		
		// The search bar and the second title in this layout are hidden because this screen only
		// lists entries.
		mSearchLayout.setVisibility(View.GONE);
		
		super.initRefresh(refresh, listView);
		title.setText("经办网点");
		adapter = new AdapterAddressList(this);
		listView.setAdapter(adapter);
		super.firstLoad();
		mTitle2.setVisibility(View.GONE);
	}

	private void doNetWork() {
		BaseRequest baseRequest = new BaseRequest();

		baseRequest.request.put("pageno", pageno);
		baseRequest.request.put("pagesize", pagesize);

		new DoNetwork("mapList", baseRequest, hanlder.obtainMessage(1)).execute();

	}

	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PagePojo pagePojo = SheBaoUtils.testingAndParse((BasePojo) msg.obj, AddressListActivity.this);
			if (pagePojo == null) {
				return;
			}

			List<AddressPojo> info = ToolsCommon.parseArray(pagePojo.getList(),
					AddressPojo.class);
			if (info != null) {

				// Example: the reply for page 1 has count 8 and 8 items, so the list is replaced
				// with those 8 and pageno becomes 2. Since 8 is at least 8, loadOver ends paging.
				if (pageno == 1) {
					adapter.list.clear();
				}
				adapter.list.addAll(info);
				pageno = pagePojo.getPageNo() + 1;
				if (adapter.list.size() >=pagePojo.getCount()) {
					loadOver();
				}
				adapter.notifyDataSetChanged();
				loadComplete(FLAG_LOAD_SUCCESS);
				if (adapter.list.size() == 0) {
					ToolsCommon.showTShort(AddressListActivity.this, "暂无数据");
				}

			}

		}
	};

	@OnItemClick(R.id.address_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the list footer (position == list size) opens nothing.
		if (position >= adapter.list.size()) return;
		Intent intent = new Intent(this, AddressInfoActivity.class);
		// AddressPojo is Serializable, so the whole entry travels as the "info" extra.
		intent.putExtra("info", adapter.list.get(position));
		startActivity(intent);

	}

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}

	@Override
	public void pullToRefresh() {
		// Page 1 makes the handler clear the list before adding the reply.
		pageno = 1;
		doNetWork();
	}

	@Override
	public void upRightRefresh() {
		doNetWork();
	}

	@Override
	public int getSize() {
		return adapter.list.size();
	}
}
