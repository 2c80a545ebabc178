/*
 * Shows one detail record as HTML in a WebView, taking it from a "content" intent extra or
 * fetching it. onCreate reads the function name, parent id and type flag from the intent, then
 * doNetwork sends a request whose reply comes back to mHandler as message 1. The handler checks
 * the error code and passes the info string to doOnSuccess. doOnSuccess parses that string by
 * extraId into a ShowInfo and posts it back as message 2 for rendering. It also stores any
 * attachment names and links, which the right-hand view passes on to FileDownloadActivity.
 */
package com.dorlevel.bjshebao.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.aboutour.AboutOurDetaily;
import com.dorlevel.bjshebao.homepage.knowledge.KnowledgeDetailyPojo;
import com.dorlevel.bjshebao.homepage.notification.NotificationDetailPojo;
import com.dorlevel.bjshebao.homepage.policy.PolicyDetailyPojo;
import com.dorlevel.bjshebao.homepage.state.StateDetailyPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CommonDetailActivity extends BaseActivity {

    /**
     * Values expected in the Const.EXTRA_ID extra, and doOnSuccess picks its parser from them. A
     * missing extra reads as 0, which matches none, so a fetched reply renders nothing.
     */
    public static final int FLAG_POLICYDETAIL = 1;
    public static final int FLAG_NOTICATION =2;  //通知
    public static final int FLAG_STATE =3; //政策资讯
    public static final int FLAG_KNOWLEGE = 4;//知识
    public static final int FLAG_ABOUT_OUR = 5; //关于我们
    public static final int FLAG_SUBJECT = 6; //特殊政策专题

    @ViewInject(R.id.title)
    TextView mTitle;
    @ViewInject(R.id.title2)
    TextView mTitle2;
    @ViewInject(R.id.common_detaily)
    WebView webView;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.right_view)
    TextView mRightView ;
    private int extraId;
    /**
     * Passed unchanged to DoNetwork as the request's function name.
     */
    private String functionName;
    private   String parentId;
    /**
     * Comma-separated attachment names and links from the parsed record. FileDownloadActivity
     * splits both on commas and pairs them by index, so "a.pdf,b.doc" with "f/1,f/2" gives two
     * rows. Both stay null until a record with an attachment name is parsed.
     */
    private  String mNames;
    private  String mUrls;
    /**
     * Created on the main thread without a Looper argument, so both message kinds run on the UI
     * thread, where views may be changed. Every message first closes the loading dialog opened in
     * doNetwork.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SheBaoUtils.endLoding();
            switch (msg.what){
                // Message 1 is the one handed to DoNetwork. A null obj is treated as a failed
                // request and an error code of "0" as success; any other code shows the reply's
                // error message.
                case 1:
                    if(msg.obj!=null){
                        BasePojo detailyBase =(BasePojo) msg.obj;
                        if(detailyBase.getErrorCode().equals("0")){
                            //成功
                            if(!detailyBase.getErrorCode().equals("0")){
                                //失败
                                ToolsCommon.showTShort(CommonDetailActivity.this,detailyBase.getErrorMsg());
                            }else {
                                //具体业务
                                doOnSuccess(detailyBase.getInfo());
                            }

                        }else {
                            ToolsCommon.showTShort(CommonDetailActivity.this, detailyBase.getErrorMsg());
                        }
                    }else {
                        ToolsCommon.showTShort(CommonDetailActivity.this, "网络请求失败");
                    }
                    break;
                // Message 2 comes from doOnSuccess. Only the FLAG_ABOUT_OUR type shows the record
                // title in the first title row and hides the second.
                case 2:
                    ShowInfo info = (ShowInfo)msg.obj;
                    if(extraId==FLAG_ABOUT_OUR){
                        mTitle.setVisibility(View.VISIBLE);
                        mTitle.setText(info.title);
                        mTitle2.setVisibility(View.GONE);
                    }
                    String html=info.content; //这里是将HTML文本字符串赋予
                    // The body is wrapped by SheBaoUtils.getHtmlData first. Const.IMAGE_URL as
                    // base URL lets relative image paths and links in the HTML resolve against it.
                    html = SheBaoUtils.getHtmlData(html);
                    webView.loadDataWithBaseURL(Const.IMAGE_URL, html, "text/html", "UTF-8", null);
                    SheBaoUtils.endLoding();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_detail);
        ViewUtils.inject(this);
        super.defaultInit(null);
         // The function name and parent id drive the request, and extraId selects the parser;
         // extraId defaults to 0 when absent.
         functionName = getIntent().getStringExtra(Const.EXTRA_FUNCTION_NAME);
         parentId = getIntent().getStringExtra(Const.EXTRA_PARENT_ID);
         extraId = getIntent().getIntExtra(Const.EXTRA_ID,0);
         String content =getIntent().getStringExtra("content");
        String title2 = getIntent().getStringExtra(Const.EXTRA_TITLE_NAME);
        if(!TextUtils.isEmpty(title2)) {
            mTitle2.setText(title2);
        }
        String title = getIntent().getStringExtra("firsttitle");
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Stays unclickable until doOnSuccess finds an attachment name, so the click handler
        // cannot open FileDownloadActivity with null extras.
        mRightView.setClickable(false);
        // Settings are applied before either load path, so the first page already uses them.
        initWebView();
        // A non-empty "content" extra is shown directly and no request is made. On that path
        // doOnSuccess never runs, so no attachment is offered.
        if(TextUtils.isEmpty(content)) {
            doNetwork();
        }else {
            content = SheBaoUtils.getHtmlData(content);
            webView.loadDataWithBaseURL(Const.IMAGE_URL, content, "text/html", "UTF-8", null);
        }
        // For FLAG_ABOUT_OUR, the top bar shows the title2 extra instead of "firsttitle" and the
        // second title row is hidden.
        if(extraId == FLAG_ABOUT_OUR){
            tvTitle.setText(title2);

            mTitle2.setVisibility(View.GONE);
        }else if (extraId == FLAG_SUBJECT){
        }
    }
    /**
     * Turns on JavaScript, a wide viewport with overview zoom, and automatic image loading. The
     * layout algorithm is set twice, and the later SINGLE_COLUMN call is the one in effect on
     * every API level. The plain WebViewClient keeps link navigation inside this view, which is
     * what lets onKeyDown step back through its history.
     */
    @SuppressLint("NewApi")
    private void initWebView() {
		/* 获取WEbView 里面的具体设置项 */
        WebSettings settings = webView.getSettings();

		/* 设置默认的文本编码 这里是utf-8 */
        webView.getSettings().setDefaultTextEncodingName("utf-8");

		/* API 19 及以上使用 TEXT_AUTOSIZING，否则使用 NORMAL */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

		/* 设置webView 是否需要显示脚本 */
        settings.setJavaScriptEnabled(true);

		/* 开启 WideViewPort */
        settings.setUseWideViewPort(true);
		/*加载的网页是否自动缩放*/
        settings.setLoadWithOverviewMode(true);
		/*设置是否自动加载图片*/
        settings.setLoadsImagesAutomatically(true);


		/*设置自适应屏幕模式*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		/* 设置新的显示*/
        webView.setWebViewClient(new WebViewClient());

    }

    /**
     * 这里判断是否为平板或是手机
     * @param context
     * @return
     */
    private boolean isTabletDevice(Context context) {
		/* 获取屏幕尺寸 */
        int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class. Large and
        // extra-large return true; small, normal and undefined return false.
        boolean Device = false;
        switch (screenSize){
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                Device = true;
                break;
            default:
                Device = false;
                break;
                /*Configuration.SCREENLAYOUT_SIZE_LARGE  = 3
                 4表示 SCREENLAYOUT_SIZE_XLARGE
                */

        }
        return Device;
    }




    /**
     * The request carries an "id" parameter only when a parent id was given. The loading dialog
     * opens after the request starts, and mHandler closes it when either message arrives.
     */
    private void doNetwork(){
        BaseRequest request = new BaseRequest();
        if(!TextUtils.isEmpty(parentId)){
            request.request.put("id",parentId);
        }
        new DoNetwork(functionName,request,mHandler.obtainMessage(1)).execute();
        SheBaoUtils.startLoading(getSupportFragmentManager(),false,"正在加载数据",false);
    }
    /**
     * Runs inside mHandler for message 1 and posts message 2 back to the same handler, so
     * rendering happens in a later pass of the UI loop. If parsing returns null, it returns before
     * sending, leaving the page blank and no attachment set.
     */
    private void doOnSuccess(String info){
        //政策详情：PolicyDetailyPojo
        //通知：NotificationDetailPojo
        //政策资讯：StateDetailyPojo
        //知识答疑：KnowledgeDetailyPojo
        //关于我们：AboutOurDetaily
        Message msg = mHandler.obtainMessage(2);
        // Remains null for FLAG_SUBJECT and for unknown flags, and the check after the switch then
        // stops before sending.
        ShowInfo showInfo = null;
        switch (extraId){
            case FLAG_ABOUT_OUR:
                AboutOurDetaily aboutOur = ToolsCommon.parseObject(info,AboutOurDetaily.class);
                if(aboutOur!=null){
                    showInfo = new ShowInfo(aboutOur.getOrganizationName(),aboutOur.getRemarks());
                }else {
                    return;
                }
             break;
            case FLAG_NOTICATION:
                 //通知
                NotificationDetailPojo notification = ToolsCommon.parseObject(info,NotificationDetailPojo.class);
                if(notification!=null){
                    showInfo = new ShowInfo(notification.getTitle(),notification.getDetail());
                    // An attachment is offered only when the name field is non-empty; the link
                    // field is copied as it is.
                    if(!TextUtils.isEmpty(notification.getAnnexName())) {
                        mRightView.setClickable(true);
                        mRightView.setText("附件");
                        mNames = notification.getAnnexName();
                        mUrls = notification.getAnnex();
                    }
                }else {
                    return;
                }
                break;
            case  FLAG_POLICYDETAIL:

                PolicyDetailyPojo policy = ToolsCommon.parseObject(info,PolicyDetailyPojo.class);
                if(policy!=null){
                    showInfo = new ShowInfo(policy.getPolicyTitle(),policy.getPolicyContents());
                    if(!TextUtils.isEmpty(policy.getPolicyFilename())) {
                        mRightView.setClickable(true);
                        mRightView.setText("附件");
                        mNames = policy.getPolicyFilename();
                        mUrls = policy.getPolicyFilelink();
                    }
                }else {
                    return;
                }
                break;
            case FLAG_STATE:
                StateDetailyPojo state = ToolsCommon.parseObject(info,StateDetailyPojo.class);
                if(state!=null){
                    showInfo = new ShowInfo(state.getTitles(),state.getDetailContents());
                    if(!TextUtils.isEmpty(state.getFileName())) {
                        mRightView.setClickable(true);
                        mRightView.setText("附件");
                        mNames = state.getFileName();
                        mUrls = state.getFileRoad();
                    }
                }else {
                    return;
                }
                break;
            case FLAG_KNOWLEGE:
                KnowledgeDetailyPojo knowledge = ToolsCommon.parseObject(info,KnowledgeDetailyPojo.class);
                if(knowledge!=null){
                    showInfo = new ShowInfo(knowledge.getNousTitle(),knowledge.getNousContents());
                    if(!TextUtils.isEmpty(knowledge.getFileName())) {
                        mRightView.setClickable(true);
                        mRightView.setText("附件");
                        mNames = knowledge.getFileName();
                        mUrls = knowledge.getFileRoad();
                    }
                }else{
                    return;
                }
                break;
            case FLAG_SUBJECT:

                break;
        }
        if(showInfo == null){
            return;
        }
        msg.obj = showInfo;
        msg.sendToTarget();

    }
    /**
     * rl_back closes the page. right_view opens the attachment list with the stored names and
     * links, and it only responds once doOnSuccess has made it clickable.
     */
    @OnClick({R.id.rl_back,R.id.right_view})
    void OnclickBack(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.right_view:
                Intent intent = new Intent(this,FileDownloadActivity.class);
                intent.putExtra("name",mNames);
                intent.putExtra("urls",mUrls);
                startActivity(intent);
                break;
        }
    }
   
    /**
     * 这里重写了 返回键，如果webview 中存在返回历史时候 就返回 访问历史的页面 否则 交给默认处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Carries a title and an HTML body from doOnSuccess to the handler through msg.obj.
     */
    private  class ShowInfo{
         public String title;
         public String content;
        public ShowInfo(String title, String content){
            this.title = title;
            this.content = content;
        }
    }

}
