package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.homepage.FileDownloadActivity;
import com.dorlevel.bjshebao.login.view.EnterpriseAdministratorInfoActivity;
import com.dorlevel.bjshebao.mine.view.ManageStaffActivity;
import com.dorlevel.bjshebao.mine.view.MoreActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorlevel.bjshebao.LoginJobsTest.enterCode;
import static com.dorlevel.bjshebao.LoginJobsTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab and the screens it opens. */
public class MineJobsTest extends AppTestBase {

    static MainActivity mine() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_index_mine);
        return main;
    }

    /** Opens a row of the mine tab. */
    static Activity open(int rowId) {
        MainActivity main = mine();
        click(main, rowId);
        return next(main);
    }

    static MoreActivity more() {
        return (MoreActivity) open(R.id.head_portrait);
    }

    /** Asks a question on the question screen and returns the screen of its matches. */
    static Activity matches(Activity ask, String question) {
        type(ask, R.id.interaction_et, question);
        click(ask, R.id.interaction_match_btn);
        return next(ask);
    }

    /** Opens the answer of the first match of a question. */
    static Activity firstMatch(Activity ask, String question) {
        Activity matches = matches(ask, question);
        clickItem((ListView) matches.findViewById(R.id.interaction_list), 0);
        return next(matches);
    }

    /** Rates an answer with a number of stars on the rating screen it opens. */
    static void rate(Activity answer, int stars) {
        ((CheckBox) answer.findViewById(R.id.interaction_info_cb)).setChecked(true);
        Activity rating = next(answer);
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
        click(rating, R.id.interaction_dialog_btn);
        back(answer, rating);
    }

    @Test
    public void overviewForEachKindOfUser() {
        MainActivity main = mine();
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.type).getVisibility());
        assertTrue(text(main, R.id.more_tv_cache).endsWith("B"));
        click(main, R.id.rl_survey);
        assertEquals("com.dorlevel.bjshebao.login.view.LoginActivity", nextName(main));

        login("13800000003", false);
        main = mine();
        assertEquals("13800000003", text(main, R.id.tv_name));
        assertEquals("个人用户", text(main, R.id.type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_red_point).getVisibility());

        login("13900000001", true);
        main = mine();
        assertEquals("13900000001（管理员）", text(main, R.id.tv_name));
        assertEquals("示例科技有限公司", text(main, R.id.type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.arrearage_red_point).getVisibility());
        assertEquals(2, ShareData.getShareIntData(Const.SHARE_STATUS_FLAG));
    }

    @Test
    public void arrears() {
        login("13900000001", true);
        Activity arrears = open(R.id.rl_arrearage_check);
        assertEquals("示例科技有限公司", text(arrears, R.id.company_name));
        assertEquals("2026年11月30日", text(arrears, R.id.arrear0));
        assertEquals("1520.00元", text(arrears, R.id.arrear1));
        assertEquals("76.00元", text(arrears, R.id.arrear5));
    }

    @Test
    public void businessProgress() throws Exception {
        login("13800000003", false);
        Activity progress = open(R.id.rl_my_progress);
        assertEquals("业务信息查询", text(progress, R.id.tv_title));
        ListView list = progress.findViewById(R.id.progress_lv);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("0", post("OAinfrom", "id", "P1003", "flag", "0").getString("errorCode"));
        assertEquals("1", post("OAinfrom", "id", "P1003", "flag", "0").getString("info"));
    }

    @Test
    public void askAQuestionAndRateAnAnswer() throws Exception {
        login("13900000001", true);
        Activity ask = open(R.id.rl_interaction);
        Activity answer = firstMatch(ask, "新员工怎么参保");
        assertEquals("新员工入职后多久内要办理参保？", text(answer, R.id.tv_title));
        rate(answer, 1);
        assertEquals("问题提交成功，我们将很快予以答复!", dialogText());
        JSONObject history = post("historyQuestions", "id", "E1001", "pageno", 1, "pagesize", 10).getJSONObject("info");
        assertEquals("新员工怎么参保", history.getJSONArray("list").getJSONObject(0).getString("title"));
    }

    @Test
    public void submitANewQuestionFromTheMatches() throws Exception {
        login("13900000001", true);
        Activity ask = open(R.id.rl_interaction);
        Activity matches = matches(ask, "灵活就业怎么缴费");
        click(matches, R.id.interaction_list_btn);
        assertEquals("问题提交成功，我们将很快予以答复!", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        assertEquals("灵活就业怎么缴费", shadowOf(matches).getResultIntent().getStringExtra("sendinfo"));
        assertEquals(4, post("historyQuestions", "id", "E1001", "pageno", 1).getJSONObject("info").getIntValue("count"));
    }

    @Test
    public void questionHistoryAndItsFiles() {
        login("13900000001", true);
        Activity ask = open(R.id.rl_interaction);
        click(ask, R.id.interaction_btn);
        Activity history = next(ask);
        ListView list = history.findViewById(R.id.ineraction_histroy_lv);
        View answered = list.getChildAt(0);
        assertEquals("请在员工入职30日内办理增员，所需材料见附件。",
                ((TextView) answered.findViewById(R.id.interaction_histroy_answer)).getText());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.interaction_histroy_answer).getVisibility());
        click(answered.findViewById(R.id.btn));
        Intent files = latest();
        assertEquals(FileDownloadActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("form.pdf", files.getStringExtra("name"));
        assertEquals("/shebaoApp/files/doc/form.pdf", files.getStringExtra("urls"));
        Activity download = next(history);
        assertEquals("form.pdf", HomeJobsTest.downloadAndOpen((ListView) download.findViewById(R.id.listview), 0)
                .getData().getLastPathSegment());
    }

    @Test
    public void equityPage() {
        login("13800000003", false);
        Activity equity = open(R.id.rl_equity);
        assertEquals("我的权益", text(equity, R.id.tv_title));
    }

    @Test
    public void answerASurvey() {
        login("13800000003", false);
        Activity surveys = open(R.id.rl_survey);
        clickItem((ListView) surveys.findViewById(R.id.about_our_lv), 0);
        FragmentActivity survey = (FragmentActivity) next(surveys);
        assertEquals("1/3", text(survey, R.id.order));
        clickItem(page(survey, 0), 1);
        click(survey, R.id.btn);
        clickItem(page(survey, 1), 1);
        clickItem(page(survey, 1), 2);
        click(survey, R.id.btn);
        assertEquals("提    交", text(survey, R.id.btn));
        ((TextView) page(survey, 2).getChildAt(1).findViewById(R.id.input)).setText("希望延长服务时间");
        ListView free = page(survey, 2);
        assertEquals("希望延长服务时间", ((TextView) free.getAdapter().getView(1, null, free).findViewById(R.id.input)).getText().toString());
        click(survey, R.id.btn);
        assertEquals("提交成功", toast());
        JSONObject submitted = server.surveyAnswers().getJSONObject(0);
        assertEquals("S1", submitted.getString("survey"));
        assertEquals("满意", submitted.getJSONArray("answers").getJSONObject(0).getString("answer"));
        assertEquals("手机应用&网站", submitted.getJSONArray("answers").getJSONObject(1).getString("answer"));
        assertEquals("希望延长服务时间", submitted.getJSONArray("answers").getJSONObject(2).getString("answer"));
    }

    static ListView page(FragmentActivity survey, int index) {
        idle();
        return survey.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index)
                .getView().findViewById(R.id.quesiton_lv);
    }

    @Test
    public void checkForUpdate() {
        MainActivity main = mine();
        click(main, R.id.rl_update);
        assertEquals("发现新版本，是否更新", dialogText());

        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
        main = mine();
        click(main, R.id.rl_update);
        assertEquals("已是最新版本，无需更新", toast());
    }

    @Test
    public void clearCache() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "HaiDianSheBao/imageCache");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "image"))) {
            out.write(new byte[2048]);
        }
        MainActivity main = mine();
        await("cache size", () -> "2.00KB".equals(text(main, R.id.more_tv_cache)));
        click(main, R.id.rl_cache);
        assertEquals("清理完成", toast());
        await("cache size", () -> "0.00B".equals(text(main, R.id.more_tv_cache)));
    }

    @Test
    public void changePassword() throws Exception {
        login("13800000003", false);
        MoreActivity more = more();
        click(more, R.id.more_rl_change_password);
        Activity change = next(more);
        type(change, R.id.old_password_et, PASSWORD);
        type(change, R.id.change_password_et, "new123");
        type(change, R.id.change_password_et2, "new123");
        click(change, R.id.btn_green_model);
        assertEquals("密码修改成功", toast());
        assertTrue(change.isFinishing());
        assertEquals("2", post("oaUserInfo", "logname", "13800000003", "password", "x").getString("errorCode"));
    }

    @Test
    public void completePersonalInformation() throws Exception {
        login("13800000001", false);
        MainActivity main = mine();
        click(main, R.id.rl_my_progress);
        assertEquals("未完善相关信息不能进入相应功能，是否去完善？", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        Activity info = next(main);
        type(info, R.id.idname, "张三");
        type(info, R.id.idcard, "110101198011203211");
        click(info, R.id.btn);
        assertEquals("提交成功", toast());
        assertEquals("110101198011203211", post("getPersonalData", "logname", "13800000001").getJSONObject("info").getString("idcard"));
    }

    @Test
    public void changeAdministrator() throws Exception {
        login("13900000001", true);
        MoreActivity more = more();
        click(more, R.id.more_rl_administrator);
        Activity change = next(more);
        ((CheckBox) change.findViewById(R.id.cb_get_number_1)).setChecked(true);
        settle();
        type(change, R.id.et_verification_code_1, server.codeSentTo("13900000001"));
        type(change, R.id.et_phone_number, "13977778888");
        ((CheckBox) change.findViewById(R.id.cb_get_number_2)).setChecked(true);
        settle();
        type(change, R.id.et_verification_code_2, server.codeSentTo("13977778888"));
        click(change, R.id.btn);
        EnterpriseAdministratorInfoActivity admin = (EnterpriseAdministratorInfoActivity) next(change);
        type(admin, R.id.name_input, "吴九");
        type(admin, R.id.card_number_input, "110105199001014564");
        pickPhoto(admin, R.id.position_image);
        pickPhoto(admin, R.id.back_image);
        click(admin, R.id.btn);
        await("review request", () -> dialogText().startsWith("注册申请待审核中"));
        assertEquals("12", post("getInformation", "logname", "13900000001", "userstatus", "1").getString("errorCode"));
        assertEquals("13977778888", post("getbusinessInfo", "phone", "13977778888").getJSONObject("info").getString("phone"));
    }

    @Test
    public void manageStaff() {
        login("13900000001", true);
        MoreActivity more = more();
        click(more, R.id.more_rl_manage);
        ManageStaffActivity staff = (ManageStaffActivity) next(more);
        assertEquals("周员工", text(staff, R.id.name1));
        assertEquals(View.GONE, staff.findViewById(R.id.staff2).getVisibility());
        click(staff, R.id.delete_btn1);
        dialogClick(R.id.dialog_ok_btn);
        assertEquals("删除成功", toast());
        assertEquals(View.GONE, staff.findViewById(R.id.staff1).getVisibility());

        click(staff, R.id.add_staff);
        Activity code = next(staff);
        enterCode(code, "13966665555");
        click(code, R.id.btn_register_next);
        Activity register = next(code);
        type(register, R.id.et_name, "郑十");
        type(register, R.id.et_idcard, "110102198805127894");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_affirm_password, "abc123");
        click(register, R.id.register);
        assertEquals("添加成功！", toast());
        ManageStaffActivity reloaded = (ManageStaffActivity) next(register);
        assertEquals("13966665555", text(reloaded, R.id.phone1));
    }

    @Test
    public void companyInformation() {
        login("13900000001", true);
        MoreActivity more = more();
        click(more, R.id.more_rl_danweixinxi);
        Activity company = next(more);
        assertEquals("SB1001", text(company, R.id.card_number_input));
        assertEquals("ORG1001", text(company, R.id.organization_number_input));
        assertEquals("示例科技有限公司", text(company, R.id.unit_name_input));
    }

    @Test
    public void logoutFromMore() throws Exception {
        login("13800000003", false);
        MoreActivity more = more();
        click(more, R.id.logoff);
        assertEquals("是否要退出登录", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        assertEquals("", ShareData.getShareStringData(Const.SHARE_USER_ID));
        assertEquals(MainActivity.class.getName(), nextName(more));
        assertEquals("0", post("oaUserInfo", "logname", "13800000003", "password", "d5b58fea174bad16fc8a43ea8e63c4b0",
                "SSOtoken", "android-other-device").getString("errorCode"));
    }
}
