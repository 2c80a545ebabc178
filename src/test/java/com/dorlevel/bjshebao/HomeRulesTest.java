package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.homepage.aboutour.AboutOurActivity;
import com.dorlevel.bjshebao.homepage.knowledge.KnowledgeListActivity;
import com.dorlevel.bjshebao.homepage.knowledge.KnowledgeTypePojo;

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
}
