/*
 * Shows the signed-in user's "mine" screen, filled from values stored in ShareData, and routes
 * taps to feature screens. Each onResume sets the header from stored values, counts the cache on a
 * background thread and calls LoadInfo. LoadInfo starts several DoNetwork requests, each handed a
 * Message from mHandler whose what code (1 to 7) picks the branch that updates red dots, the
 * stored review status, the launcher badge or the profile-complete flag. Click handlers let the
 * user through only after checks on login, user type, the stored status flag and
 * isUserInfoComplete. The update path runs from onClickUpdate to handler case 3, which shows an
 * UpDateDialog whose DialogUpdate callbacks download to mPath, report progress and install only an
 * APK signed like this app.
 */
package com.dorlevel.bjshebao.mine.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.common.tools.ToolsFile;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.pojo.EnterpriseRegisterFailure;
import com.dorlevel.bjshebao.login.view.EnterpriseBaseInfoActivity;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.bjshebao.mine.pojo.MineInfoPojo;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import de.hdodenhof.circleimageview.CircleImageView;
import me.leolin.shortcutbadger.ShortcutBadger;

/***
 * 我的
 */
public class FragmentMine extends Fragment {
    /**
     * Set in onAttach; the cast there means the host must be a FragmentActivity, or attaching
     * throws ClassCastException.
     */
    private FragmentActivity mContext;
    /**
     * Set only by DialogUpdate.showNotification; from then on each onLoading callback builds and
     * posts the progress notification again.
     */
    private boolean isShowNotification;
    /**
     * Download target for the update APK, also given to the dialog and to the signature check. It
     * lies inside the HaiDianSheBao folder, so a downloaded APK counts toward the cache size and
     * is removed by onClickClean.
     */
    private String mPath;
    private HttpUtils httpUtils;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private UpDateDialog mDialog;
    /**
     * Handle of the running download from startLoadApp; onDetach cancels it only while isLoading
     * is true.
     */
    private HttpHandler<File> mLoadHandler;
    /**
     * Root folder that CheckSize measures; it is the same folder onClickClean empties.
     */
    private File file;
    /**
     * Stays false until a case 7 response reports a filled ID card number, so a type 2 user who
     * taps progress before that response arrives gets the "complete your info" dialog.
     */
    private boolean isUserInfoComplete; // 个人用户信息是否已经完善

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity for later calls that need a FragmentActivity, such as
        // getSupportFragmentManager for dialogs.
        mContext = (FragmentActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Fills the @ViewInject fields declared below; this must run before onResume touches any
        // of them.
        ViewUtils.inject(this, myView);
        // Built once per view creation from the external storage root, giving the same path that
        // startLoadApp writes and isSignedLikeThisApp reads.
        mPath = Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/apk/newApk.apk";

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same folder path that onClickClean passes to deleteFolderFile.
        file = new File(Environment.getExternalStorageDirectory().getPath() + "/HaiDianSheBao");
        return myView;
    }


    @Override
    public void onResume() {
        super.onResume();
        title.setText("我的");
        mArrow.setVisibility(View.GONE);

        try {
            /*
             * 计算缓存大小
             */
            CheckSize(mHandler.obtainMessage(4));
        } catch (Exception e) {
            e.printStackTrace();
        }



        // A non-empty user id is the only login test used in this class. A logged-in user gets a
        // name only in the type 1 and type 2 branches below, so for type 0 the name text is left
        // as it was.
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        String phone = ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER);
        if (!TextUtils.isEmpty(userId)) {
            mHeadView.setImageResource(R.drawable.logined);
        } else {
            mHeadView.setImageResource(R.drawable.not_login);
            mName.setText("未登录");
        }

        // Type 0 hides the type label; any other value shows it, and the branches below choose its
        // text.
        int type = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
        if (type == 0) {
            mType.setVisibility(View.GONE);
        } else {
            mType.setVisibility(View.VISIBLE);
        }

