/*
 * Lets the user pick a year on a scrolling wheel in a dialog. The wheel runs from a minimum year
 * up to the current year. The host sets the title, the minimum year and the OK listener before the
 * view is created, because initView reads them only then. Scroll callbacks turn the wheel's item
 * index into mYear, and getYear reports it.
 */
package com.dorlevel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

public class YearPickDialog extends DialogFragment implements OnWheelScrollListener
{

    @ViewInject(R.id.dialog_ok_btn)
    private TextView mOk;
    @ViewInject(R.id.dialog_title)
    private TextView mTitle;
    @ViewInject(R.id.year)
    private AbstractWheel mYearWheel;
    /**
     * Attached to the OK button in initView and not to the wheel, so a listener set after the view
     * exists is never used.
     */
    private View.OnClickListener mOnClickListener;
    private String mTitleInfo;
    private boolean isSrolled = false;
    private int mYear;
    /**
     * The lowest year the wheel offers unless setMinYear changes it. It is also wheel item 0, so
     * item indexes map to years by adding this value.
     */
    private int mMinYear = 1950;

    public void setOnClickListener(View.OnClickListener l)
    {
        mOnClickListener = l;
    }

    public void setMinYear(int minYear)
    {
        this.mMinYear = minYear;
        System.out.println(mMinYear);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_year_picker, container, false);
        ViewUtils.inject(this, v);
        initView();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    private void initView()
    {
        // mYear is reset here, but getYear ignores it until a scroll finishes.
        mYear = mMinYear;
        isSrolled = false;
        mOk.setOnClickListener(mOnClickListener);
        mTitle.setText(mTitleInfo);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Both bounds are inclusive, so the wheel holds current year minus mMinYear plus one
        // items.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getActivity(), mMinYear, year);
        hourAdapter.setItemResource(R.layout.adapter_year_item);
        hourAdapter.setItemTextResource(R.id.year_info);
        mYearWheel.setViewAdapter(hourAdapter);
        mYearWheel.addScrollingListener(this);
        // Starts on the last item, the current year: with the default minimum, current year Y sits
        // at index Y − 1950.
        mYearWheel.setCurrentItem(year - mMinYear);

    }

    public void setTitle(String title)
    {
        mTitleInfo = title;
    }

    // Until the wheel has been scrolled it still shows the current year.
    public int getYear()
    {
        return isSrolled ? mYear : Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel)
    {

    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel)
    {
        isSrolled = true;
        // Turns the wheel index back into a year: with the default minimum of 1950, item 5 gives
        // 1955.
        mYear = mMinYear + wheel.getCurrentItem();

    }
}
