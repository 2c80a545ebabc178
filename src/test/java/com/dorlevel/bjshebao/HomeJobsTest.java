package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.homepage.CommonDetailActivity;
import com.dorlevel.bjshebao.homepage.guide.view.GuideMainActivity;
import com.dorlevel.bjshebao.homepage.guide.view.ImagePagerActivity;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its grid of screens and the login button. */
public class HomeJobsTest extends AppTestBase {

    static Activity openFromHome(int position) {
        MainActivity main = start(MainActivity.class);
        clickItem((AdapterView<?>) main.findViewById(R.id.gv_option), position);
        return next(main);
    }

    static int rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static String row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        View view = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) view.findViewById(R.id.item_text)).getText().toString();
    }

    static String page(Activity detail) {
        WebView web = detail.findViewById(R.id.common_detaily);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Downloads the attachment of a row with loadoropen, then opens it; returns the open request. */
    static Intent downloadAndOpen(ListView list, int position) {
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        Button button = row.findViewById(R.id.loadoropen);
        assertEquals("下载文件", button.getText().toString());
        click(button);
        await("download", () -> "打开文件".equals(button.getText().toString()));
        click(button);
        return take();
    }

    @Test
    public void loginAndLogoutFromHome() {
        MainActivity main = start(MainActivity.class);
        assertEquals("登录", text(main, R.id.tv_login));
        click(main, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), nextName(main));

        login("13800000001", false);
        main = start(MainActivity.class);
        assertEquals("注销", text(main, R.id.tv_login));
        click(main, R.id.tv_login);
        assertEquals("是否要退出登录", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        assertEquals("退出成功", toast());
        assertEquals("登录", text(main, R.id.tv_login));
        assertEquals("", ShareData.getShareStringData(Const.SHARE_USER_ID));
    }

    @Test
    public void guideLevelsAndSearch() {
        Activity top = openFromHome(0);
        assertEquals(View.GONE, top.findViewById(R.id.search_ly).getVisibility());
        assertEquals(2, rows(top, R.id.address_lv));
        clickItem((AdapterView<?>) top.findViewById(R.id.address_lv), 0);
        Activity level = next(top);
        assertEquals("社会保险登记", text(level, R.id.title2));
        assertEquals(View.VISIBLE, level.findViewById(R.id.search_ly).getVisibility());
        assertEquals(2, rows(level, R.id.address_lv));
        type(level, R.id.search_et, "单位");
        settle();
        assertEquals(1, rows(level, R.id.address_lv));
        clickItem((AdapterView<?>) level.findViewById(R.id.address_lv), 0);
        assertEquals(GuideMainActivity.class.getName(), nextName(level));
    }

    @Test
    public void guideDetailTabsShowTextFlowAndForms() {
        GuideMainActivity detail = start(GuideMainActivity.class, new Intent()
                .putExtra(Const.EXTRA_PARENT_ID, "G11").putExtra(Const.EXTRA_TITLE_NAME, "单位参保登记").putExtra("firsttitle", "办事指南"));
        assertTrue(text(detail, R.id.tv_guide_text_info).contains("适用范围"));
        ListView flow = detail.findViewById(R.id.lv_guide_flow);
        assertEquals(3, flow.getAdapter().getCount());
        ListView forms = detail.findViewById(R.id.lv_report_forms);
        assertEquals(2, forms.getAdapter().getCount());

        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        clickItem(flow, 0);
        ImagePagerActivity images = (ImagePagerActivity) next(detail);
        assertEquals("1/1", text(images, R.id.indicator));

        Intent open = downloadAndOpen(flow, 1);
        assertEquals("application/pdf", open.getType());
        assertTrue(new File(open.getData().getPath()).getName().equals("form.pdf"));
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void attachmentsOfANoticeAreDownloadedAndOpened() {
        CommonDetailActivity detail = start(CommonDetailActivity.class, new Intent()
                .putExtra(Const.EXTRA_FUNCTION_NAME, "noticeDetail").putExtra(Const.EXTRA_ID, 2).putExtra(Const.EXTRA_PARENT_ID, "N01"));
        assertEquals("附件", text(detail, R.id.right_view));
        click(detail, R.id.right_view);
        Activity files = next(detail);
        assertEquals("下载附件", text(files, R.id.tv_title));
        Intent open = downloadAndOpen((ListView) files.findViewById(R.id.listview), 2);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("notice.pdf", open.getData().getLastPathSegment());
    }

    @Test
    public void noticesListSearchAndDetail() {
        Activity notices = openFromHome(1);
        assertEquals(10, rows(notices, R.id.notification_lv));
        click(notices.findViewById(R.id.load_fail));
        assertEquals(12, rows(notices, R.id.notification_lv));
        type(notices, R.id.search_et, "养老金");
        settle();
        assertEquals(1, rows(notices, R.id.notification_lv));
        clickItem((AdapterView<?>) notices.findViewById(R.id.notification_lv), 0);
        Activity detail = next(notices);
        assertEquals("通知公告第5号：养老金调整发放", text(detail, R.id.title2));
        assertTrue(page(detail).contains("养老金调整发放的具体安排"));
    }

    @Test
    public void newsListSearchAndDetail() {
        Activity news = openFromHome(2);
        assertEquals("社保动态", text(news, R.id.tv_title));
        assertEquals(3, rows(news, R.id.state_lv_list));
        type(news, R.id.search_et, "手机");
        settle();
        assertEquals("社保业务全面支持手机办理", row(news, R.id.state_lv_list, 0));
        clickItem((AdapterView<?>) news.findViewById(R.id.state_lv_list), 0);
        assertTrue(page(next(news)).contains("常用业务均可在手机上办理"));
    }

    @Test
    public void officesAndOneOffice() {
        Activity offices = openFromHome(3);
        assertEquals(3, rows(offices, R.id.address_lv));
        clickItem((AdapterView<?>) offices.findViewById(R.id.address_lv), 1);
        Activity office = next(offices);
        assertEquals("东街道社保所", text(office, R.id.address_name));
        assertEquals("地址：东大街20号", text(office, R.id.address_info));
        assertEquals("电话：010-12345679", text(office, R.id.address_phone));
    }

    @Test
    public void policiesListSearchAndDetail() {
        Activity policies = openFromHome(4);
        assertEquals(3, rows(policies, R.id.policy_lv_list));
        type(policies, R.id.search_et, "工伤");
        settle();
        assertEquals(1, rows(policies, R.id.policy_lv_list));
        clickItem((AdapterView<?>) policies.findViewById(R.id.policy_lv_list), 0);
        Activity detail = next(policies);
        assertTrue(page(detail).contains("30日内申请工伤认定"));
    }

    @Test
    public void basicsByCategory() {
        Activity types = openFromHome(5);
        assertEquals("医疗保险", row(types, R.id.address_lv, 1));
        clickItem((AdapterView<?>) types.findViewById(R.id.address_lv), 0);
        Activity list = next(types);
        assertEquals("养老保险", text(list, R.id.title2));
        assertEquals(2, rows(list, R.id.address_lv));
        clickItem((AdapterView<?>) list.findViewById(R.id.address_lv), 1);
        Activity detail = next(list);
        assertTrue(page(detail).contains("到新参保地申请转入"));
        assertEquals("附件", text(detail, R.id.right_view));
    }

    @Test
    public void questionsAnswersExpandAndCollapse() {
        Activity types = openFromHome(6);
        assertEquals("待遇领取", row(types, R.id.address_lv, 1));
        clickItem((AdapterView<?>) types.findViewById(R.id.address_lv), 1);
        Activity qa = next(types);
        assertEquals("待遇领取", text(qa, R.id.title2));
        ExpandableListView list = qa.findViewById(R.id.qa_exlistview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(list.isGroupExpanded(0));
        assertEquals("失业后60日内持相关材料到经办机构申领。", list.getExpandableListAdapter().getChild(0, 0));
        list.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!list.isGroupExpanded(0));
        type(qa, R.id.search_et, "生育");
        settle();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aboutUs() {
        Activity list = openFromHome(7);
        assertEquals(2, rows(list, R.id.about_our_lv));
        clickItem((AdapterView<?>) list.findViewById(R.id.about_our_lv), 1);
        Activity about = next(list);
        assertEquals("区社会保险基金管理中心", text(about, R.id.title));
        assertTrue(page(about).contains("基金的管理"));
    }

    @Test
    public void specialTopicsShowTheirOwnContent() {
        Activity topics = openFromHome(8);
        type(topics, R.id.search_et, "毕业生");
        settle();
        assertEquals(1, rows(topics, R.id.address_lv));
        clickItem((AdapterView<?>) topics.findViewById(R.id.address_lv), 0);
        Activity detail = next(topics);
        assertEquals("高校毕业生社保专题", text(detail, R.id.title2));
        assertTrue(page(detail).contains("由单位办理参保"));
    }
}
