/*
 * Shows the questions of one category in an animated expandable list, each question a group and
 * its answer the single child. The category comes in through the EXTRA_PARENT_ID extra, is shown
 * in the second title and is sent as "types" on every "questionsList" request built by doNetWork.
 * The handler turns each reply into two parallel lists, groupList and childList, where index i of
 * both belongs to the same question. pageno carries the next page between the refresh hooks, the
 * search box and the handler.
 */
package com.dorlevel.bjshebao.homepage.questionanswer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.common.widget.AnimatedExpandableListView;
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.PagePojo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * QA详情
 * 
 * @description 可以展开的listview
 */
public class QuestionAnswerActivity extends BaseRefreshActivity {

	@ViewInject(R.id.swipe_refresh)
	private SwipeRefreshLayout refresh;
	@ViewInject(R.id.qa_exlistview)
	private AnimatedExpandableListView listView;
	@ViewInject(R.id.tv_title)
	private TextView title;

	@ViewInject(R.id.search_et)
	EditText searchEt;

	@ViewInject(R.id.title2)
	TextView mTitle2;
	/**
	 * Category label received through the intent; it both labels the screen and filters every
	 * request.
	 */
	private String parentId;
	private QuestionAnswerAdapter adapter;
	private int pageno;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_answer);
		ViewUtils.inject(this);
		super.initRefresh(refresh, listView);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Null removes the default expand arrow from each group row.
		listView.setGroupIndicator(null);
		adapter = new QuestionAnswerAdapter(QuestionAnswerActivity.this);
		title.setText("问题解答");
		pageno = 1;
		parentId = getIntent().getStringExtra(Const.EXTRA_PARENT_ID);
		mTitle2.setText(parentId);
		listView.setAdapter(adapter);
		/**
		 * 禁止自动收拢
		 */
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Returning true consumes the click, so the list's own toggle does not run; the
			// animated expand or collapse takes its place, and the item's flags record the new
			// state and that an animation is under way.
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				GroupItem item = (GroupItem) adapter.getGroup(groupPosition);
				if (listView.isGroupExpanded(groupPosition)) {
					listView.collapseGroupWithAnimation(groupPosition);
					item.anim = true;
					item.isExpand = false;
				} else {
					listView.expandGroupWithAnimation(groupPosition);
					item.anim = true;
					item.isExpand = true;
				}
				return true;
			}
		});

		searchEt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Old rows go at once, and the list shows that; the page-1 reply for the new
				// keyword replaces whatever an earlier reply added meanwhile.
				mKeyword = s.toString();
				pageno = 1;
				doNetWork();
				adapter.childList.clear();
				adapter.groupList.clear();
				adapter.notifyDataSetChanged();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// The first load starts only after the adapter and both listeners are in place.
		super.firstLoad();
	}

	private String mKeyword;

	/**
	 * Every request carries the category as "types"; the keyword is added only when non-empty, so
	 * clearing the search box fetches the whole category.
	 */
	private void doNetWork() {
		BaseRequest br = new BaseRequest();
		if(!TextUtils.isEmpty(mKeyword)){
			br.request.put("keyword", mKeyword);
		}
		br.request.put("types", parentId);
		br.request.put("pageno", pageno);
		br.request.put("pagesize", pagesize);
		new DoNetwork("questionsList", br, handler.obtainMessage(1)).execute();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Ends the refresh indicator before any branch, so it stops on success, server error
			// and network failure alike.
			refreshComplete();
			switch (what) {
			case 1:
				if (msg.obj != null) {
					BasePojo pojo = (BasePojo) msg.obj;
					// An error code of "0" means success; any other code shows the server's
					// message and reports a failed load.
					if (pojo.getErrorCode().equals("0")) {
						PagePojo bean = ToolsCommon.parseObject(
								pojo.getInfo(), PagePojo.class);
						List<QAPojo> info = ToolsCommon.parseArray(bean.getList(),QAPojo.class);
						if (info != null) {
							// Both lists are filled in the same order, so group i's answer is
							// child i.
							List<GroupItem> groupList = new ArrayList<GroupItem>();
							List<String> childList = new ArrayList<String>();
							for (QAPojo pojo2 : info) {
								groupList.add(new GroupItem(pojo2
										.getQuestionsDescription()));
								childList.add(pojo2.getQuestionsAnswer());
							}
							if (bean.getPageNo() == 1) {
								adapter.groupList.clear();
								adapter.childList.clear();
							}
							adapter.groupList.addAll(groupList);
							adapter.childList.addAll(childList);
							// The next page follows the reply's own page number; with pagesize 10
							// and count 25, pages 1, 2 and 3 give 10, 20 and 25 groups, and the
							// third reaches count and calls loadOver.
							pageno = bean.getPageNo() +1;
							if (adapter.groupList.size() >= bean.getCount()) {
								loadOver();
							}
							adapter.notifyDataSetChanged();
							loadComplete(FLAG_LOAD_SUCCESS);
						}
					} else {
						ToolsCommon.showTShort(QuestionAnswerActivity.this,
								pojo.getErrorMsg());
						loadComplete(FLAG_LOAD_FAIL);
					}
				} else {
					// A null message object means the request got no reply, so a toast shows and
					// the load is marked failed.
					ToolsCommon
							.showTShort(QuestionAnswerActivity.this, "网络请求失败");
					loadComplete(FLAG_LOAD_FAIL);
				}
				break;
			}
		}
	};

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * Restarts from page 1 with both lists emptied; the handler clears them again when page 1
	 * arrives.
	 */
	public void pullToRefresh() {
		pageno = 1;
		adapter.childList.clear();
		adapter.groupList.clear();
		doNetWork();
	}

	/**
	 * Leaves pageno as the last reply set it, so this fetches the following page.
	 */
	public void upRightRefresh() {
		doNetWork();
	}

	/**
	 * Counts questions, that is groups, not answer rows.
	 */
	public int getSize() {
		return adapter.groupList.size();
	}
}
