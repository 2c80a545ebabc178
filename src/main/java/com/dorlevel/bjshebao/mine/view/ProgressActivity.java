/*
 * Shows a paged list of business-progress records for the stored user, driven by the refresh base
 * class's pull-to-refresh and load-more hooks. Both hooks send an "OAinfrom" request whose reply
 * comes back as message 1 on mHandler. A good page is merged into the adapter's list and moves
 * pageno on. It also sends a "getOaUserInfoCnt" request, whose reply (message 2) sets or clears
 * the launcher badge count. The hint view marks an empty list after a reply.
 */
package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.adapter.ProgressAdapter;
import com.dorlevel.bjshebao.mine.pojo.ProgressPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.PagePojo;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ProgressActivity extends BaseRefreshActivity {
    private ProgressAdapter mAdapter;
    @ViewInject(R.id.progress_lv)
    private ListView mListView;
    @ViewInject(R.id.swipe_refresh)
    private SwipeRefreshLayout refresh;
    /**
     * Next page number to request. pullToRefresh sets it to 1, and each successful reply sets it
     * to the server's page number plus one, so a load-more after page 3 asks for page 4.
     */
    private int pageno;
    private int pagesize = 10;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.hint)
    View mHint;

    /**
     * Created on the activity's thread, so network replies are handled on the UI thread, where the
     * adapter and views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A null result is treated as a failed load; rows that are already shown stay in
                // place.
                PagePojo pagePojo = SheBaoUtils.testingAndParse((BasePojo) msg.obj, ProgressActivity.this);
                if (pagePojo == null) {
                    // The hint is shown only when nothing at all has been loaded, so a failed
                    // load-more does not cover existing rows.
                    if (mAdapter.list.size() == 0) {
                        mHint.setVisibility(View.VISIBLE);
                    }
                    loadComplete(FLAG_LOAD_FAIL);
                } else {
                    List<ProgressPojo> info = ToolsCommon.parseArray(pagePojo.getList(),
                            ProgressPojo.class);
                    if (info != null) {
                        // Page 1 means a refresh, so old rows are dropped before the new ones are
                        // added; later pages append.
                        if (pageno == 1) {
                            mAdapter.list.clear();
                        }
                        if (info != null) {
                            mAdapter.list.addAll(info);
                        }
                        pageno = pagePojo.getPageNo() + 1;
                        // Compares the rows gathered so far with the server's total. For example,
                        // with a total of 23 and pagesize 10, the third page brings the list to 23
                        // and loadOver stops further load-more requests.
                        if (mAdapter.list.size() >= pagePojo.getCount()) {
                            loadOver();
                        }
                        mAdapter.notifyDataSetChanged();
                        loadComplete(FLAG_LOAD_SUCCESS);
                        if (mAdapter.list.size() == 0) {
                            mHint.setVisibility(View.VISIBLE);
                        } else {
                            mHint.setVisibility(View.GONE);
                        }
                        //获取角标未读数量
                        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
                        int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
                        // The badge request goes out only after a successful page and only when a
                        // user id is stored; its reply arrives as message 2.
                        if(!TextUtils.isEmpty(userId)) {
                            BaseRequest br = new BaseRequest();
                            br.request.put("id", userId);
                            br.request.put("usrtype", userType);
                            new DoNetwork("getOaUserInfoCnt", br, mHandler.obtainMessage(2)).execute();
                        }
                    } else {
                        loadComplete(FLAG_LOAD_FAIL);
                    }
                }
            } else if (msg.what == 2 && msg.obj != null) {
                BasePojo basePojo = (BasePojo) msg.obj;
                // Any error code other than "0" clears the badge rather than leaving an old count
                // showing.
                if (!basePojo.getErrorCode().equals("0")) {
                    //请求出错时强制去除未读数量
                    ShortcutBadger.removeCount(ProgressActivity.this);
                }else{
                    // info carries the unread count as a decimal string: 0 removes the badge and
                    // any other value is shown on it.
                    int count = Integer.parseInt(((BasePojo) msg.obj).getInfo());
                    if(count==0){
                        ShortcutBadger.removeCount(ProgressActivity.this);
                    }else{
                        ShortcutBadger.applyCount(ProgressActivity.this, count);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        ViewUtils.inject(this);
        title.setText("业务信息查询");
        mListView.addHeaderView(new View(this));
        super.initRefresh(refresh, mListView);
        pageno = 0;
        mAdapter = new ProgressAdapter(this);
        mListView.setAdapter(mAdapter);
        super.firstLoad();
    }

    private void doNetWork() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.request.put("pageno", pageno);
        baseRequest.request.put("pagesize", pagesize);
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        baseRequest.request.put("id", userId);
        int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
        // Sent as a string here, while the badge request puts the int value directly.
        baseRequest.request.put("usrtype", userType + "");
        baseRequest.request.put("flag","1");
        new DoNetwork("OAinfrom", baseRequest, mHandler.obtainMessage(1)).execute();
    }

    @OnClick(R.id.rl_back)
    void onClickBack(View v) {
        finish();
    }

    @Override
    public void pullToRefresh() {
        // Resetting to page 1 makes the reply handler clear the list before adding rows.
        pageno = 1;
        doNetWork();
    }

    @Override
    public void upRightRefresh() {
        // Load-more reuses pageno, which the last successful reply already moved to the next page.
        doNetWork();
    }

    @Override
    public int getSize() {
        // Reports the number of loaded rows to the base class.
        return mAdapter.list.size();
    }
}
