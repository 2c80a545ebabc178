/*
 * Collects the inputs for a one-time unemployment benefit estimate and shows the result in a
 * dialog. On creation it requests the choice lists through DoMeasure2Network as message 1 and
 * keeps them in mPojo. Until they arrive, a row tap offers a reload. Rows 0 and 1 open
 * RankActivity and their pick returns through onActivityResult, row 2 opens a date picker, and row
 * 3's typed years are read from the adapter. The calculate button checks all four inputs and sends
 * them as message 2, whose reply mHandler formats into a dialog.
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
import com.dorlevel.bjshebao.measure.adapter.LostJobAdapter;
import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
import com.dorlevel.bjshebao.measure.pojo.LostJobPojo;
import com.dorlevel.bjshebao.measure.pojo.LostJobResultPojo;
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
import java.util.Date;

public class LostJobActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @ViewInject(R.id.measure_list)
    private PinnedSectionListView mListview;
    /**
     * Choice lists from the "Oastandtype" reply; null until message 1 succeeds, and while null
     * every row tap turns into the reload prompt.
     */
    private LostJobPojo mPojo;

    private LostJobAdapter madapter;
    /**
     * Household type picked in row 0; null means not chosen yet and blocks calculation.
     */
    private IndustryItemPojo mCardPojo;
    /**
     * Contract-termination reason picked in row 1; null blocks calculation.
     */
    private IndustryItemPojo mReasonPojo;
    /**
     * Text view inside the row that opened the last picker; both the date listener and
     * onActivityResult write into it, so it is set before each picker opens.
     */
    private TextView mNeedChangeTv;
    /**
     * Tested at the top of onItemClick to ignore taps, and reset to false when message 1 arrives.
     */
    private boolean isNetWorking;
    /**
     * Row of the last tap; onActivityResult uses it to store the returned item as household type
     * (0) or termination reason (1).
     */
    private int mPosition;
    private MyTimePickDialog mDialog;
    /**
     * Termination date in epoch milliseconds, with -1 as the not-chosen marker tested before
     * calculating.
     */
    private long mDate = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_danger);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("失业金（一次性）测算");
        mListview.setOnItemClickListener(this);
        madapter = new LostJobAdapter(this);
        mListview.setAdapter(madapter);

        // Built once and reused; its OK listener fills whatever row view mNeedChangeTv holds at
        // that moment.
        mDialog = new MyTimePickDialog();
        Bundle bundle = new Bundle();
        mDialog.setArguments(bundle);
        bundle.putString("title", "请选择终止日期");
        mDialog.addClickOkListener(new MyTimePickDialog.ClickOkListener() {

            @Override
            public void onClickOk(int mYear, int mMonth, int mDay) {
                mNeedChangeTv.setText(mYear + "-" + mMonth + "-" + mDay);
                mNeedChangeTv.setTextColor(getResources().getColor(
                        R.color.sebao_text_color));
                // The code treats mMonth as 1-based: it is shown as is, but Calendar months start
                // at 0, so month 3 is stored as index 2 and later formats back to "03".
                Calendar cal = Calendar.getInstance();
                cal.set(mYear, mMonth - 1, mDay);
                mDate = cal.getTime().getTime();
            }
        });
        // Base data is requested right away; the answer arrives as message 1.
        getInfoNetwork();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            int position, long id) {

        if (isNetWorking)
            return;
        // With no base data the pickers have nothing to show, so the tap offers a dialog whose OK
        // re-requests the data and closes itself.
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
        // Only rows of type 2 open pickers, and positions 0, 1 and 2 are fixed to household type,
        // termination reason and date; other rows only update mPosition.
        if (2 == madapter.list.get(position).type) {
            if (position == 0) {
                Intent intent = new Intent(this, RankActivity.class);
                intent.putExtra("name", "户口性质");
                intent.putExtra("list", mPojo.getAccountNature());
                mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
                // Both pickers share request code 0; onActivityResult ignores the code and relies
                // on mPosition.
                startActivityForResult(intent, 0);

            } else if (position == 1) {
                Intent intent = new Intent(this, RankActivity.class);
                intent.putExtra("name", "解除合同原因");
                intent.putExtra("list", mPojo.getTerminContract());
                mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
                startActivityForResult(intent, 0);
            } else if (position == 2) {
                mNeedChangeTv = (TextView) view.findViewById(R.id.click_info);
                mDialog.show(getFragmentManager(), "");
            }
        }
        // Set after the picker is launched but before any result can return, so onActivityResult
        // sees this row.
        mPosition = position;

    }

    @OnClick({ R.id.rl_back, R.id.calculate_btn })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;
        case R.id.calculate_btn:
            // Row 3 holds the typed contribution years, taken from the adapter's row data rather
            // than from a view.
            String years = getFromEdittext(3);
            if (mCardPojo == null) {
                ToolsCommon.showTLong(this, "请选择户口性质");
                return;
            } else if (mReasonPojo == null) {
                ToolsCommon.showTLong(this, "请选择解除合同原因");
                return;
            } else if (mDate == -1) {
                ToolsCommon.showTLong(this, "请选择终止解除劳动合同日期");
                return;
            } else if (isImpty(years, "请输入累计缴费年限")) {
                return;
            }

            BaseRequest br = new BaseRequest();
            br.request.put("accountNature", mCardPojo.getValue());
            br.request.put("terminContract", mReasonPojo.getValue());
            // Only year and month are sent, so a date in March goes as the year followed by 03.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
            Date d = new Date(mDate);
            br.request.put("endtermaindate", df.format(d));
            br.request.put("actualPayment", years);
            new DoMeasure2Network("getunemcompen", br, mHandler
                    .obtainMessage(2)).execute();
            SheBaoUtils.startLoading(getSupportFragmentManager(), false,
                    "正在计算中", false);

            break;
        default:
            break;
        }
    }

    public String getFromEdittext(int position) {
        return madapter.list.get(position).info;
    }

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            SheBaoUtils.endLoding();
            // what separates the two requests: 1 is the base-data load, 2 the calculation. The
            // loading indicator is ended before either is handled.
            switch (what) {
            case 1:
                isNetWorking = false;
                if (msg.obj == null) {
                    ToolsCommon.showTShort(LostJobActivity.this, "网络请求失败");
                    return;
                }
                BasePojo pojo = (BasePojo) msg.obj;
                // A failed load leaves mPojo null, so the next row tap offers a reload.
                if (!pojo.getErrorCode().equals("0")) {
                    ToolsCommon.showTShort(LostJobActivity.this,
                            pojo.getErrorMsg());
                    return;
                }

                mPojo = ToolsCommon.parseObject(pojo.getInfo(),
                        LostJobPojo.class);
                break;
            case 2:
                if (msg.obj == null) {
                    ToolsCommon.showTShort(LostJobActivity.this, "网络请求失败");
                    return;
                }
                pojo = (BasePojo) msg.obj;
                if (!pojo.getErrorCode().equals("0")) {
                    MyDialog dialog = SheBaoUtils.createMyDialog(pojo
                            .getErrorMsg());
                    dialog.show(getSupportFragmentManager(), "");

                } else {
                    LostJobResultPojo info = ToolsCommon.parseObject(
                            pojo.getInfo(), LostJobResultPojo.class);
                    if (info != null) {
                        // The amount keeps two decimals and the months none; "1234.5" and "3"
                        // print as 1234.50 and 3. Float.valueOf throws NumberFormatException if
                        // either string is not numeric.
                        String result = String.format("一次性失业金领取待遇金额：%.2f\n"
                                + "一次性失业金领取待遇月数：%.0f\n" + Const.HINT_INFO,
                                Float.valueOf(info.getBenefitsAmount()),
                                Float.valueOf(info.getBenefitsMonths()));
                        MyDialog dialog = SheBaoUtils.createMyDialog(result);
                        dialog.show(getSupportFragmentManager(), "");
                    }
                }
                break;
            default:
                break;
            }

        }

    };

    private void getInfoNetwork() {

        SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中",
                false);
        new DoMeasure2Network("Oastandtype", new BaseRequest(), mHandler
                .obtainMessage(1)).execute();
    }

    /**
     * Only RESULT_OK is handled, so leaving RankActivity without a pick keeps the earlier choice;
     * the date picker never comes through here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            IndustryItemPojo info = (IndustryItemPojo) data
                    .getSerializableExtra("info");
            mNeedChangeTv.setText(info.getLabel());
            mNeedChangeTv.setTextColor(getResources().getColor(
                    R.color.sebao_text_color));
            if (mPosition == 0) {
                mCardPojo = info;
            } else if (mPosition == 1) {
                mReasonPojo = info;
            }
        }

    }

    /**
     * Shows showInfo as a long toast and returns true when info is null or empty, so the caller
     * only has to return.
     */
    private boolean isImpty(String info, String showInfo) {
        if (TextUtils.isEmpty(info)) {
            ToolsCommon.showTLong(this, showInfo);
            return true;
        }
        return false;
    }
}
