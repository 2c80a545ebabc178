/*
 * Hosts the app's three main pages in a ViewPager and keeps a radio-button bar in step with it,
 * cross-fading the blue icons and labels of neighbouring tabs while the user drags. On a fresh
 * start it asks the server through DoNetwork, on Wi-Fi only, for a newer version and for account
 * messages. Whenever a user id is stored it also fetches a count that drives the launcher badge
 * and the red dot. Every reply comes back to mHandler keyed by msg.what. A newer version opens an
 * UpDateDialog, whose DialogUpdate callbacks download the APK to mPath, show progress in the
 * dialog or an ongoing notification, and install the file only after
 * FragmentMine.isSignedLikeThisApp accepts it.
 */
package com.dorlevel.bjshebao;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.common.widget.FlowRadioGroup;
import com.dorlevel.bjshebao.homepage.FragmentHomePage;
import com.dorlevel.bjshebao.measure.view.FragmentMeasure;
import com.dorlevel.bjshebao.mine.view.FragmentMine;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.utils.UpDatePojo;
import com.dorlevel.view.MyDialog;
import com.dorlevel.view.UpDateDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends FragmentActivity {
    /**
     * True only from the start of a drag (scroll state 1) until the next state change. While it is
     * set, onPageScrolled fades the highlights and onPageSelected leaves the radio buttons alone.
     */
    private boolean isScrolling = false;
    @ViewInject(R.id.content)
    ViewPager content;
    @ViewInject(R.id.bottom_menu)
    FlowRadioGroup radioGroup;
    @ViewInject(R.id.rb_index_index)
    RadioButton rb1;
    @ViewInject(R.id.rb_index_calculate)
    RadioButton rb2;
    @ViewInject(R.id.rb_index_mine)
    RadioButton rb3;

    @ViewInject(R.id.iv_mine_point)
    ImageView iv_minePont;
    @ViewInject(R.id.iv_calculate_point)
    ImageView iv_calculatePont;
    @ViewInject(R.id.iv_index_point)
    ImageView iv_indexPoint;

    @ViewInject(R.id.main_rb_image_index_blue)
    ImageView iv_indexBlue;
    @ViewInject(R.id.main_rb_image_index_gray)
    ImageView iv_indexGray;

    @ViewInject(R.id.main_rb_image_calculate_blue)
    ImageView iv_calculateBlue;
    @ViewInject(R.id.main_rb_image_calculate_gray)
    ImageView iv_calculateGray;

    @ViewInject(R.id.main_rb_image_mine_blue)
    ImageView iv_mineBlue;
    @ViewInject(R.id.main_rb_image_mine_gray)
    ImageView iv_MineGray;

    @ViewInject(R.id.main_rb_tv_index_blue)
    TextView tv_indexBlue;
    @ViewInject(R.id.main_rb_tv_index_gray)
    TextView tv_indexGray;

    @ViewInject(R.id.main_rb_tv_calculate_blue)
    TextView tv_calculateBlue;
    @ViewInject(R.id.main_rb_tv_calculate_gray)
    TextView tv_calculateGray;

    @ViewInject(R.id.main_rb_tv_mine_blue)
    TextView tv_mineBlue;
    @ViewInject(R.id.main_rb_tv_mine_gray)
    TextView tv_mineGray;

    /**
     * Last page reported by onPageSelected. onPageScrollStateChanged reads it when the pager
     * starts settling, to check the matching radio button.
     */
    private int selectTab = 0;

    private MainAdapter adapter;
    private FragmentManager fManager;
    private FragmentHomePage mHomePage;
    private FragmentMeasure mMeasure;
    private FragmentMine mMine;
    private UpDateDialog mDialog;
    private String mPath;
    private HttpUtils httpUtils;
    private HttpHandler<File> mLoadHandler;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private boolean isShowNotification;
    /**
     * Receives the DoNetwork replies: what 1 is the version check, 2 the information request and 3
     * the count request, and obj carries the BasePojo. A null obj is ignored for every action.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int action = msg.what;
            BasePojo pojo = (BasePojo) msg.obj;
            if (pojo != null) {
                switch (action) {
                    case  1: {
                        // Error code "0" means success. The dialog is offered only when the server
                        // version beats both the installed version code and the stored ignored
                        // version: server 12, installed 11, ignored 12 shows nothing.
                        if (pojo.getErrorCode().equals("0")) {
                            UpDatePojo info = ToolsCommon.parseObject(pojo.getInfo(), UpDatePojo.class);
                            if (info != null
                                    && info.getVersion() > ToolsCommon.getVersionCode(MainActivity.this)
                                    && info.getVersion() > ShareData.getShareIntData(Const.SHARE_IGNORE_VERSION)) {
                                mDialog = new UpDateDialog();
                                mDialog.init(false, UpDateDialog.STATUS_1, mPath, info, new DialogUpdate());
                                // commitAllowingStateLoss lets the dialog be added even if the
                                // reply lands after the activity's state was saved.
                                getSupportFragmentManager().beginTransaction().add(mDialog, "").commitAllowingStateLoss();
                            }
                        }
                        break;
                    }
                    case 2: {
                        // Only codes "12" and "29" raise a dialog. Its OK button wipes stored
                        // login data except the version code, then reopens MainActivity with
                        // CLEAR_TOP so the pages start over.
                        if (pojo.getErrorCode().equals("12") || pojo.getErrorCode().equals("29")) {
                            final MyDialog dialog = SheBaoUtils.createMyDialog(pojo.getErrorMsg());
                            dialog.cancelBack();
                            dialog.setOnOkClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //清除所有的登录信息
                                    ShareData.clearWithoutVersionCode();
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(fManager, "");
                        }
                        break;
                    }
                    case 3: {
                        // The dot is hidden first, so it ends up visible only for a successful
                        // reply with a nonzero count. A count of 0 or any error code clears the
                        // launcher badge.
                        setRedPointStatus(View.GONE);
                        if (pojo.getErrorCode().equals("0")) {
                            // parseInt throws NumberFormatException when info is not a plain
                            // decimal integer.
                            int count = Integer.parseInt(pojo.getInfo());
                            if (count == 0) {
                                ShortcutBadger.removeCount(MainActivity.this);
                            } else {
                                ShortcutBadger.applyCount(MainActivity.this, count);
                                setRedPointStatus(View.VISIBLE);
                            }
                        } else {
                            ShortcutBadger.removeCount(MainActivity.this);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Putting any value makes savedInstanceState non-null on recreation, so onCreate skips the
        // version and information requests and the notification setup after a restore.
        outState.putBoolean("info", true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        // Single APK location shared by the download, the signature check and the install.
        mPath = Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/apk/newApk.apk";
        initView();
        if (savedInstanceState == null) {
            netWork();
            initNotification();
        }
        // Unlike netWork, the count request runs on every creation, restores included, and on any
        // network type.
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
        if (!TextUtils.isEmpty(userId)) {
            BaseRequest br = new BaseRequest();
            br.request.put("id", userId);
            br.request.put("usrtype", userType);
            new DoNetwork("getOaUserInfoCnt", br, mHandler.obtainMessage(3)).execute();
        }
    }

    /**
     * Called only from the fresh-start branch of onCreate; the download callbacks rely on
     * mNotificationManager.
     */
    private void initNotification() {
        mNotificationManager =
                (NotificationManager) getSystemService(
                        this.NOTIFICATION_SERVICE);
    }

    void netWork() {
        // Both requests run only on Wi-Fi, and the information request only for stored user type
        // 1.
        if (ToolsCommon.isWifi(this)) {
            new DoNetwork("newversion", new BaseRequest(), mHandler.obtainMessage(1)).execute();
            //信息提醒
            int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
            if (userType == 1) {
                BaseRequest br = new BaseRequest();
                br.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
                br.request.put("userstatus", ShareData.getShareStringData(Const.SHARE_USER_STATUS));
                new DoNetwork("getInformation", br, mHandler.obtainMessage(2)).execute();
            }

        }

    }

    private void initView() {
        // With three pages, a limit of 3 keeps every page's fragment alive instead of destroying
        // those off screen.
        content.setOffscreenPageLimit(3);
        fManager = getSupportFragmentManager();
        adapter = new MainAdapter(fManager);
        content.setAdapter(adapter);
        mHomePage = new FragmentHomePage();
        mMeasure = new FragmentMeasure();
        mMine = new FragmentMine();
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while moving from position toward position+1.
                // From page 0 at offset 0.25, the home icon alpha is (int)(255*0.75)=191, the
                // calculate icon is 63, and the labels are 0.75 and 0.25.
                if (isScrolling) {
                    switch (position) {
                        case 0: {
                            iv_indexBlue.setAlpha((int) (255 * (1 - positionOffset)));
                            iv_calculateBlue.setAlpha((int) (255 * positionOffset));
                            tv_indexBlue.setAlpha(1 - positionOffset);
                            tv_calculateBlue.setAlpha(positionOffset);
                            break;
                        }
                        case 1: {
                            iv_calculateBlue.setAlpha((int) (255 * (1 - positionOffset)));
                            iv_mineBlue.setAlpha((int) (255 * positionOffset));
                            tv_calculateBlue.setAlpha(1 - positionOffset);
                            tv_mineBlue.setAlpha(positionOffset);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection of page 2 reloads the mine page's data, whether it came from a
                // drag or a tab tap.
                if (position == 2) {
                    mMine.LoadInfo();
                }
                selectTab = position;
                // During a drag the tab update is left to onPageScrollStateChanged, which uses
                // selectTab once the pager settles.
                if (!isScrolling) {
                    if (position == 0) {
                        rb1.setChecked(true);
                        chacked(0);
                    }
                    if (position == 1) {
                        rb2.setChecked(true);
                        chacked(1);
                    }
                    if (position == 2) {
                        rb3.setChecked(true);

                        chacked(2);
                        //非登录用户首次登录我的，登录提示
                        if (ShareData.getShareIntData(Const.SHARE_STATUS_FLAG) == 9) {
                            MyDialog dialog = SheBaoUtils.createMyDialog("请您登录后及时完善相关资料，以享受个性化服务。");
                            dialog.setTag(1);
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State values follow ViewPager: 1 dragging, 2 settling, 0 idle. Any non-drag
                // state ends the fade mode, and settling re-checks the button for selectTab so the
                // bar matches the page the pager is heading to.
                if (state == 1) {
                    //拖动
                    isScrolling = true;
                } else {
                    isScrolling = false;
                    if (state == 2) {
                        if (selectTab == 0) {
                            rb1.setChecked(true);
                            chacked(0);
                        }
                        if (selectTab == 1) {
                            rb2.setChecked(true);

                            chacked(1);
                        }
                        if (selectTab == 2) {
                            rb3.setChecked(true);
                            chacked(2);

                        }
                    }
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_index_index:
                        // Passing false jumps without animation, so no drag-state callbacks fire
                        // and onPageSelected does the tab update directly.
                        content.setCurrentItem(0, false);
                        break;
                    case R.id.rb_index_calculate:
                        content.setCurrentItem(1, false);
                        break;
                    case R.id.rb_index_mine:
                        content.setCurrentItem(2, false);
                        break;

                }
            }
        });
        rb1.setChecked(true);
        chacked(0);
    }

    /**
     * Shows only the given tab's blue icon (alpha 255) and label (alpha 1) and hides the other
     * two. An index outside 0–2 hides all three.
     */
    private void chacked(int index) {
        if (index == 0) {
            iv_indexBlue.setAlpha(255);
            tv_indexBlue.setAlpha(1);
        } else {
            iv_indexBlue.setAlpha(0);
            tv_indexBlue.setAlpha(0);
        }

        if (index == 1) {
            iv_calculateBlue.setAlpha(255);
            tv_calculateBlue.setAlpha(1);
        } else {
            iv_calculateBlue.setAlpha(0);
            tv_calculateBlue.setAlpha(0);
        }
        if (index == 2) {
            iv_mineBlue.setAlpha(255);
            tv_mineBlue.setAlpha(1);
        } else {
            iv_mineBlue.setAlpha(0);
            tv_mineBlue.setAlpha(0);
        }
    }

    /**
     * Takes a View visibility constant for the dot over the mine tab.
     */
    public void setRedPointStatus(int visibleflag) {
        iv_minePont.setVisibility(visibleflag);
    }

    @Override
    public void finish() {
        super.finish();
        // isLoading guards the cancel, because mLoadHandler is only assigned once a download has
        // started.
        if (isLoading) {
            mLoadHandler.cancel();
        }
    }

    /**
     * Maps page 0 to home, 1 to measure and any other position to mine, using the fragments
     * created in initView.
     */
    class MainAdapter extends FragmentPagerAdapter {
        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? mHomePage : position == 1 ? mMeasure : mMine;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restart the pager shows the restored fragments, so 我的 is taken from it.
            Object fragment = super.instantiateItem(container, position);
            // Only mMine is refreshed this way; mHomePage and mMeasure keep the instances built in
            // initView.
            if (fragment instanceof FragmentMine) {
                mMine = (FragmentMine) fragment;
            }
            return fragment;
        }
    }

    /**
     * Set when a download starts and cleared in each of the success, failure and cancel callbacks.
     */
    private boolean isLoading = false;

    private void startLoadApp(String url) {
        isLoading = true;
        httpUtils = new HttpUtils();
        mLoadHandler = httpUtils.download(url, mPath, new RequestCallBack<File>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Percent done as an int: 3,000,000 of 12,000,000 bytes gives 25. The dialog
                // always gets it, even after being dismissed.
                int progress = (int) ((float) current / total * 100);
                mDialog.setProgress(progress);
                // After the user sends the download to the background, each progress step rebuilds
                // and reposts notification 1024 with the new percent.
                if (isShowNotification) {
                    mBuilder = new NotificationCompat.Builder(MainActivity.this)
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setContentTitle("正在下载中")
                            .setContentText(progress + "%")
                            .setProgress(100, progress, false)
                            .setOngoing(true);
                    mNotificationManager.notify(1024, mBuilder.build());
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Every end callback removes notification 1024 and dismisses the dialog before
                // reporting the outcome.
                mNotificationManager.cancel(1024);
                mDialog.dismiss();
                // The downloaded file is installed only if its signature check passes; otherwise
                // the same failure toast as a network error is shown.
                if (FragmentMine.isSignedLikeThisApp(MainActivity.this, mPath)) {
                    ToolsCommon.installAPK(MainActivity.this, mPath);
                } else {
                    ToolsCommon.showTShort(MainActivity.this, "下载失败");
                }
                isLoading = false;
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                mNotificationManager.cancel(1024);
                mDialog.dismiss();
                ToolsCommon.showTShort(MainActivity.this, "下载失败");
                isLoading = false;
            }

            @Override
            public void onCancelled() {
                mNotificationManager.cancel(1024);
                mDialog.dismiss();
                ToolsCommon.showTShort(MainActivity.this, "取消下载");
                super.onCancelled();
                isLoading = false;
            }

        });
    }

    /**
     * Callbacks from the update dialog, all working on mDialog and mPath.
     */
    private class DialogUpdate implements UpDateDialog.UpdateInterface {

        @Override
        public void startDownload(String url) {
            startLoadApp(url);
            // The dialog switches to STATUS_2 only after the download has been started.
            mDialog.changeStatus(UpDateDialog.STATUS_2);
        }

        @Override
        public void installApp(String path) {
            if (FragmentMine.isSignedLikeThisApp(MainActivity.this, mPath)) {
                ToolsCommon.installAPK(MainActivity.this, mPath);
            } else {
                ToolsCommon.showTShort(MainActivity.this, "下载失败");
            }
        }

        @Override
        public void showNotification(int nowProgress) {
            // Moves progress from the dialog to an ongoing notification. Setting
            // isShowNotification makes later onLoading calls keep it updated.
            mDialog.dismiss();
            isShowNotification = true;
            mBuilder = new NotificationCompat.Builder(MainActivity.this)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载中")
                    .setContentText(nowProgress + "%")
                    .setProgress(100, nowProgress, false)
                    .setOngoing(true);
            mNotificationManager.notify(1024, mBuilder.build());
        }

        @Override
        public void ignoreThisVerson(int ignoreVersionCode) {
            // The stored version makes future checks skip it, so only a strictly higher version is
            // offered again.
            ShareData.setShareIntData(Const.SHARE_IGNORE_VERSION, ignoreVersionCode);
            mDialog.dismiss();
        }
    }
}
