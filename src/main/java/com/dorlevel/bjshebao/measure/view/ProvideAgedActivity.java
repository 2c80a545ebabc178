/*
 * Runs the pension estimate screen: the user fills a fixed list of rows, picks a birth date in a
 * date dialog and gets a year-by-year base total back from SummationActivity, then the calculate
 * button sends everything to the server. Both pickers write into the row text view that was tapped
 * last, held in mNeedChangeTv, so a row must be tapped before its picker answers. The date goes
 * into the adapter row's info, while the base total is kept only in mTime. The server reply comes
 * back through mHandler as message 1 and is shown in a dialog.
 */
package com.dorlevel.bjshebao.measure.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.ProvideAgedAdapter;
import com.dorlevel.bjshebao.measure.pojo.ProvideAgedPojo;
import com.dorlevel.net.DoMeasure2Network;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.dorlevel.view.MyTimePickDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ProvideAgedActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.measure_list)
	private PinnedSectionListView mListview;
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	private ProvideAgedAdapter mAdapter;
	/**
	 * Built once in onCreate and reused for every tap on the birth-date row.
	 */
	private MyTimePickDialog mDialog;
	/**
	 * Text view of the row that opened the last picker; both the date callback and
	 * onActivityResult write into it.
	 */
	private TextView mNeedChangeTv;
	private String mCreatTime;
	/**
	 * Encoded base total returned by SummationActivity; sent as "paycost" because no adapter row
	 * holds it.
	 */
	private String mTime;
	/**
	 * Row last tapped; the date callback writes its result into this row of the adapter list.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_five_danger);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("养老保险测算");
		mListview.setOnItemClickListener(this);
		mAdapter = new ProvideAgedAdapter(this);
		mListview.setAdapter(mAdapter);
		mListview.setShadowVisible(false);
		mDialog = new MyTimePickDialog();
		Bundle bundle = new Bundle();
		mDialog.setArguments(bundle);
		bundle.putString("title", "选择出生日期");
		mDialog.addClickOkListener(new MyTimePickDialog.ClickOkListener() {

			@Override
			public void onClickOk(int mYear, int mMonth, int mDay) {
				Calendar cal = Calendar.getInstance();
				cal.set(mYear, mMonth - 1, mDay);
				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
				mCreatTime = sf.format(cal.getTime());
				mNeedChangeTv.setText(mYear + "-" + mMonth + "-" + mDay);
				mNeedChangeTv.setTextColor(getResources().getColor(
						R.color.sebao_text_color));
				// Storing the date in the row's info is what makes it visible to the calculate
				// button, which reads row 1.
				mAdapter.list.get(mPosition).info = mYear + "-" + mMonth + "-"
						+ mDay;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mPosition = position;
		// Only rows of type 2 open a picker; other rows are left to the adapter.
		if (mAdapter.list.get(position).type == 2) {
			if (position == 6) {
				mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
				Intent intent = new Intent(this, SummationActivity.class);
				// The current text is passed on so the list can be rebuilt, unless it is still the
				// "请选择" placeholder, in which case SummationActivity starts with one empty row.
				String info = mNeedChangeTv.getText().toString();
				if (!info.contains("请选择")) {
					intent.putExtra("info", info);
				}
				startActivityForResult(intent, 0);

			} else if (position == 1) {
				mDialog.show(getFragmentManager(), "");
				mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked because only the base-total screen is started for a result. A
		// cancelled return leaves the previous mTime in place.
		if (resultCode == RESULT_OK) {
			mTime = data.getStringExtra("time");
			if (!TextUtils.isEmpty(mTime)) {
				mNeedChangeTv.setTextColor(getResources().getColor(
						R.color.sebao_text_color));
				mNeedChangeTv.setText(mTime);
			}
		}
	}

	@OnClick({ R.id.rl_back, R.id.calculate_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.calculate_btn:
			// Fixed row indices must match the row order built by ProvideAgedAdapter. Moving a row
			// there without updating these indices sends the wrong field.
			String birthday = mAdapter.list.get(1).info;
			String age = mAdapter.list.get(2).info;
			String payyear = mAdapter.list.get(3).info;
			String paycost = mTime;
			String growth = mAdapter.list.get(8).info;
			String account = mAdapter.list.get(10).info;
			String spayyear = mAdapter.list.get(11).info;
			String actualpayyear = mAdapter.list.get(13).info;

			if (TextUtils.isEmpty(birthday)) {
				ToolsCommon.showTLong(this, "请选择出生日期");
				break;
			}
			// The || chain stops at the first empty field, so only that field's hint is shown.
			if (isImpty(age, "请输入退休年龄")
					|| isImpty(payyear, "请输入应缴年限（年）")
					|| isImpty(paycost, "请选择基数之和")
					|| isImpty(growth, "请输入工资增长率")
					|| isImpty(account, "请输入账户总计")
					|| isImpty(spayyear, "请输入N同（年）")
					|| isImpty(actualpayyear, "请输入N实缴（年）")) {
				break;
			}
			BaseRequest br = new BaseRequest();
			// The birth date is sent under the "idcard" key.
			br.request.put("idcard", birthday);
			br.request.put("age", age);
			br.request.put("payyear", payyear);
			br.request.put("paycost", paycost);
			br.request.put("account", account);
			br.request.put("spayyear", spayyear);
			br.request.put("growth", growth);
			br.request.put("actualpayyear", actualpayyear);
			// The reply is delivered to mHandler as message 1, which also closes the loading
			// dialog opened just below.
			new DoMeasure2Network("Averagewage", br,
					mHandler.obtainMessage(1)).execute();
			SheBaoUtils.startLoading(getSupportFragmentManager(), false,
					"正在计算中", false);
			break;

		default:
			break;
		}
	}

	private boolean isImpty(String info, String showInfo) {
		if (TextUtils.isEmpty(info)) {
			ToolsCommon.showTLong(this, showInfo);
			return true;
		}
		return false;
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading dialog is closed first so that it goes away on every path: failure,
			// server error or success.
			SheBaoUtils.endLoding();
			if (null != msg.obj) {
				BasePojo pojo = (BasePojo) msg.obj;
				// Any error code other than "0" is shown in a dialog and parsing stops.
				if (!pojo.getErrorCode().equals("0")) {
					MyDialog dialog = SheBaoUtils.createMyDialog(pojo
							.getErrorMsg());
					dialog.show(getSupportFragmentManager(), "");
					return;
				} else {
					ProvideAgedPojo info = ToolsCommon.parseObject(
							pojo.getInfo(), ProvideAgedPojo.class);
					if (info != null) {
						// Each of the four amounts is rounded to two decimals, so 1234.567 is
						// shown as 1234.57.
						String str = String
								.format("基础养老金：%.2f\n个人账户：%.2f\n过度养老金：%.2f\n统筹支付养老合计：%.2f",
										info.getBasefund(),
										info.getAccountfund(),
										info.getExcessivefund(),
										info.getFundhj());
						MyDialog dialog = SheBaoUtils.createMyDialog(str + "\n"
								+ Const.HINT_INFO);
						dialog.show(getSupportFragmentManager(), null);
					}
				}
			} else {
				ToolsCommon.showTShort(ProvideAgedActivity.this, "网络请求失败");
				return;
			}
		}

	};

}
