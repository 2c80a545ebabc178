/*
 * Lists the question categories in one flat list and opens the questions of the tapped category.
 * It reuses the address-list layout with the search row and second title hidden, yet it still
 * listens for text changes on the search field. Each load sends the "questionsTypeList" request
 * with an optional keyword and no paging, and the handler replaces the whole adapter list with the
 * reply. A tap passes the category's label to QuestionAnswerActivity as EXTRA_PARENT_ID.
 */
package com.dorlevel.bjshebao.homepage.questionanswer;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 问题解答列表
 * 
 * 
 */
public class QuestionAnswerTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.swipe_refresh)
	SwipeRefreshLayout refresh;

	@ViewInject(R.id.address_lv)
	ListView listView;

	@ViewInject(R.id.tv_title)
	TextView title;

	@ViewInject(R.id.search_ly)
	RelativeLayout mSearchLy;

	@ViewInject(R.id.title2)
	TextView mTitle2;
	private QuestionAnswerTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ViewUtils.inject(this);
		title.setText("问题解答");

		/**
		 * 隐藏搜索框
		 */
		mSearchLy.setVisibility(View.GONE);
		adapter = new QuestionAnswerTypeAdapter(QuestionAnswerTypeActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(QuestionAnswerTypeActivity.this);
		mTextView.addTextChangedListener(new myTextWatcher());
		mTitle2.setVisibility(View.GONE);
		super.defaultInit(refresh);
		super.firstLoad();
	}

	@ViewInject(R.id.search_et)
	TextView mTextView;
	class myTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		/**
		 * Each change clears the rows without redrawing and requests the list for the new text;
		 * the redraw when the reply arrives shows the result.
		 */
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			keyword = s.toString();
			adapter.list.clear();
			doNetwork();
		}

	}

	/**
	 * There is no paging here, so a refresh reloads the full list.
	 */
	@Override
	public void pullToRefresh() {
		doNetwork();
	}

	/**
	 * 搜索内容
	 */
	private String keyword;

	/**
	 * No pageno or pagesize is sent; the reply's info is parsed straight into QATypePojo items
	 * rather than through a PagePojo.
	 */
	private void doNetwork() {
		BaseRequest br = new BaseRequest();
		if (!TextUtils.isEmpty(keyword)) {
			br.request.put("keyword", keyword);
		}
		new DoNetwork("questionsTypeList", br, handler.obtainMessage(1))
				.execute();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Stops the refresh indicator for every reply, whatever its outcome.
			refreshComplete();
			switch (what) {
			case 1:
				if (msg.obj != null) {
					BasePojo pojo = (BasePojo) msg.obj;
					if (pojo.getErrorCode().equals("0")) {
						List<QATypePojo> info = ToolsCommon.parseArray(
								pojo.getInfo(), QATypePojo.class);
						if (info != null) {
							// Cleared again before adding, so when several keystroke requests
							// reply, each reply replaces the rows rather than stacking on the
							// previous one.
							adapter.list.clear();
							adapter.list.addAll(info);
							adapter.notifyDataSetChanged();
							if (adapter.list.size() == 0) {
								ToolsCommon.showTShort(
										QuestionAnswerTypeActivity.this, "暂无数据");
							}

						}
					} else {
						ToolsCommon.showTShort(QuestionAnswerTypeActivity.this,
								pojo.getErrorMsg());
					}
				} else {
					ToolsCommon.showTShort(QuestionAnswerTypeActivity.this,
							"网络请求失败");
				}
				break;
			}
		}
	};

	@OnClick(R.id.rl_back)
	void onClickBack(View v) {
		finish();
	}

	@OnClick(R.id.search_iv)
	void onClickSearch(View v) {
		/**
		 * 搜索数据
		 */
		adapter.list.clear();
		doNetwork();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped category's label becomes the next screen's "types" filter and its second
		// title.
		QATypePojo pojo = adapter.list.get(position);
		Intent intent = new Intent(this, QuestionAnswerActivity.class);
		intent.putExtra(Const.EXTRA_PARENT_ID, pojo.getLabel());
		startActivity(intent);
	}
}
