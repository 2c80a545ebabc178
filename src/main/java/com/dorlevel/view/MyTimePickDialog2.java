/*
 * A date picker dialog with year, month and day wheels, for years from the current one onward.
 * mYear, mMonth and mDay hold the selection, with the month zero-based as in Calendar. initView
 * sets nowYear and fills the wheels from a saved date or today. onScrollingFinished turns wheel
 * indexes back into values using nowYear, so initView must run before any scroll. OK reports the
 * month as 1..12 and dismisses.
 */
package com.dorlevel.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.dorlevel.bjshebao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Calendar;

public class MyTimePickDialog2 extends DialogFragment implements OnWheelScrollListener {
    @ViewInject(R.id.year)
    private AbstractWheel mYearWheel;
    @ViewInject(R.id.month)
    private AbstractWheel mMonthWheel;
    @ViewInject(R.id.day)
    private AbstractWheel mDayWheel;
    @ViewInject(R.id.dialog_title)
    private TextView mTitle;
    @ViewInject(R.id.dialog_ok_btn)
    private TextView mOk;
    @ViewInject(R.id.tv_year)
    TextView mTvYear;

    @ViewInject(R.id.tv_month)
    TextView mTvMonth;

    @ViewInject(R.id.tv_day)
    TextView mTvDay;

    /**
     * True from scroll start to scroll finish; OK is ignored meanwhile, since the fields change
     * only when a scroll finishes.
     */
    private boolean isScrolling;

    private ClickOkListener2 mClickOk;

    /**
     * The selected year, zero-based month and 1-based day; a year of 0 means nothing chosen yet,
     * and initView then uses today.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * The current year, set in initView; it is the year wheel's index 0 and is used to map indexes
     * to years in both directions.
     */
    int nowYear;

    //标题
    private String mTitleInfo;


    /**
     * Decides which wheels initView hides; it starts at 0, the same as FLAG_SHOW_ALL, so all
     * wheels show.
     */
    private int mFlag;

    public static final int FLAG_SHOW_ALL = 0x00000;   //显示全部 yyyy-mm-dd
    public static final int FLAG_SHOW_YEAR = 0x00001;  //显示年
    public static final int FLAG_SHOW_MONTH = 0x00002; //显示年月

    /**
     * Stores the only callback, replacing any earlier one; without it, OK neither reports nor
     * dismisses.
     */
    public void addClickOkListener(ClickOkListener2 l){
        this.mClickOk = l;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading the title here requires an arguments Bundle set before the dialog is shown;
        // onDismiss writes into the same Bundle.
        mTitleInfo = getArguments().getString("title");
        View v = inflater.inflate(R.layout.fragment_my_time_picker, container, false);
        ViewUtils.inject(this, v);

        initView();

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Saves the current selection into the arguments under the keys that onCreate reads back
        // from savedInstanceState.
        Bundle bundle = getArguments();
        bundle.putInt("year", mYear);
        bundle.putInt("month", mMonth);
        bundle.putInt("day", mDay);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, 0);

