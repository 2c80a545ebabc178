/*
 * Collects the inputs for a maternity allowance estimate in a pinned-section list form, works out
 * a leave-day count locally and asks the server for the money amounts. On creation it requests the
 * option lists ("allowancetype") and ignores row taps until that reply arrives. Tapping a row
 * opens either RankActivity or the date picker; the tapped row's TextView and index are kept in
 * mNeedChangeTv and mPosition, so that onActivityResult or the picker callback can write the
 * choice back. The calculate button validates the inputs, calls calculateVacation and sends
 * "getallowance". mHandler handles both replies: what 1 carries the option lists and what 2 the
 * result.
 */
package com.dorlevel.bjshebao.measure.view;

import android.app.Activity;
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
import com.dorlevel.bjshebao.measure.adapter.BirthItemdapter;
import com.dorlevel.bjshebao.measure.pojo.BirthPojo;
import com.dorlevel.bjshebao.measure.pojo.BirthResultPojo;
import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 生育测算
 * 
 */
public class BirthActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	@ViewInject(R.id.birth_list)
	private PinnedSectionListView mListView;
	private BirthItemdapter madapter;
	/**
	 * Index of the last tapped row; onActivityResult uses it to decide which selection field and
	 * adapter row receive the returned item.
	 */
	private int mPosition;
	/**
	 * True from creation until the base-data reply is handled; while it is true, onItemClick
	 * ignores every tap.
	 */
	private boolean isNetWorking;
	/**
	 * click_info TextView of the row being edited, written by the date picker callback and by
	 * onActivityResult.
	 */
	private TextView mNeedChangeTv;
	private MyTimePickDialog mDialog;
	/**
	 * Selections returned by RankActivity: mBirthPojo for row 0, mMarriagePojo for row 3 and
	 * mMisbirthPojo for row 5.
	 */
	private IndustryItemPojo mBirthPojo;
	private IndustryItemPojo mMarriagePojo;
	private IndustryItemPojo mMisbirthPojo;
	/**
	 * Chosen date in epoch milliseconds; -1 means no date has been picked yet, which blocks both
	 * calculation and the row 5 picker.
	 */
	private long mTime=-1;
	/**
	 * Cutoff instant parsed in onCreate; dates at or after it get 98 base days and the
	 * getAbortiondate list.
	 */
	private long mChangeLong;
	private IndustryItemPojo mCardPojo;
	private BirthPojo mPojo;
	/**
	 * Year of the picked date as text, sent as the "year" request parameter.
	 */
	private String mYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth);
		ViewUtils.inject(this);
		super.defaultInit(null);
		madapter = new BirthItemdapter(this);
		mListView.setAdapter(madapter);
		mListView.setOnItemClickListener(this);
		getInfoNetwork();
		mTitle.setText("生育津贴测算");
		// Set so that taps are ignored until message 1 clears the flag, whether that reply
		// succeeds or fails.
		isNetWorking = true;
		mDialog = new MyTimePickDialog();
		String tableHint = "选择生育或引产日期";
		Bundle bundle = new Bundle();
		bundle.putString("title", tableHint);
		mDialog.setArguments(bundle);
		mDialog.addClickOkListener(new MyTimePickDialog.ClickOkListener() {

			@Override
			public void onClickOk(int year, int monthOfYear, int dayOfMonth) {
				Calendar cal = Calendar.getInstance();
				// Calendar months are zero-based, so a picked month of 5 becomes Calendar.MAY; the
				// displayed text keeps the 1-based value.
				cal.set(year, monthOfYear - 1, dayOfMonth);
				// When the old and new dates fall on different sides of the cutoff, an abortion
				// type picked from the other list no longer fits, so it is cleared and row 5 is
				// reset.
				if ((mTime > mChangeLong) != (cal.getTime().getTime() > mChangeLong)) {//比较相同值与否
					if (mMisbirthPojo != null) {
						mMisbirthPojo = null;
						((TextView) mListView.getChildAt(5).findViewById(
								R.id.click_info)).setText("（请选择）");
					}
				}
				mTime = cal.getTime().getTime();
				mNeedChangeTv.setText(year + "-" + monthOfYear + "-"
						+ dayOfMonth);
				mNeedChangeTv.setTextColor(getResources().getColor(R.color.sebao_text_color));
				// Stored in the adapter so that the row keeps the date when it is redrawn.
				madapter.list.get(1).info = year + "-" + monthOfYear + "-"
						+ dayOfMonth;
				mYear = year + "";
			}
		});

		// The cutoff is midnight at the start of that day in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateFormat.parse("2012-04-28");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mChangeLong = date.getTime();
	}

	@OnClick({ R.id.rl_back, R.id.calculate_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.calculate_btn://计算
			// Rows 2 and 4 are typed fields whose text lives in the adapter items.
			String childNumStr = getInputInfo(2);
			String standardParameter = getInputInfo(4);
			// Checks run in order, and the first one that fails shows its message and stops the
			// calculation.
			if (mBirthPojo == null) {
				ToolsCommon.showTLong(this, "请选择生育类别");
				return;
			}
			if (mTime==-1) {
				ToolsCommon.showTLong(this, "请选择生育或引产日期");
				return;
			}
			if (isImpty(childNumStr, "请输入本次生育胎儿数")) {
				return;
			}
			// A fetus count of "0" is accepted only for the 引流产 type, which onActivityResult sets
			// to 0 by default.
			if (childNumStr.equals("0") && !mBirthPojo.getLabel().equals("引流产")) {
				ToolsCommon.showTShort(this, "生育胎儿数应大于0");
				return;
			}
			if (mMarriagePojo == null) {
				ToolsCommon.showTLong(this, "请选择是否晚育");
				return;
			}
			if (isImpty(standardParameter, "请输入津贴标准参数金额")) {
				return;
			}
			if (mBirthPojo.getLabel().equals("引流产")) {
				if (mMisbirthPojo == null) {
					ToolsCommon.showTLong(this, "请选择引流产类型");
					return;
				}
			}
			// The leave-day total is computed here and sent as "daynum"; the server returns the
			// amounts.
			int daynum=calculateVacation(childNumStr);
			BaseRequest br=new BaseRequest();
			br.request.put("growthCategory", mBirthPojo.getValue());
			br.request.put("standardParameter", standardParameter);
			br.request.put("year", mYear);
			br.request.put("daynum", daynum+"");
			// The reply comes back to mHandler as message what 2.
			new DoMeasure2Network("getallowance", br, mHandler.obtainMessage(2)).execute();
			SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在计算中", false);//开始计算
			break;

		default:
			break;
		}
	}

	/**
	 * 判空
	 * 
	 * @param info
	 * @param showInfo
	 * @return 是否为空
	 */
	private boolean isImpty(String info, String showInfo) {
		// Null and "" both count as empty and show the given hint.
		if (TextUtils.isEmpty(info)) {
			ToolsCommon.showTLong(this, showInfo);
			return true;
		}
		return false;
	}

	/**
	 * 获取输入参数
	 */
	private String getInputInfo(int position) {
		return madapter.list.get(position).info;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isNetWorking) {// 如果加载中拒绝任何操纵
			return;
		}
		// A failed base-data load leaves mPojo null, so the tap offers to reload instead of
		// opening a picker.
		if (mPojo == null) {
			final MyDialog dialog = SheBaoUtils.createMyDialog("基础数据加载失败，是否重新加载?");
			dialog.setTag(2);
			dialog.setOnOkClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getInfoNetwork();
					dialog.dismiss();
				}
			});
			dialog.show(getSupportFragmentManager(), "");
			return;
		}
		// Rows whose adapter type is not 2 only record the position and open nothing.
		if (madapter.list.get(position).type != 2
				|| position == -1) {
			mPosition = position;
			return;
		}
		if (position == 0) {
			Intent intent = new Intent(this, RankActivity.class);
			intent.putExtra("name", "生育类型");
			intent.putExtra("list", mPojo.getGrowthCategory());
			mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
			startActivityForResult(intent, 0);
		} else if (position == 1) {
			mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
			mDialog.show(getFragmentManager(), "");
		} else if (position == 3) {
			Intent intent = new Intent(this, RankActivity.class);
			intent.putExtra("name", "是否晚育");
			intent.putExtra("list", mPojo.getWhetherFlage());
			mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
			startActivityForResult(intent, 0);
		}else if (position == 5) {
			Intent intent = new Intent(this, RankActivity.class);
			if (mTime==-1) {
				ToolsCommon.showTShort(this, "请选择生育或引产日期");
				return;
			}
			intent.putExtra("name", "引流产类型");
			// The abortion-type list depends on which side of the cutoff the chosen date falls.
			if (mTime>=mChangeLong) {
				intent.putExtra("list", mPojo.getAbortiondate());
			}else {
				intent.putExtra("list", mPojo.getAfterdate());
			}
			mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
			startActivityForResult(intent, 0);
		}
		mPosition = position;
	}

	/**
	 * 下载津贴类型基础数据
	 */
	private void getInfoNetwork() {
		SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中", false);
		new DoMeasure2Network("allowancetype", new BaseRequest(), mHandler.obtainMessage(1)).execute();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the loading dialog for either reply before it is handled.
			SheBaoUtils.endLoding();
			BasePojo pojo;
			switch (msg.what) {
			case 1://基础数据
				isNetWorking = false;
				if (msg.obj != null) {
					pojo = (BasePojo) msg.obj;
					// Error code "0" means success; any other code shows the server's message.
					if (!pojo.getErrorCode().equals("0")) {
						ToolsCommon.showTShort(BirthActivity.this,
								pojo.getErrorMsg());
					} else {
						mPojo = ToolsCommon.parseObject(
								pojo.getInfo(), BirthPojo.class);
						// Defaults: a fetus count of 1, and the late-birth row set to the option
						// labelled 否 if the list has one.
						madapter.list.get(2).info = "1";//默认值
						for (IndustryItemPojo item : mPojo
								.getWhetherFlage()) {
							if (item.getLabel().equals("否")) {
								mMarriagePojo = item;
								break;
							}
						}
						if (mMarriagePojo!=null) {
							madapter.list.get(3).info = mMarriagePojo.getLabel();//默认是否
						}
						madapter.notifyDataSetChanged();
					}
				} else {
					ToolsCommon.showTShort(BirthActivity.this, "网络请求失败");
				}
				break;
			case 2:
				if (msg.obj != null) {
					pojo = (BasePojo) msg.obj;
					if (!pojo.getErrorCode().equals("0")) {
						// For code "1", a non-empty "erro" entry in the info dictionary is shown
						// instead of errorMsg.
						if (pojo.getErrorCode().equals("1")) {
							Map<String, String> map = ToolsCommon.parseDictionary(pojo.getInfo());
							if (!TextUtils.isEmpty(map.get("erro"))) {
								final MyDialog dialog = SheBaoUtils.createMyDialog(map.get("erro"));
								dialog.show(getSupportFragmentManager(), "");
								return;
							}
						}
						final MyDialog dialog = SheBaoUtils.createMyDialog(pojo.getErrorMsg());
						dialog.show(getSupportFragmentManager(), "");
					} else {
						BirthResultPojo info = ToolsCommon.parseObject(pojo.getInfo(), BirthResultPojo.class);
						if (info!=null) {
							String result="";
							// The text depends on the selections: abortion shows the abortion and
							// total amounts; late birth 是 also shows standardParameter as the
							// late-birth amount.
							if (mBirthPojo.getLabel().equals("引流产")) {
								result=String.format("流产津贴为:%.2f\n津贴合计为:%.2f", Float.valueOf(info.getAbortion()),Float.valueOf(info.getAllowanceTotal()));
							}else if (mMarriagePojo.getLabel().equals("是")) {
								result=String.format("生育津贴为:%.2f\n晚育津贴为:%.2f\n津贴合计为:%.2f", Float.valueOf(info.getMaternity()),Float.valueOf(info.getStandardParameter()),Float.valueOf(info.getAllowanceTotal()));
							}else {
								result=String.format("生育津贴为:%.2f\n津贴合计为:%.2f", Float.valueOf(info.getMaternity()),Float.valueOf(info.getAllowanceTotal()));
							}
							result+="\n"+Const.HINT_INFO;
							MyDialog dialog=SheBaoUtils.createMyDialog(result);
							dialog.show(getSupportFragmentManager(), "");
						}
					}
				} else {
					ToolsCommon.showTShort(BirthActivity.this, "网络请求失败");
				}
				break;

			default:
				break;
			}
		};
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// RankActivity returns the chosen IndustryItemPojo under the "info" extra.
			IndustryItemPojo info = (IndustryItemPojo) data
					.getSerializableExtra("info");
			mNeedChangeTv.setText(info.getLabel());
			mNeedChangeTv.setTextColor(getResources().getColor(R.color.sebao_text_color));
			// The adapter row at mPosition is updated before the index is dispatched to a
			// selection field.
			madapter.list.get(mPosition).info = info.getLabel();
			if (mPosition != -1) {
				if (mPosition == 0) {
					mBirthPojo = info;
					// Picking 引流产 shows row 5 and presets the fetus count to "0"; any other type
					// hides row 5 and clears the abortion choice.
					if (info.getLabel().equals("引流产")) {
						mListView.getChildAt(5).setVisibility(View.VISIBLE);
						madapter.list.get(2).info = "0";
						madapter.notifyDataSetChanged();
						//设置生育数量视图
					}else {
						mListView.getChildAt(5).setVisibility(View.GONE);
						mMisbirthPojo = null;
						((TextView) mListView.getChildAt(5).findViewById(
								R.id.click_info)).setText("（请选择）");
					}
				}else if (mPosition == 3) {
					mMarriagePojo=info;
					
				}else if (mPosition == 5) {
					mMisbirthPojo=info;
					
				}
			}
		}
	}
	
	/**
	 * For abortion, the day count is the integer value of the chosen abortion type. Otherwise it
	 * is 98 days on or after the cutoff (else 90), plus 30 for late birth 是, plus 15 for a label
	 * containing 难产, plus 15 for each fetus beyond the first. Example: after the cutoff, late
	 * birth, 难产 and 2 fetuses gives 98+30+15+15 = 158.
	 */
	private int calculateVacation(String childNumStr){
		int num=0;
		if (mBirthPojo.getLabel().equals("引流产")) {
			num=Integer.parseInt(mMisbirthPojo.getValue());
		}else {
			if (mTime>=mChangeLong) {
				num+=98;
			}else {
				num+=90;
			}
			if (mMarriagePojo.getLabel().equals("是")) {
				num+=30;
			}
			if (mBirthPojo.getLabel().contains("难产")) {
				num+=15;
			}
			int childNum=Integer.parseInt(childNumStr);
			// A single birth adds nothing here, since (1-1)*15 = 0.
			num+=((childNum-1)*15);//生育多胞胎增加
		}
		return num;
	}
}
