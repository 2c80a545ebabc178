/*
 * Runs one of seven work-injury benefit calculations, chosen by the int extra "info" and held in
 * flag, on a single form. initView hides the rows that calculation does not use and relabels the
 * rest. Tapping a row either opens YearPickDialog, whose ClickOk stores mYear, or starts
 * InjuryRankActivity for a list choice that onActivityResult stores in mInfo or mInfo2.
 * mChangeTextView is set on each tap so the picked value lands in the row that was tapped.
 * onClickCalculate checks the inputs, sends them through DoMeasure1Network, and mHandler shows the
 * returned amount or the error.
 */
package com.dorlevel.bjshebao.measure.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
import com.dorlevel.bjshebao.measure.pojo.InjuryResult;
import com.dorlevel.net.DoMeasure1Network;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.InputNumber;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.dorlevel.view.YearPickDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

/**
 * 工伤测算 页面
 */
public class InjuryActivity extends BaseActivity {

	// 布局item
	@ViewInject(R.id.measure_item_1)
	private RelativeLayout mItem1;
	@ViewInject(R.id.measure_item_2)
	private RelativeLayout mItem2;
	@ViewInject(R.id.measure_item_3)
	private RelativeLayout mItem3;
	@ViewInject(R.id.measure_item_4)
	private RelativeLayout mItem4;
	// 本人工资
	@ViewInject(R.id.injury_et)
	private EditText mInjuryEt;
	// 标题
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	@ViewInject(R.id.title_1)
	private TextView mTitle1;
	@ViewInject(R.id.title_2)
	private TextView mTitle2;
	@ViewInject(R.id.title_3)
	private TextView mTitle3;
	@ViewInject(R.id.title_4)
	private TextView mTitle4;
	// 内容
	@ViewInject(R.id.change_tv1)
	private TextView mChangeTv1;
	/**
	 * Value rows map as follows: mChangeTv1 sits in row 2, mChangeTv2 in row 3 and mChangeTv3 in
	 * row 4, which is how onClick pairs them with measure_item_2..4.
	 */
	@ViewInject(R.id.change_tv2)
	private TextView mChangeTv2;
	@ViewInject(R.id.change_tv3)
	private TextView mChangeTv3;
	// 记录标识
	private int flag;
	// 年度选择对话框
	private YearPickDialog mDialog;
	//结果对话框
	private MyDialog mResultDialog;
	// 当前修改的textView
	private TextView mChangeTextView;
	// 年度
	private String mYear;
	// 伤残等级
	private IndustryItemPojo mInfo;
	// 护理依赖程度
	private IndustryItemPojo mInfo2;