        // Type 2 greys out the question and arrearage rows; their click handlers also answer any
        // non type 1 user with a toast instead of opening the screen.
        if (type == 2) {
            mQuestionImg.setImageResource(R.drawable.my_question_gray);
            mCheckImg.setImageResource(R.drawable.my_arrearage_gray);

            mQuestionLayout.setBackgroundResource(R.color.sebao_no_use);
            mCheckLayout.setBackgroundResource(R.color.sebao_no_use);
            mType.setText("个人用户");
            mName.setText(phone);
        } else {
            mQuestionImg.setImageResource(R.drawable.my_question);
            mCheckImg.setImageResource(R.drawable.my_arrearage);

            mQuestionLayout.setBackgroundResource(R.color.sebao_white);
            mCheckLayout.setBackgroundResource(R.color.sebao_white);

            // For type 1 the name is the phone number with an admin or ordinary-user suffix taken
            // from the stored flag, and the label shows the stored company.
            if (type == 1) {
                if (ShareData.getShareBooleanData(Const.SHARE_IS_ADMINISTRATOR)) {
                    mName.setText(phone + "（管理员）");
                } else {
                    mName.setText(phone + "（普通用户）");
                }

                mType.setText(ShareData.getShareStringData(Const.SHARE_COMPANY));

            }
        }

