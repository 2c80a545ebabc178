/*
 * Shows one survey as a pager with one QuestionFragment page per question, then submits the
 * answers. onCreate reads the survey passed under "info", requests "surveyDetail" for its id and
 * shows a loading dialog. The reply (message 1) fills mList, which the adapter reads for its page
 * count and page contents. onPageSelected keeps the counter text and the button's role in step:
 * "next question" until the last page, then submit. Submitting reads each page's "checkInfo"
 * argument, joins the answers as JSON text separated by ";" and sends "surveysubmit"; a success
 * reply (message 2) closes the activity.
 */
package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.pojo.CommitAnswer;
import com.dorlevel.bjshebao.mine.pojo.QuestionClassPojo;
import com.dorlevel.bjshebao.mine.pojo.QuestionPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class QuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.order)
    private TextView mOrder;
    @ViewInject(R.id.btn)
    private Button mBtn;
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    private List<QuestionPojo> mList;
    private ViewPagerAdapter mAdapter;
    /**
     * True while the current page is the last one, so a button click submits instead of moving to
     * the next page.
     */
    private boolean isOver;


    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed for every reply, whether it succeeded or failed, before
            // the message is examined.
            SheBaoUtils.endLoding();
            switch (msg.what) {
                case 1:  //加载问卷
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        if (!pojo.getErrorCode().equals("0")) {
                            ToolsCommon.showTShort(QuestionActivity.this, pojo.getErrorMsg());
                        } else {
                            // mList is replaced before notifyDataSetChanged, so getCount and
                            // getItem see the new questions.
                            mList = JSON.parseArray(pojo.getInfo(), QuestionPojo.class);
                            mAdapter.notifyDataSetChanged();
                            // The counter starts on the first page; for example, 5 questions give
                            // "1/5".
                            mOrder.setText("1/" + mList.size());
                            // With a single question the first page is already the last, so the
                            // button starts out as submit.
                            if (mList.size() == 1) {
                                isOver = true;
                                mBtn.setText("提    交");

                            }
                            // An empty survey shows "0/0" and hides the button, so nothing can be
                            // submitted.
                            if (mList.size() == 0) {
                                mOrder.setText("0/" + mList.size());
                                mBtn.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToolsCommon.showTShort(QuestionActivity.this, "网络请求失败");
                    }
                    break;
                case 2: //提交答案
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        if (!pojo.getErrorCode().equals("0")) {
                            ToolsCommon.showTShort(QuestionActivity.this, pojo.getErrorMsg());
                        } else {
                            ToolsCommon.showTShort(QuestionActivity.this, "提交成功");
                            finish();
                        }
                    } else {
                        ToolsCommon.showTShort(QuestionActivity.this, "网络请求失败");
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("问卷调查");
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);

        // Callers must pass the chosen survey under "info"; QuestionListActivity does this when a
        // row is tapped.
        QuestionClassPojo info = (QuestionClassPojo) getIntent().getSerializableExtra("info");
        BaseRequest br = new BaseRequest();
        br.request.put("id", info.getId());
        new DoNetwork("surveyDetail", br, mHanlder.obtainMessage(1)).execute();
        // The handler closes this dialog when the reply arrives.
        SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在加载问卷", false);
    }

    @OnClick({R.id.rl_back, R.id.btn})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn:
                if (isOver) {
                    //提交
                    BaseRequest br = new BaseRequest();
                    String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
                    br.request.put("id", userId);
                    // The survey id is read from the first question; the button is hidden when the
                    // list is empty, so this runs only with at least one question.
                    br.request.put("surveyid", mList.get(0).getQuestionnaireId());
                    StringBuffer sb = new StringBuffer();
                    int len = mList.size();
                    for (int i = 0; i < len; i++) {
                        QuestionPojo q = mList.get(i);
                        CommitAnswer ca = new CommitAnswer();
                        ca.setType(q.getType());
                        ca.setQuestionid(q.getId());
                        // instantiateItem returns the fragment the pager already holds for
                        // position i, or builds one through getItem. An answer is only found where
                        // that fragment's arguments hold a "checkInfo" entry, the same key
                        // QuestionFragment reads to restore its selection.
                        QuestionFragment fragment = (QuestionFragment) mAdapter.instantiateItem(mViewPager, i);
                        String answers = fragment.getArguments().getString("checkInfo");
                        ca.setAnswer(answers);
                        // A separator is added only between entries, so three answers give
                        // "{...};{...};{...}".
                        if (sb.length() != 0)
                            sb.append(";");
                        sb.append(JSON.toJSON(ca));
                    }
                    br.request.put("answerList", sb.toString());
                    new DoNetwork("surveysubmit", br, mHanlder.obtainMessage(2)).execute();
                    SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在提交中", false);
                } else {
                    // Not yet on the last page: move forward one page, and onPageSelected then
                    // updates the counter and the button.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 5 questions, position 3 gives 4 < 5 and the button reads "next question"; position
        // 4 gives 5 < 5, false, so the page becomes the submit page.
        if (position + 1 < mList.size()) {
            isOver = false;
            mBtn.setText("下一题");
        } else {
            isOver = true;
            mBtn.setText("提    交");
        }
        mOrder.setText((position + 1) + "/" + mList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            QuestionFragment fragment = new QuestionFragment();
            Bundle b = new Bundle();
            b.putString("question", mList.get(position).getProblem());
            b.putSerializable("answerList", mList.get(position).getHdsbOaAnswerList());
            b.putString("type", mList.get(position).getType());
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns zero until the survey reply arrives, so the pager stays empty until then.
            return (mList == null) ? 0 : mList.size();
        }
    }

}