	/**
	 * Receives the reply of every DoMeasure1Network call made here, each sent as message what=1
	 * whose obj is a BasePojo or null. It closes the loading indicator first, so the indicator
	 * ends on success, server error and network failure alike.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SheBaoUtils.endLoding();
			int what = msg.what;
			BasePojo pojo = (BasePojo) msg.obj;
			switch (what) {
			case 1:
				if (msg.obj != null) {
					if (pojo.getErrorCode().equals("0")) {
						// For every flag except 6, info is the amount itself. For flag 6 it is
						// JSON parsed into InjuryResult, and only its buzhujinsum total is shown.
						if (flag != 6) {
							mResultDialog.setInfo("测算结果为：" + pojo.getInfo()
									+ "元\n" + Const.HINT_INFO);
							mResultDialog.show(getSupportFragmentManager(), "");
						} else {
							InjuryResult result = ToolsCommon
									.parseObject(pojo.getInfo(),
											InjuryResult.class);
							// If the parse gives null, no result dialog appears.
							if (result!=null) {
								mResultDialog.setInfo("测算结果为："
										+ result.getBuzhujinsum() + "元\n"+Const.HINT_INFO);
								mResultDialog.show(getSupportFragmentManager(),
										"");
							}
						}

						// 请求失败
					} else {
						// 返回错误信息时特殊处理
						if ((flag == 1 || flag == 2 || flag == 6)
								&& pojo.getErrorCode().equals("1")) {
							Map<String, String> map = JSON.parseObject(
									pojo.getInfo(),
									new TypeReference<Map<String, String>>() {
									});
							if (!TextUtils.isEmpty(map.get("erro"))) {
								MyDialog dialog = SheBaoUtils
										.createMyDialog(map.get("erro"));
								dialog.show(getSupportFragmentManager(), "");
								return;
							}
						}
						MyDialog dialog = SheBaoUtils.createMyDialog(pojo
								.getErrorMsg());
						dialog.show(getSupportFragmentManager(), "");
					}
				} else {
					// A null obj means no reply was parsed, so only a short toast is shown.
					ToolsCommon.showTShort(InjuryActivity.this, "网络请求失败");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_injury);
		// flag must be read before initView. The default -1 matches no case in initView, onClick
		// or onClickCalculate, so every row stays visible and the calculate button does nothing.
		flag = getIntent().getIntExtra("info", -1);
		ViewUtils.inject(this);
		super.defaultInit(null);
		// 初始化对话框
		mDialog = new YearPickDialog();
		// ClickOk is the dialog's confirm action that writes the chosen year.
		mDialog.setOnClickListener(new ClickOk());
		mResultDialog = new MyDialog();
		Bundle bundle = new Bundle();
		mResultDialog.setArguments(bundle);
		// 初始化界面
		initView(flag);
		// 给本人工资增加监听器
		mInjuryEt.addTextChangedListener(new InputNumber(mInjuryEt));

	}

	/** 初始化界面 */
	private void initView(int flag) {
		// Hides rows and relabels titles for the chosen calculation. For example, flag 3 hides row
		// 1 (wage input) and row 4, leaving only the year and the disability grade.
		switch (flag) {
		case 1:// 一次性伤残金
			setVisible(new View[] { mItem4 });
			mTitle.setText("一次性伤残补助金测算");
			mTitle1.setText("本人工资");
			mTitle2.setText("受伤年度");
			mTitle3.setText("伤残等级");
			break;
		case 2:// 伤残津贴
			mTitle.setText("伤残津贴测算");
			setVisible(new View[] { mItem4 });
			mTitle1.setText("本人工资");
			mTitle2.setText("伤残等级");
			mTitle3.setText("受伤年度");
			break;
		case 3:// 一次性医疗补助金
			mTitle.setText("一次性医疗补助金测算");
			setVisible(mItem1, mItem4);
			mTitle2.setText("解除合同年度");
			mTitle3.setText("伤残等级");
			break;
		case 4:// 一次性工亡补助金
			mTitle.setText("一次性工亡补助金测算");
			setVisible(mItem1, mItem3, mItem4);
			mTitle2.setText("死亡年度");
			break;
		case 5:// 工亡职工丧葬补助金
			mTitle.setText("工亡职工丧葬补助金测算");
			setVisible(mItem1, mItem3, mItem4);
			mTitle2.setText("死亡年度");
			break;
		case 6:// 供养亲属抚恤金
			mTitle.setText("供养亲属抚恤金测算");
			setVisible(new View[] { mItem4 });
			mTitle1.setText("本人工资");
			mTitle2.setText("供养亲属身份");
			mTitle3.setText("死亡年度");
			break;
		case 7:// 护理费
			mTitle.setText("护理费测算");
			setVisible(new View[] { mItem1 });
			mTitle2.setText("鉴定年度");
			mTitle3.setText("伤残等级");
			mTitle4.setText("护理依赖程度");
			break;
		}
	}

	/** 一次设置多个view为Gone隐藏 */
	private void setVisible(View... v) {
		// Sets each given view to GONE, so it takes no space in the layout.
		for (int i = 0, len = v.length; i < len; i++) {
			v[i].setVisibility(View.GONE);
		}
	}

