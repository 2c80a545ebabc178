/*
 * Pager adapter for the guide screen's three tabs, titled from TITLES, with the handbook, flow and
 * sample-form fragments at positions 0, 1 and 2. getItem creates each fragment on its first
 * request, keeps it in a field and sets its getInfo to the hosting GuideMainActivity, so later
 * requests return the same instance. getCount comes from TITLES, so the titles and fragments must
 * stay in step. Any position other than 0 to 2 makes getItem return null.
 */
package com.dorlevel.bjshebao.homepage.guide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlevel.bjshebao.homepage.guide.view.FragmentGuidFlow;
import com.dorlevel.bjshebao.homepage.guide.view.FragmentHandBook;
import com.dorlevel.bjshebao.homepage.guide.view.FragmentReportForms;
import com.dorlevel.bjshebao.homepage.guide.view.GuideMainActivity;

public class GuideMainAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = {"办事指南","办事流程","示例样表"};
    private FragmentHandBook handBook;
    private FragmentGuidFlow guidFlow;
    private FragmentReportForms reportForm;
    private GuideMainActivity activity;
    public GuideMainAdapter(FragmentManager fm,GuideMainActivity activity) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            if (handBook == null) {
                handBook = new FragmentHandBook();
                handBook.getInfo = activity;
            }
            fragment = handBook;
        }else if (position == 1) {
            if (guidFlow == null) {
                guidFlow = new FragmentGuidFlow();
                guidFlow.getInfo = activity;
            }
            fragment = guidFlow;
        }else if (position == 2) {
            if (reportForm == null) {
                reportForm = new FragmentReportForms();
                reportForm.getInfo = activity;
            }
            fragment = reportForm;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return TITLES.length;
    }
}
