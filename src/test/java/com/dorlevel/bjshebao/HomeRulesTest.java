package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.homepage.aboutour.AboutOurActivity;
import com.dorlevel.bjshebao.homepage.guide.view.GuideMainActivity;
import com.dorlevel.bjshebao.homepage.knowledge.KnowledgeListActivity;
import com.dorlevel.bjshebao.homepage.knowledge.KnowledgeTypePojo;
import com.dorlevel.utils.Const;

import org.junit.Test;

import static com.dorlevel.bjshebao.HomeJobsTest.openFromHome;
import static com.dorlevel.bjshebao.HomeJobsTest.row;
import static com.dorlevel.bjshebao.HomeJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Paging, search and list taps of the home screens. */
public class HomeRulesTest extends AppTestBase {

    @Test
    public void pagingStopsAtTheCount() {
        Activity notices = openFromHome(1);
        View dots = notices.findViewById(R.id.dots);
        assertEquals(10, rows(notices, R.id.notification_lv));
        assertEquals(View.VISIBLE, dots.getVisibility());
        click(notices.findViewById(R.id.load_fail));
        assertEquals(12, rows(notices, R.id.notification_lv));
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.load_fail).getVisibility());
    }

    @Test
    public void searchStartsAgainAtTheFirstPage() {
        Activity notices = openFromHome(1);
        click(notices.findViewById(R.id.load_fail));
        assertEquals(12, rows(notices, R.id.notification_lv));
        type(notices, R.id.search_et, "社保卡");
        settle();
        assertEquals(1, rows(notices, R.id.notification_lv));
        assertEquals("通知公告第9号：社保卡换发", row(notices, R.id.notification_lv, 0));
        type(notices, R.id.search_et, "");
        settle();
        assertEquals(10, rows(notices, R.id.notification_lv));
        assertEquals("通知公告第1号：年度缴费基数申报", row(notices, R.id.notification_lv, 0));
    }

    @Test
    public void tapOnTheListFooterOpensNothing() {
        KnowledgeTypePojo pension = new KnowledgeTypePojo();
        pension.setLabel("养老保险");
        pension.setValue("1");
        Activity[] screens = {openFromHome(0), openFromHome(2), openFromHome(3), openFromHome(4), openFromHome(8),
                start(AboutOurActivity.class), start(KnowledgeListActivity.class, new Intent().putExtra("info", pension))};
        int[] lists = {R.id.address_lv, R.id.state_lv_list, R.id.address_lv, R.id.policy_lv_list, R.id.address_lv,
                R.id.about_our_lv, R.id.address_lv};
        for (int i = 0; i < screens.length; i++) {
            take();
            ListView list = screens[i].findViewById(lists[i]);
            clickItem((AdapterView<?>) list, rows(screens[i], lists[i]));
            assertNull(screens[i].getLocalClassName(), nextName(screens[i]));
        }
    }

    @Test
    public void quickTypingShowsEachResultOnce() {
        KnowledgeTypePojo pension = new KnowledgeTypePojo();
        pension.setLabel("养老保险");
        pension.setValue("1");
        Activity[] screens = {openFromHome(1), openFromHome(2), openFromHome(4), openFromHome(8),
                start(KnowledgeListActivity.class, new Intent().putExtra("info", pension))};
        int[] lists = {R.id.notification_lv, R.id.state_lv_list, R.id.policy_lv_list, R.id.address_lv, R.id.address_lv};
        String[] words = {"社保", "手机", "工伤", "高校", "转移"};
        for (int i = 0; i < screens.length; i++) {
            type(screens[i], R.id.search_et, words[i].substring(0, 1));
            type(screens[i], R.id.search_et, words[i]);
            settle();
            assertEquals(screens[i].getLocalClassName(), 1, rows(screens[i], lists[i]));
        }
        Activity types = openFromHome(6);
        clickItem((AdapterView<?>) types.findViewById(R.id.address_lv), 1);
        Activity qa = next(types);
        ExpandableListView questions = qa.findViewById(R.id.qa_exlistview);
        type(qa, R.id.search_et, "生");
        questions.performItemClick(null, 0, 0); // the old first row is gone before the reply comes
        type(qa, R.id.search_et, "生育");
        settle();
        assertEquals(1, questions.getExpandableListAdapter().getGroupCount());
    }

    /** Binds a row into the view of a document row, as a list does when it scrolls. */
    private static View recycled(ListView list, int position) {
        View view = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return list.getAdapter().getView(position, view, list);
    }

    @Test
    public void guideRowsShowTheirOwnContent() {
        GuideMainActivity detail = start(GuideMainActivity.class, new Intent()
                .putExtra(Const.EXTRA_PARENT_ID, "G12").putExtra(Const.EXTRA_TITLE_NAME, "个人参保登记").putExtra("firsttitle", "办事指南"));
        ListView flow = detail.findViewById(R.id.lv_guide_flow);
        assertEquals(4, flow.getAdapter().getCount());
        View untyped = recycled(flow, 0);
        assertEquals(View.VISIBLE, untyped.findViewById(R.id.iv_report_form).getVisibility());
        assertEquals(View.VISIBLE, untyped.findViewById(R.id.tv_report_form).getVisibility());
        assertEquals(View.GONE, untyped.findViewById(R.id.document_name).getVisibility());
        assertEquals(View.VISIBLE, recycled(flow, 2).findViewById(R.id.iv_report_form).getVisibility());

        ListView forms = detail.findViewById(R.id.lv_report_forms);
        View form = recycled(forms, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_report_form).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_report_form).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.document_name).getVisibility());
    }
}
