/*
 * Collects the inputs for the five-insurance back-payment and late-fee calculation from a
 * pinned-section list, checks them, and posts them to the "payfive" service. On a good reply it
 * opens MeasureResultActivity with the result. Base option lists are loaded first through
 * "TypeList" into mPojo. Until that reply arrives, row taps are ignored, and while it is missing
 * they offer a reload. Each row tap records mPosition and the row's click_info label in
 * mNeedChangeTv, which a picker's activity result or the date dialog later fills in. Both network
 * replies come back through mHandler, where the message's what value (1 or 2) tells which request
 * finished.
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
import com.dorlevel.bjshebao.measure.adapter.AddTimeAdapter;
import com.dorlevel.bjshebao.measure.adapter.FiveDragerAdapter;
import com.dorlevel.bjshebao.measure.pojo.FiveDangerPojo;
import com.dorlevel.bjshebao.measure.pojo.FiveDangerResultPojo;
import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
import com.dorlevel.net.DoMeasure2Network;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.dorlevel.view.MyTimePickDialog2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FiveDangerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @ViewInject(R.id.measure_list)
    private PinnedSectionListView mListview;
    //通用适配器
    private FiveDragerAdapter mAdapter;
    //户口性质
    private IndustryItemPojo mHousePojo;
    private IndustryItemPojo mPayPojo;
    private IndustryItemPojo mPropertyPojo;
    /**
     * Display text of the chosen periods as returned by the time-list screen; it also becomes the
     * "info1" extra for the result screen.
     */
    private String mTime;
    //请求
    private String mTimeWithWage;
    /**
     * Handling date as yyyyMMdd, set by the date dialog; it stays null until a date is chosen,
     * which the calculate button checks.
     */
    private String mCreatTime;
    /**
     * Total month count from the time-list screen, kept as a string and sent as "paymonth".
     */
    private String mNumbers;
    /**
     * List position of the last tapped row; every request uses code 0, so onActivityResult and the
     * date dialog rely on this to know which field a result belongs to.
     */
    private int mPosition;

    private MyTimePickDialog2 mDialog;
    /**
     * Label view inside the last tapped row, rewritten when a choice comes back.
     */
    private TextView mNeedChangeTv;
    //网络请求结果
    private FiveDangerPojo mPojo;
    /**
     * Period entries returned by the time-list screen, passed back on the next visit so earlier
     * entries reappear for editing.
     */
    private ArrayList<AddTimeAdapter.TimeModel> returnList;

    /**
     * Runs on the main thread for both requests, and the loading indicator is closed for every
     * message before the switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            SheBaoUtils.endLoding();
            switch (what) {
                case 1:
                    // Only the base-data reply clears this flag, which turns row taps back on.
                    isNetWorking = false;
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        // On a non-"0" error code mPojo is not set, so row taps keep offering a
                        // reload.
                        if (!pojo.getErrorCode().equals("0")) {
                            ToolsCommon.showTShort(FiveDangerActivity.this, pojo.getErrorMsg());
                            return;
                        }
                        mPojo = ToolsCommon.parseObject(pojo.getInfo(), FiveDangerPojo.class);
                    } else {
                        ToolsCommon.showTShort(FiveDangerActivity.this, "网络请求失败");
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        if (!pojo.getErrorCode().equals("0")) {
                            MyDialog dialog = SheBaoUtils.createMyDialog(pojo.getErrorMsg());
                            dialog.show(getSupportFragmentManager(), "");
                            return;
                        }
                        // This local result shadows the mPojo field, so the base option lists are
                        // left untouched.
                        FiveDangerResultPojo mPojo = ToolsCommon.parseObject(pojo.getInfo(),
                                FiveDangerResultPojo.class);
                        if (mPojo != null) {
                            Intent intent = new Intent(FiveDangerActivity.this, MeasureResultActivity.class);
                            intent.putExtra("result", mPojo);
                            // The result screen also gets the period text and the texts of adapter
                            // rows 2 and 3, which hold the rate and the handling date.
                            intent.putExtra("info1", mTime);
                            intent.putExtra("info2", getInputInfo(2));
                            intent.putExtra("info3", getInputInfo(3));
                            startActivity(intent);
                        }
                    } else {
                        ToolsCommon.showTShort(FiveDangerActivity.this, "网络请求失败");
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
        setContentView(R.layout.activity_five_danger);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("五险补缴及滞纳金测算");

        // The adapter's row positions are the ones onItemClick switches on, and its list holds the
        // text each row shows.
        mAdapter = new FiveDragerAdapter(this);
        mListview.setAdapter(mAdapter);
        mListview.setShadowVisible(false);
        mListview.setOnItemClickListener(this);
        //通过网络获取基础数据
        getInfoNetwork();
        //设置时间选择器
        mDialog = new MyTimePickDialog2();
        // The dialog reads its title from these arguments.
        Bundle bundle = new Bundle();
        bundle.putString("title", "选择办理时间");
        mDialog.setArguments(bundle);
        mDialog.addClickOkListener(new MyTimePickDialog2.ClickOkListener2() {

            @Override
            public void onClickOk(int mYear, int mMonth, int mDay) {
                // The dialog month is treated as 1-based, so one is subtracted for Calendar's
                // 0-based month; for month 3 and day 5 the request value gets "03" and "05", while
                // the label and row text show "3" and "5" unpadded.
                Calendar cal = Calendar.getInstance();
                cal.set(mYear, mMonth - 1, mDay);
                SimpleDateFormat   sf  =   new   SimpleDateFormat("yyyyMMdd");
                mCreatTime = sf.format(cal.getTime());
                mNeedChangeTv.setText(mYear + "-" + mMonth + "-" + mDay);
                mNeedChangeTv.setTextColor(getResources().getColor(R.color.sebao_text_color));
                // Stores the text in the row at mPosition (3 when the dialog was opened), which
                // getInputInfo(3) later reads for the result screen.
                mAdapter.list.get(mPosition).info = mYear + "-" + mMonth + "-" + mDay;
            }
        });
    }

    //获取基础数据
    private void getInfoNetwork() {
        // The handler closes this indicator when the reply arrives.
        SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载数据", false);
        new DoMeasure2Network("TypeList", new BaseRequest(), mHandler.obtainMessage(1)).execute();
        // Set after execute and cleared only by the what-1 reply, so taps are ignored until that
        // reply is handled.
        isNetWorking = true;
    }

    //是否正在进行网络请求
    private boolean isNetWorking;

    @OnClick({R.id.rl_back, R.id.calculate_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回事件
                finish();
                break;
            case R.id.calculate_btn://计算按钮
                // Row 2 holds the typed rate text; it is read before the other checks but only
                // tested after them.
                String floatingrate = getInputInfo(2);
                if (mHousePojo == null) {
                    ToolsCommon.showTLong(this, "请选择户口性质");
                    return;
                }
                if (TextUtils.isEmpty(mTime)) {
                    ToolsCommon.showTLong(this, "请选择起止日期");
                    return;
                }
                // The checks run in a fixed order, and the first failure shows its own message and
                // stops the calculation.
                if (isImpty(floatingrate, "请输入工伤浮动比率")) return;
                // Zero, negative and unreadable rates (such as ".") are rejected.
                float rate;
                try {
                    rate = Float.parseFloat(floatingrate);
                } catch (NumberFormatException e) {
                    rate = 0;
                }
                if (rate <= 0) {
                    ToolsCommon.showTLong(this, "工伤浮动比率应大于0");
                    return;
                }
                if (mCreatTime == null) {
                    ToolsCommon.showTLong(this, "请选择办理日期");
                    return;
                }
                // Keys below are the service's field names; all values are sent as strings.
                BaseRequest br = new BaseRequest();
                br.request.put("nature", mHousePojo.getValue());//户口性质
                // The joined period string built in onActivityResult.
                br.request.put("starend", mTimeWithWage);//起止日期
                br.request.put("paymonth", mNumbers);//缴费月数
                br.request.put("floatingrate", floatingrate);//工伤浮动比率
                br.request.put("month", mCreatTime);//办理日期
                new DoMeasure2Network("payfive", br, mHandler.obtainMessage(2)).execute();
                // The loader is shown after the request starts; the what-2 reply closes it.
                SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在计算中", false);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the info text held by the adapter row at the given position.
     */
    private String getInputInfo(int position) {
        return mAdapter.list.get(position).info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the base-data request is running.
        if (isNetWorking) return;
        if (mPojo == null) {
            // With no base data, this dialog's OK button starts the load again and closes the
            // dialog.
            MyDialog dialog = SheBaoUtils.createMyDialog("基础数据加载失败，是否重新加载?");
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
        // Position 0 opens the household picker with mPojo's list, and the chosen item comes back
        // through onActivityResult.
        if (position == 0) {
            Intent intent = new Intent(this, RankActivity.class);
            intent.putExtra("name", "户口性质");
            intent.putExtra("list", mPojo.getHousehold());
            mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
            startActivityForResult(intent, 0);
        } else if (position == -4) {
            Intent intent = new Intent(this, RankActivity.class);
            intent.putExtra("name", "单位性质");
            intent.putExtra("list", mPojo.getProperty());
            mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
            startActivityForResult(intent, 0);
        } else if (position == -1) {
            Intent intent = new Intent(this, RankActivity.class);
            intent.putExtra("name", "补缴原因");
            intent.putExtra("list", mPojo.getPayreason());
            mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
            startActivityForResult(intent, 0);
        } else if (position == 1) {
            // Position 1 opens the period list, handing over earlier entries when there are any.
            Intent intent = new Intent(this, FiveDangerTimeListActivity.class);
            if (returnList != null) {
                intent.putExtra("list", returnList);
            }
            startActivityForResult(intent, 0);
            // The result arrives only after this method returns, so the label is still recorded
            // before onActivityResult runs.
            mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
        } else if (position == 3) {
            // Position 3 opens the handling-date dialog instead of an activity.
            mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
            mDialog.show(getFragmentManager(), "");
        }
        // Recorded for every tapped position, including ones that open nothing.
        mPosition = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Picker screens return an "info" item; the period list returns none, so info is null
            // there and the label is set from mTime below.
            IndustryItemPojo info = (IndustryItemPojo) data.getSerializableExtra("info");
            if (info != null) {
                mNeedChangeTv.setText(info.getLabel());
                mNeedChangeTv.setTextColor(getResources().getColor(R.color.sebao_text_color));
            }
            // mPosition, not requestCode, decides which field the result fills.
            if (mPosition == 0) {
                mHousePojo = info;
            } else if (mPosition == 1) {
                mTime = data.getStringExtra("time");
                mNumbers = data.getStringExtra("number");
                returnList = (ArrayList<AddTimeAdapter.TimeModel>) data.getSerializableExtra("list");
                // Builds "year-min-max-wage" entries joined by ";"; for year Y, months 3 to 9 and
                // wage W the entry is "Y-03-09-W".
                StringBuffer sb = new StringBuffer();
                for (AddTimeAdapter.TimeModel tm : returnList) {
                    // An entry with an empty year ends the method here, leaving mTimeWithWage and
                    // the label as before, while mTime, mNumbers and returnList have already been
                    // replaced.
                    if(TextUtils.isEmpty(tm.year))return;
                    String minStr = String.format("%02d", tm.minTime);
                    String maxStr = String.format("%02d", tm.maxTime);
                    String year = tm.year;
                    // The separator goes only between entries, never before the first.
                    if (sb.length() != 0) {
                        sb.append(";");
                    }
                    sb.append(year).append("-").append(minStr).append("-").append(maxStr).append("-").append(tm.wage);
                }
                mTimeWithWage = sb.toString();

                if (!TextUtils.isEmpty(mTime)) {
                    mNeedChangeTv.setText(mTime);
                    mNeedChangeTv.setTextColor(getResources().getColor(R.color.sebao_text_color));
                }
            }
        }
    }


    //检查为空
    private boolean isImpty(String info, String showInfo) {
        // Shows the given message and returns true when the text is null or empty, so the caller
        // can return at once.
        if (TextUtils.isEmpty(info)) {
            ToolsCommon.showTLong(this, showInfo);
            return true;
        }
        return false;
    }

}