        //恢复保存的信息
        if (savedInstanceState != null){
            // Restoring makes mYear non-zero, so initView shows the saved date rather than today.
            mYear = savedInstanceState.getInt("year");
            mMonth = savedInstanceState.getInt("month");
            mDay = savedInstanceState.getInt("day");
        }
    }

    private void initView(){

        //now date
        Calendar cal = Calendar.getInstance();
        nowYear = cal.get(Calendar.YEAR);
        int nowMonth = cal.get(Calendar.MONTH);
        int nowDay = cal.get(Calendar.DAY_OF_MONTH);
        // The day count of the current month; it becomes the day wheel's range unless a saved date
        // replaces it.
        int nowDayMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month is turned from 0..11 into 1..12 before reporting, for example index 4
                // is sent as 5.
                if (mClickOk != null && !isScrolling){
                    //月份加1
                    mClickOk.onClickOk(mYear, mMonth + 1, mDay);
                    dismiss();
                }
            }
        });

        //标题
        if (!TextUtils.isEmpty(mTitleInfo)){
            mTitle.setText(mTitleInfo);
        }


        if (mYear != 0){
            cal.set(Calendar.YEAR, mYear);
            cal.set(Calendar.MONTH, mMonth);
            cal.set(Calendar.DAY_OF_MONTH, mDay);

            // The day count of the saved month instead, for example 30 when April is saved.
            nowDayMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            //第一次显示
            mYear = nowYear;
            mMonth = nowMonth;
            mDay = nowDay;
        }

        // Years run from the current year to 50 years on, and the index is year - nowYear, e.g.
        // two years ahead is index 2. The wheel starts on the chosen year.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getActivity(), nowYear, nowYear + 50);
        yearAdapter.setItemResource(R.layout.adapter_year_item);
        yearAdapter.setItemTextResource(R.id.year_info);
        mYearWheel.setViewAdapter(yearAdapter);
        mYearWheel.setCurrentItem(mYear - nowYear);
        mYearWheel.setCyclic(true);

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getActivity(), 1, 12);
        monthAdapter.setItemResource(R.layout.adapter_year_item);
        monthAdapter.setItemTextResource(R.id.year_info);
        mMonthWheel.setViewAdapter(monthAdapter);
        // Month indexes 0..11 show 1..12, so mMonth is used as the index directly, while the day
        // wheel uses mDay minus one.
        mMonthWheel.setCurrentItem(mMonth);
        mMonthWheel.setCyclic(true);

        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getActivity(), 1, nowDayMax);
        dayAdapter.setItemResource(R.layout.adapter_year_item);
        dayAdapter.setItemTextResource(R.id.year_info);
        mDayWheel.setViewAdapter(dayAdapter);
        mDayWheel.setCurrentItem(mDay - 1);
        mDayWheel.setCyclic(true);

        mYearWheel.addScrollingListener(this);
        mMonthWheel.addScrollingListener(this);
        mDayWheel.addScrollingListener(this);

        //判断是显示还是隐藏
        switch(mFlag){
            // FLAG_SHOW_YEAR hides the month and day wheels with their labels, and FLAG_SHOW_MONTH
            // hides only the day ones; hidden values are still passed to the listener.
            case  FLAG_SHOW_YEAR:
                mDayWheel.setVisibility(View.GONE);
                mTvDay.setVisibility(View.GONE);
                mMonthWheel.setVisibility(View.GONE);
                mTvMonth.setVisibility(View.GONE);
                break;
            case FLAG_SHOW_MONTH:
                mDayWheel.setVisibility(View.GONE);
                mTvDay.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }


    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        isScrolling = true;
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        isScrolling = false;

        // Month index 1 is February, whose length alone depends on the year, so the days are
        // rebuilt on a month change or on a year change while February is selected.
        if(wheel == mMonthWheel || (wheel == mYearWheel && mMonthWheel.getCurrentItem() == 1)){
            Calendar cal = Calendar.getInstance();
            // The first of the month, so today's day cannot roll a short month into the next.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // The year index plus nowYear gives the year; for example, index 3 is three years from
            // now.
            cal.set(Calendar.YEAR, nowYear + mYearWheel.getCurrentItem());
            cal.set(Calendar.MONTH, mMonthWheel.getCurrentItem());

            int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            // When detached, it returns before building an adapter, which also skips the field
            // update at the end.
            if (getActivity() == null){
                return ;
            }
            //刷新天数
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getActivity(), 1, maxDay);
            dayAdapter.setItemResource(R.layout.adapter_year_item);
            dayAdapter.setItemTextResource(R.id.year_info);
            mDayWheel.setViewAdapter(dayAdapter);
            // Pulls a day beyond the new month end back to the last day; for example, index 30 in
            // a month of 28 days becomes index 27 and mDay 28.
            if (maxDay - 1 < mDayWheel.getCurrentItem()){
                mDayWheel.setCurrentItem(maxDay - 1);
                mDay = maxDay;
            }
        }

        // Only the field of the wheel that finished is updated; a wheel that is neither year nor
        // month counts as the day wheel.
        if (wheel == mYearWheel){
            mYear = mYearWheel.getCurrentItem() + nowYear;
        } else if (wheel == mMonthWheel){
            mMonth = mMonthWheel.getCurrentItem();
        } else {
            mDay = mDayWheel.getCurrentItem() + 1;
        }
    }

    public interface ClickOkListener2
    {
        /**
         * 点击确定按钮返回时间
         */
        void onClickOk(int year, int month, int day);
    }

}