	/**
	 * 点击返回回调函数
	 */
	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 点击布局回调函数
	 */
	@OnClick({ R.id.measure_item_2, R.id.measure_item_3, R.id.measure_item_4 })
	public void onClick(View v) {
		// Defaults the target to row 2. Rows 3 and 4 override it below, so ClickOk or
		// onActivityResult writes into the row that was tapped.
		mChangeTextView = mChangeTv1;
		Intent intent = null;
		switch (v.getId()) {
		case R.id.measure_item_2:
			// Row 2 opens the year dialog for flags 1, 3, 4, 5 and 7, and a list picker for flag 2
			// (disability grade) and flag 6 (dependent relative status).
			if (flag == 1) {
				mDialog.setTitle("请选择受伤年度");
				mDialog.setMinYear(2011);
				mDialog.show(getSupportFragmentManager(), "");
			} else if (flag == 2) {
				intent = new Intent(this, InjuryRankActivity.class);
				// The "action" extra becomes the request name InjuryRankActivity uses to load its
				// list, and "name" becomes its title.
				intent.putExtra("action", "disall");
				intent.putExtra("name", "伤残等级");
				startActivityForResult(intent, 0);
			} else if (flag == 3) {
				mDialog.setTitle("解除合同年度");
				mDialog.setMinYear(2011);
				mDialog.show(getSupportFragmentManager(), "");
			} else if (flag == 4) {
				mDialog.setTitle("死亡年度");
				mDialog.show(getSupportFragmentManager(), "");
			} else if (flag == 5) {
				mDialog.setTitle("死亡年度");
				mDialog.show(getSupportFragmentManager(), "");
			} else if (flag == 6) {
				intent = new Intent(this, InjuryRankActivity.class);
				intent.putExtra("action", "pension");
				intent.putExtra("name", "供养亲属身份");
				startActivityForResult(intent, 0);
			} else if (flag == 7) {
				mDialog.setTitle("鉴定年度");
				mDialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.measure_item_3:
			mChangeTextView = mChangeTv2;
			intent = new Intent(this, InjuryRankActivity.class);
			if (flag == 1) {
				intent.putExtra("action", "calcul");
				intent.putExtra("name", "伤残等级");
			} else if (flag == 2) {
				mDialog.setTitle("受伤年度");
				mDialog.show(getSupportFragmentManager(), "");
			} else if (flag == 3) {
				intent.putExtra("action", "subsidy");
				intent.putExtra("name", "伤残等级");
			} else if (flag == 6) {
				mDialog.setTitle("死亡年度");
				mDialog.show(getSupportFragmentManager(), "");
			} else if (flag == 7) {
				intent.putExtra("action", "disall");
				intent.putExtra("name", "伤残等级");
			}
			if (flag != 2 && flag != 6) {
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.measure_item_4:
			// Row 4 acts only for flag 7 (nursing dependency level). The other flags hide it in
			// initView.
			mChangeTextView = mChangeTv3;
			if (flag == 7) {
				intent = new Intent(this, InjuryRankActivity.class);
				intent.putExtra("action", "cost");
				intent.putExtra("name", "护理依赖程度");
				startActivityForResult(intent, 0);
			}
			break;

		default:
			break;
		}
	}

	/** 点击测算 */
	@OnClick(R.id.injury_button)
	public void onClickCalculate(View v) {
		// Each case checks its required inputs in the order the rows are shown and toasts the
		// first one that is missing. Only when all are present does it start the loading indicator
		// and send the parameters under that calculation's request name. For example, flag 2 needs
		// wages, grade and year, and sends them as wages, rank and year to "hdsbOadisall".
		BaseRequest baseRequest = new BaseRequest();
		switch (flag) {
		case 1:// 一次性伤残补助金
			if (TextUtils.isEmpty(mInjuryEt.getText().toString())) {
				ToolsCommon.showTShort(InjuryActivity.this, "请输入本人工资");
			} else if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择受伤年度");
			} else if (mInfo == null) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择伤残等级");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("wages", mInjuryEt.getText().toString());
				baseRequest.request.put("year", mYear);
				// Flags 1 to 3 send the chosen item's label as rank. Flag 6 sends getValue as
				// kindred, and flag 7 sends getValue for both rank and program.
				baseRequest.request.put("rank", mInfo.getLabel());
				// The message is obtained from mHandler with what=1, so the reply reaches case 1
				// of the handler.
				new DoMeasure1Network("hdsbOacalcul", baseRequest,
						mHandler.obtainMessage(1)).execute();
			}
			break;
		case 2:// 伤残津贴
			if (TextUtils.isEmpty(mInjuryEt.getText().toString())) {
				ToolsCommon.showTShort(InjuryActivity.this, "请输入本人工资");
			} else if (mInfo == null) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择伤残等级");
			} else if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择受伤年度");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("wages", mInjuryEt.getText().toString());
				baseRequest.request.put("rank", mInfo.getLabel());
				baseRequest.request.put("year", mYear);
				new DoMeasure1Network("hdsbOadisall", baseRequest,
						mHandler.obtainMessage(1)).execute();
			}
			break;
		case 3:// 一次性医疗补助金
			if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选解除合同年度");
			} else if (mInfo == null) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择伤残等级");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("year", mYear);
				baseRequest.request.put("rank", mInfo.getLabel());
				new DoMeasure1Network("hdsbOasubsidy", baseRequest,
						mHandler.obtainMessage(1)).execute();
			}
			break;
		// The death-benefit and funeral calculations need only the year, since their wage and
		// grade rows are hidden.
		case 4:// 一次性工亡补助金

			if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选死亡年度");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("year", mYear);
				new DoMeasure1Network("hdsbOaworkers", baseRequest,
						mHandler.obtainMessage(1)).execute();
			}
			break;
		case 5:// 工亡职工丧葬补助金
			if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选死亡年度");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("year", mYear);
				new DoMeasure1Network("hdsbOafuneral", baseRequest,
						mHandler.obtainMessage(1)).execute();
			}
			break;
		case 6:// 供养亲属抚恤金
			if (TextUtils.isEmpty(mInjuryEt.getText().toString())) {
				ToolsCommon.showTShort(InjuryActivity.this, "请输入本人工资");
			} else if (mInfo == null) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择供养亲属身份");
			} else if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择死亡年度");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("wages", mInjuryEt.getText().toString());
				baseRequest.request.put("kindred", mInfo.getValue());
				baseRequest.request.put("year", mYear);
				new DoMeasure1Network("hdsbOaPension", baseRequest,
						mHandler.obtainMessage(1)).execute();
			}
			break;
		case 7:// 护理费
			if (TextUtils.isEmpty(mYear)) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择鉴定年度");
			} else if (mInfo == null) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择伤残等级");
			} else if (mInfo2 == null) {
				ToolsCommon.showTShort(InjuryActivity.this, "请选择护理依赖程度");
			} else {
				SheBaoUtils.startLoading(getSupportFragmentManager(), false,
						"正在计算中", false);
				baseRequest.request.put("year", mYear);
				baseRequest.request.put("rank", mInfo.getValue());
				baseRequest.request.put("program", mInfo2.getValue());
				new DoMeasure1Network("hdsbOacost", baseRequest,
						mHandler.obtainMessage(1)).execute();

			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes anything. Leaving the picker by its back button finishes it
		// without setting a result, so the earlier choice is kept.
		if (resultCode == RESULT_OK) {
			// The colour change marks the row as filled in, the same as ClickOk does for years.
			mChangeTextView
					.setTextColor(getResources().getColor(R.color.sebao_text_color));
			// For every flag except 7, the single list row feeds mInfo. For flag 7, row 3
			// (mChangeTv2) holds the grade in mInfo and row 4 holds the nursing dependency level
			// in mInfo2.
			if (flag != 7) {
				mInfo = (IndustryItemPojo) data.getSerializableExtra("info");
				mChangeTextView.setText(mInfo.getLabel());
			} else {// 护理费
				if (mChangeTextView == mChangeTv2) {
					mInfo = (IndustryItemPojo) data.getSerializableExtra("info");
					mChangeTextView.setText(mInfo.getLabel());
				} else {
					mInfo2 = (IndustryItemPojo) data
							.getSerializableExtra("info");
					mChangeTextView.setText(mInfo2.getLabel());
				}
			}

		}
	}

	// 实现按钮监听接口
	class ClickOk implements View.OnClickListener {

		/**
		 * Only one mYear exists, which fits because each calculation shows at most one year row.
		 */
		@Override
		public void onClick(View v) {
			// 记录当前年份，和更改textview内容
			mYear = mDialog.getYear() + "";
			mChangeTextView.setText(mYear);
			// 更改mChangeTextView 字体颜色
			mChangeTextView.setTextColor(getResources().getColor(
					R.color.sebao_text_color));
			mDialog.dismiss();
		}
	}

}
