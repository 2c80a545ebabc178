/*
 * Lists stored questions that match the keyword passed in by InteractionActivity. Pages come from
 * "oaQuestionsList" through BaseRefreshActivity's refresh and load-more callbacks. Tapping a row
 * opens InteractionInfoActivity with that row and the keyword. The submit button posts the keyword
 * as a new question, unless the launching intent flagged it with "isrepeat". One handler serves
 * both requests: what=1 carries list pages and what=2 carries the submit reply. After a successful
 * submit, OK on the dialog returns RESULT_OK with the keyword as "sendinfo".
 */
package com.dorlevel.bjshebao.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.questionanswer.QAPojo;
import com.dorlevel.bjshebao.mine.adapter.InteractionListAdapter;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.PagePojo;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class InteractionListActivity extends BaseRefreshActivity {
	/**
	 * Read once from the launching intent. It is used both for the search and for the submitted
	 * question text.
	 */
	private String mKeyWord;
	private InteractionListAdapter adapter;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.interaction_list)
	private ListView lv;
	@ViewInject(R.id.interaction_list_btn)
	private Button btn;
	/**
	 * Next page to request. It starts at 1, so the first reply clears the list, and each reply
	 * then sets it to the returned page number plus one.
	 */
	private int mPageNo = 1;
	private int mPageSize = 10;

	@ViewInject(R.id.interaction_refresh)
	private SwipeRefreshLayout mSwipeRefresh;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				PagePojo pagePojo = SheBaoUtils.testingAndParse((BasePojo) msg.obj, InteractionListActivity.this);
				if (pagePojo != null) {
					List<QAPojo> resultList = ToolsCommon.parseArray(pagePojo.getList(), QAPojo.class);
					if (resultList != null) {
						// The clear must happen before mPageNo is overwritten on the next line,
						// because after that the value no longer shows that this reply was page 1.
						if (mPageNo == 1) {
							adapter.list.clear();
						}
						// Example with page size 10 and count 15: page 1 adds 10 rows and sets
						// mPageNo to 2. Page 2 adds 5 rows, the total reaches 15, and loadOver is
						// called.
						mPageNo = pagePojo.getPageNo() + 1;
						adapter.list.addAll(resultList);
						if (adapter.list.size() >= pagePojo.getCount()) {
							loadOver();
						}
						adapter.notifyDataSetChanged();
						loadComplete(FLAG_LOAD_SUCCESS);
						if (adapter.list.size() == 0) {
							ToolsCommon.showTShort(InteractionListActivity.this, "暂无数据");
						}
					}
				}
				break;
			case 2:
				SheBaoUtils.endLoding();
				// A null obj shows a network-failure toast instead of the server's message.
				if (msg.obj != null) {
					BasePojo pojo = (BasePojo) msg.obj;
					if (pojo.getErrorCode().equals("0")) {
						MyDialog dialog = SheBaoUtils.createMyDialog(true, false);
						dialog.setTitle("提示").setInfo("问题提交成功，我们将很快予以答复!")
								.show(InteractionListActivity.this.getSupportFragmentManager(), "");
						dialog.setOnOkClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								// The keyword comes from this activity's own launching intent, and
								// InteractionActivity stores it for the repeat check. This OK
								// click is the only place that sets RESULT_OK.
								intent.putExtra("sendinfo", InteractionListActivity.this.getIntent().getStringExtra("keyword"));
								InteractionListActivity.this.setResult(Activity.RESULT_OK, intent);
								finish();
							}
						});
					} else {
						ToolsCommon.showTShort(InteractionListActivity.this, pojo.getErrorMsg());
					}
				} else {
					ToolsCommon.showTShort(InteractionListActivity.this, "网络请求失败");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_list);
		ViewUtils.inject(this);
		// initRefresh has to run before firstLoad, and the adapter has to exist before any reply
		// reaches the handler.
		super.initRefresh(mSwipeRefresh, lv);
		mKeyWord = getIntent().getStringExtra("keyword");
		title.setText("匹配结果");
		adapter = new InteractionListAdapter(this);
		lv.setAdapter(adapter);
		firstLoad();
	}

	private void doNetwork() {
		BaseRequest br = new BaseRequest();
		br.request.put("keyword", mKeyWord);
		br.request.put("pageno", mPageNo);
		br.request.put("pagesize", mPageSize);
		// The reply arrives as what=1 and is parsed in handler case 1.
		new DoNetwork("oaQuestionsList", br, handler.obtainMessage(1)).execute();
	}

	/**
	 * 回退
	 * 
	 * @param v
	 */
	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 提交问题
	 * 
	 * @param v
	 */
	@OnClick(R.id.interaction_list_btn)
	public void onClickCmit(View v) {
		// The flag comes from the launching intent, so it stays fixed for this screen's whole
		// lifetime.
		boolean isRepeat = getIntent().getBooleanExtra("isrepeat", false);
		if (isRepeat) {
			ToolsCommon.showTShort(this, "请勿重复提交问题");
		} else {
			BaseRequest br = new BaseRequest();
			br.request.put("keyword", mKeyWord);
			br.request.put("state", 0);
			br.request.put("id", ShareData.getShareStringData(Const.SHARE_USER_ID));
			// The loading indicator is ended in handler case 2 before the reply is checked.
			SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在提交中", false);
			new DoNetwork("submitQuestion", br, handler.obtainMessage(2)).execute();

		}
	}

	@OnItemClick(R.id.interaction_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, InteractionInfoActivity.class);
		// The list has no header, so the click position is the adapter row.
		intent.putExtra("obj", adapter.list.get(position));
		// The keyword is passed on so the detail screen submits the user's text, not the matched
		// question.
		intent.putExtra("keyword", mKeyWord);
		startActivity(intent);
	}

	@Override
	public void pullToRefresh() {
		// Resetting to 1 makes the reply replace the rows instead of appending them.
		mPageNo = 1;
		doNetwork();
	}

	@Override
	public void upRightRefresh() {
		// Load-more requests whatever page the last reply set in mPageNo.
		doNetwork();
	}

	@Override
	public int getSize() {
		// Reports the number of loaded rows to BaseRefreshActivity.
		return adapter.list.size();
	}
}