        // Runs on every resume, so the red dots, badge and stored status are requested again each
        // time the tab comes back.
        LoadInfo();
    }

    /**
     * Does nothing without a stored user id. The requests it starts finish in any order, and each
     * reply goes to its own handler branch, so none relies on another.
     */
    public void LoadInfo() {
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        int type = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
        if (!TextUtils.isEmpty(userId)) {

            /**用户 的 进度 获取 **/
            BaseRequest request1 = new BaseRequest();
            // First page of ten entries. The user type goes out as a string, for example type 1
            // becomes "1".
            request1.request.put("pageno", "1");
            request1.request.put("pagesize", "10");
            request1.request.put("id", ShareData.getShareStringData(Const.SHARE_USER_ID));
            request1.request.put("flag", "0");
            request1.request.put("usrtype", type + "");
            // Reply comes back as what 2 and decides the progress red dot.
            new DoNetwork("OAinfrom", request1, mHandler.obtainMessage(2)).execute();

            // Only type 2 asks for personal data; the reply, what 7, sets isUserInfoComplete,
            // which onClickProgress checks.
            if (type == 2) {
                //个人,先获取个人信息,若果填了就显示进度,没有就显示完善信息对话框
                BaseRequest request8 = new BaseRequest();
                request8.request.put("logname", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
                new DoNetwork("getPersonalData", request8, mHandler.obtainMessage(7)).execute();
            }

            /**获取未读消息***/
            getRedPointCount();

            // Only type 1 requests arrears (what 1) and business review info (what 5). Case 5
            // stores the status flag that checkStatusFlag later reads.
            if (type == 1) {
                /***用户的 欠费信息 获取 **/
                BaseRequest request2 = new BaseRequest();
                String ID = ShareData.getShareStringData(Const.SHARE_USER_ID);
                request2.request.put("id", ID);
                request2.request.put("flag", "0");
                new DoNetwork("fivearrears", request2, mHandler.obtainMessage(1)).execute();

                /**
                 * 获取单位审核状态
                 */
                BaseRequest request3 = new BaseRequest();
                request3.request.put("phone", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
                new DoNetwork("getbusinessInfo", request3, mHandler.obtainMessage(5)).execute();
            }

        }

    }

    /**
     * Each case casts msg.obj to the type the matching request delivers. The cast of getActivity
     * to MainActivity means the host must be MainActivity; that value is used only in case 6.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value = msg.what;
            MainActivity mainActivity = (MainActivity) getActivity();
            switch (value) {
                case 1: {
                    //用户欠费
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        // The dot shows when the error code is "0" and info is anything but "1".
                        // For example info "0" shows it and info "1" hides it. Any other error
                        // code hides it, and a null reply leaves it as it was.
                        if (pojo.getErrorCode().equals("0")) {
                            if (!pojo.getInfo().equals("1")) {
                                mArrearageRedPoint.setVisibility(View.VISIBLE);
                            } else {
                                mArrearageRedPoint.setVisibility(View.GONE);
                            }
                        } else {
                            mArrearageRedPoint.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 2: {

                    //用户办理进度
                    if (msg.obj != null) {
                        BasePojo pojo = (BasePojo) msg.obj;
                        if (pojo.getErrorCode().equals("0")) {
                            // Same rule as case 1, applied to the progress red dot.
                            if (!pojo.getInfo().equals("1")) {
                                mProgressRedPonit.setVisibility(View.VISIBLE);
                            } else {
                                mProgressRedPonit.setVisibility(View.GONE);
                            }
                        } else {
                            mProgressRedPonit.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 3:
                    /**升级**/
                    SheBaoUtils.endLoding();
                    BasePojo pojo = (BasePojo) msg.obj;
                    if (pojo != null && pojo.getErrorCode().equals("0")) {

                        UpDatePojo info = ToolsCommon.parseObject(pojo.getInfo(), UpDatePojo.class);
                        if (info != null) {
                            // The dialog opens only when the server's version is strictly greater
                            // than the installed version code. For example, server 12 against
                            // installed 11 opens it; 11 against 11 shows the "already latest"
                            // toast.
                            if (info.getVersion() > ToolsCommon.getVersionCode(mContext)) {
                                mDialog = new UpDateDialog();
                                mDialog.init(false, UpDateDialog.STATUS_1, mPath, info, new DialogUpdate());
                                mDialog.show(mContext.getSupportFragmentManager(), "");
                            } else {
                                ToolsCommon.showTShort(mContext, "已是最新版本，无需更新");
                            }
                        }
                    }
                    break;
                case 4:
                    // Sent by the CheckSize thread; the object holds a size string that is already
                    // formatted.
                    CacheSize cs = (CacheSize) msg.obj;
                    cache.setText(cs.getSize());
                    break;
                case 5:
                    // On success the review flag and remarks are stored for checkStatusFlag. When
                    // the flag is 3, the raw JSON is also kept under the literal key
                    // "share_fail_json_info".
                    if (msg.obj != null && ((BasePojo) msg.obj).getErrorCode().equals("0")) {
                        String json = ((BasePojo) msg.obj).getInfo();
                        EnterpriseRegisterFailure failureInfo = JSON.parseObject(json, EnterpriseRegisterFailure.class);
                        int statusFlag = failureInfo.getStatusFlag();
                        ShareData.setShareIntData(Const.SHARE_STATUS_FLAG, statusFlag);
                        ShareData.setShareStringData(Const.SHARE_STATUS_FLAG_ERROR_MSG, failureInfo.getRemarks());
                        if (statusFlag == 3) {
                            ShareData.setShareStringData("share_fail_json_info", json);
                        }
                    }
                    break;
                case 6:
                    /***像服务器请求的  未读消息***/
                    if (msg.obj != null) {
                        // The main-activity dot is hidden first and shown again only for a
                        // positive count. For example, info "5" sets badge 5 and shows the dot,
                        // while "0" or an error code removes the badge.
                        mainActivity.setRedPointStatus(View.GONE);
                        if (!((BasePojo) msg.obj).getErrorCode().equals("0")) {
                            ShortcutBadger.removeCount(getActivity());
                        } else {
                            int i = Integer.parseInt(((BasePojo) msg.obj).getInfo());
                            if (i == 0) {
                                ShortcutBadger.removeCount(getActivity());
                            } else {
                                ShortcutBadger.applyCount(getActivity(), i);
                                mainActivity.setRedPointStatus(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 7:
                /****
                 * 请求 得到 个人信息
                 * 根据身份证号是否填写判断个人信息是否完善
                 */
                    BasePojo infoPojo = (BasePojo) msg.obj;
                    // A null reply or error code leaves isUserInfoComplete unchanged; otherwise an
                    // empty ID card number means incomplete.
                    if (infoPojo != null && infoPojo.getErrorCode().equals("0")) {
                        MineInfoPojo info = JSON.parseObject(infoPojo.getInfo(), MineInfoPojo.class);
                        if (info != null) {
                            if (TextUtils.isEmpty(info.getIdcard())) {
                                isUserInfoComplete = false;
                            } else {
                                isUserInfoComplete = true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @ViewInject(R.id.more_tv_cache)
    TextView cache;
    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.head_portrait)
    private CircleImageView mHeadView;
    @ViewInject(R.id.type)
    private TextView mType;//用户的 类型
    @ViewInject(R.id.tv_name)
    private TextView mName;//名字
    @ViewInject(R.id.progress_red_point)
    private View mProgressRedPonit;// 进度 的红点
    @ViewInject(R.id.arrearage_red_point)
    private View mArrearageRedPoint;// 欠费 红点
    @ViewInject(R.id.rl_back)
    private RelativeLayout rlBack;
    @ViewInject(R.id.arrow)
    private ImageView mArrow;
    @ViewInject(R.id.rl_interaction)
    private RelativeLayout mQuestionLayout;
    @ViewInject(R.id.rl_arrearage_check)
    private RelativeLayout mCheckLayout;
    @ViewInject(R.id.iv_interaction)
    private ImageView mQuestionImg;//互动 图片
    @ViewInject(R.id.iv_arrearage_check)
    private ImageView mCheckImg;//欠费 图片

    /**
     * When logged out, isLoginned opens the login screen and nothing else happens.
     */
    @OnClick(R.id.head_portrait)
    public void onClickProtrait(View v) {
        if (isLoginned()) {
            // 更多页面
            startActivity(new Intent(getActivity(), MoreActivity.class));
        }
    }

    /*
     * 检查单位审核状态，只有审核通过才返回 true，否则弹出相应提示
     */
    private boolean checkStatusFlag() {
        // Reads the flag stored by handler case 5, so before that reply arrives it sees whatever
        // was stored earlier. Only 2 returns true. 9 and 3 offer dialogs that open
        // EnterpriseBaseInfoActivity, and 3 also shows the stored remarks and adds the isReject
        // extra. Every other value shows a review-pending dialog with no OK action.
        int statusFlag = ShareData.getShareIntData(Const.SHARE_STATUS_FLAG);
        boolean verify = false;
        switch (statusFlag) {
            case 9: {
                final MyDialog dialog = SheBaoUtils.createMyDialog("未完善相关信息不能进入相应功能，是否去完善？");
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), EnterpriseBaseInfoActivity.class));
                        dialog.dismiss();

                    }
                });
                dialog.show(getFragmentManager(), "");
                break;
            }
            case 3: {
                final MyDialog dialog = SheBaoUtils.createMyDialog("错误原因:" + ShareData.getShareStringData(Const.SHARE_STATUS_FLAG_ERROR_MSG) + ",是否重新修改并提交审核?");
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EnterpriseBaseInfoActivity.class);
                        intent.putExtra("isReject", true);
                        startActivity(intent);
                        dialog.dismiss();

                    }
                });
                dialog.show(getFragmentManager(), "");
                break;
            }
            case 2: {
                verify = true;
                break;
            }
            default: {
                MyDialog dialog = SheBaoUtils.createMyDialog("相关信息正在审核中，审核通过后方可使用此功能");
                dialog.show(getFragmentManager(), "");
                break;
            }

        }

        return verify;

    }


    /*
     * 对应的界面跳转要多加一层判断
     */
    @OnClick(R.id.rl_arrearage_check)
    public void onClickArrearage(View v) {
        if (isLoginned()) {
            // Only type 1 users reach checkStatusFlag; all others get the toast, so this screen
            // opens only after login, type 1 and status flag 2.
            if (ShareData.getShareIntData(Const.SHARE_USER_TYPE) == 1) {
                if (checkStatusFlag()) {
                    startActivity(new Intent(getActivity(), ArrearageActivity.class));
                }
            } else {
                ToolsCommon.showTShort(getActivity(), "该功能目前只对单位用户开放");
            }

        }
    }

    @OnClick(R.id.rl_my_progress)
    public void onClickProgress(View v) {
        if (isLoginned()) {

            // Type 1 users pass the status check. Other users need isUserInfoComplete, or they are
            // offered PerfectInformationActivity.
            if (ShareData.getShareIntData(Const.SHARE_USER_TYPE) == 1) {
                if (checkStatusFlag()) {
                    startActivity(new Intent(getActivity(), ProgressActivity.class));
                }
            } else {
                if (isUserInfoComplete) {
                    startActivity(new Intent(getActivity(), ProgressActivity.class));
                } else {
                    final MyDialog dialog = SheBaoUtils.createMyDialog("未完善相关信息不能进入相应功能，是否去完善？");
                    dialog.setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PerfectInformationActivity.class));
                            dialog.dismiss();

                        }
                    });
                    dialog.show(getFragmentManager(), "");
                }
            }

        }
    }

    @OnClick(R.id.rl_interaction)
    public void onClickInteraction(View v) {
        if (isLoginned()) {
            // Same gate as the arrearage row: login, then type 1, then status flag 2.
            if (ShareData.getShareIntData(Const.SHARE_USER_TYPE) == 1) {
                if (checkStatusFlag()) {
                    startActivity(new Intent(getActivity(), InteractionActivity.class));
                }
            } else {
                ToolsCommon.showTShort(getActivity(), "该功能目前只对单位用户开放");
            }

        }
    }

    /**
     * Equity and survey only need a login, with no type or status check.
     */
    @OnClick(R.id.rl_equity)
    public void onClickEquity(View v) {
        if (isLoginned()) {
            startActivity(new Intent(getActivity(), EquityActivity.class));
        }
    }

    @OnClick(R.id.rl_survey)
    public void onClickSurvey(View v) {
        if (isLoginned()) {
            startActivity(new Intent(getActivity(), QuestionListActivity.class));
        }
    }

    @OnClick(R.id.rl_update)
    public void onClickUpdate(View v) {
        BaseRequest request = new BaseRequest();
        // The request is sent before the loading dialog is shown; case 3 closes that dialog
        // whatever the outcome.
        new DoNetwork("newversion", request, mHandler.obtainMessage(3)).execute();
        SheBaoUtils.startLoading(mContext.getSupportFragmentManager(), true, "正在检测版本信息...", false);
    }

    @OnClick(R.id.rl_cache)
    public void onClickClean(View v) {
        try {
            // Clears the whole HaiDianSheBao folder, including any downloaded update APK at mPath.
            // An IOException is only printed, and the size is recounted and the toast shown
            // anyway.
            ToolsFile.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/HaiDianSheBao", false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        CheckSize(mHandler.obtainMessage(4));
        ToolsCommon.showTShort(getActivity(), "清理完成");
    }

    /**
     * Has a side effect: when it returns false it has already started LoginActivity, so callers
     * just stop.
     */
    private boolean isLoginned() {
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }





    @Override
    public void onDetach() {
        super.onDetach();
        // isLoading is true only between startLoadApp and one of its end callbacks, so
        // mLoadHandler is set whenever cancel is called here.
        if (isLoading) {
            mLoadHandler.cancel();
        }
    }

    private boolean isLoading = false;

    /**
     * Called from DialogUpdate.startDownload. Writes to mPath, and each end callback cancels
     * notification 1024, closes the dialog and clears isLoading.
     */
    private void startLoadApp(String url) {
        isLoading = true;
        httpUtils = new HttpUtils();
        mLoadHandler = httpUtils.download(url, mPath, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Float division keeps fractions before scaling. For example, 3,500,000 of
                // 7,000,000 bytes gives 0.5 × 100 = 50, where integer division would give 0.
                int progress = (int) ((float) current / total * 100);
                mDialog.setProgress(progress);
                // The dialog always gets the progress; the notification is posted only after the
                // user has sent the download to the notification via showNotification.
                if (isShowNotification) {
                    mBuilder = new NotificationCompat.Builder(mContext)
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setContentTitle("正在下载中")
                            .setContentText(progress + "%")
                            .setProgress(100, progress, false)
                            .setOngoing(true);
                    // Id 1024 is shared with showNotification and the end callbacks, so each post
                    // replaces the last one and cancel removes it.
                    mNotificationManager.notify(1024, mBuilder.build());

                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                mNotificationManager.cancel(1024);
                mDialog.dismiss();
                // A finished file is installed only when its package name and signatures match
                // this app; otherwise the user sees the same toast as a failed download.
                if (isSignedLikeThisApp(mContext, mPath)) {
                    ToolsCommon.installAPK(mContext, mPath);
                } else {
                    ToolsCommon.showTShort(mContext, "下载失败");
                }
                isLoading = false;

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mNotificationManager.cancel(1024);
                mDialog.dismiss();
                ToolsCommon.showTShort(mContext, "下载失败");
                isLoading = false;

            }

            @Override
            public void onCancelled() {
                mNotificationManager.cancel(1024);
                mDialog.dismiss();
                ToolsCommon.showTShort(mContext, "取消下载");
                super.onCancelled();
                isLoading = false;

            }
        }


        );
    }

    /**
     * Returns false when the archive can't be read, has no signatures or declares another package
     * name. It then compares the archive's signature array with the installed app's, element by
     * element and in order.
     */
    public static boolean isSignedLikeThisApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs on a new thread each call. If measuring fails the size stays 0 bytes, which is still
     * formatted and sent, so the label is always updated. The message must come from mHandler so
     * sendToTarget lands in case 4.
     */
    private void CheckSize(final Message msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CacheSize cs = new CacheSize();

                long fileSize = 0;
                try {
                    fileSize = ToolsFile.getFolderSize(file);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                String size = ToolsFile.getFormatSize(fileSize);
                cs.setSize(size);
                msg.obj = cs;
                msg.sendToTarget();
            }
        }).start();


    }

    /***
     * 缓存大小
     **/
    class CacheSize {
        private String size;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    /**
     * Callbacks that UpDateDialog calls, given to it in mDialog.init from handler case 3.
     */
    private class DialogUpdate implements UpDateDialog.UpdateInterface {

        @Override
        public void startDownload(String url) {
            // The download starts first, then the dialog switches to its progress state so
            // onLoading updates have a bar to fill.
            startLoadApp(url);
            //设置 进度条
            mDialog.changeStatus(UpDateDialog.STATUS_2);
        }

        @Override
        public void installApp(String path) {
            // Checks and installs the file at mPath, the path given to the dialog in init.
            if (isSignedLikeThisApp(mContext, mPath)) {
                ToolsCommon.installAPK(mContext, mPath);
            } else {
                ToolsCommon.showTShort(mContext, "下载失败");
            }
        }

        @Override
        public void showNotification(int nowProgress) {
            // Hides the dialog and sets isShowNotification, so later onLoading calls keep posting
            // notification 1024, starting from the progress passed in here.
            mDialog.dismiss();
            isShowNotification = true;
            mBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载中")
                    .setContentText(nowProgress + "%")
                    .setProgress(100, nowProgress, false)
                    .setOngoing(true);
            mNotificationManager.notify(1024, mBuilder.build());
        }

        @Override
        public void ignoreThisVerson(int ignoreVersionCode) {
            // Stores the version code the user chose to skip under SHARE_IGNORE_VERSION, then
            // closes the dialog.
            ShareData.setShareIntData(Const.SHARE_IGNORE_VERSION, ignoreVersionCode);
            mDialog.dismiss();
        }

    }
    /**
     * Skips the request when logged out. The reply, what 6, sets the launcher badge and the
     * MainActivity red dot.
     */
    private void getRedPointCount() {
        /***
         * 向服务器请求未读消息数
         */
        String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
        int userType = ShareData.getShareIntData(Const.SHARE_USER_TYPE);
        if (!TextUtils.isEmpty(userId)) {
            BaseRequest request = new BaseRequest();
            request.request.put("id", userId);
            request.request.put("usrtype", userType);
            new DoNetwork("getOaUserInfoCnt", request, mHandler.obtainMessage(6)).execute();
        }

    }
}
