package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.mine.view.ChangePasswordActivity;
import com.dorlevel.bjshebao.mine.view.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dorlevel.bjshebao.MineJobsTest.firstMatch;
import static com.dorlevel.bjshebao.MineJobsTest.matches;
import static com.dorlevel.bjshebao.MineJobsTest.mine;
import static com.dorlevel.bjshebao.MineJobsTest.more;
import static com.dorlevel.bjshebao.MineJobsTest.open;
import static com.dorlevel.bjshebao.MineJobsTest.rate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user type and review gates, the password checks and the question rules of the mine tab. */
public class MineRulesTest extends AppTestBase {

    @Test
    public void companyFeaturesAreForApprovedCompaniesOnly() {
        login("13800000003", false);
        MainActivity main = mine();
        click(main, R.id.rl_arrearage_check);
        assertEquals("该功能目前只对单位用户开放", toast());
        click(main, R.id.rl_interaction);
        assertEquals("该功能目前只对单位用户开放", toast());
        assertNull(nextName(main));
        MoreActivity more = more();
        assertEquals(View.GONE, more.findViewById(R.id.more_rl_administrator).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_rl_danweixinxi).getVisibility());

        login("13900000003", true);
        main = mine();
        click(main, R.id.rl_my_progress);
        assertEquals("相关信息正在审核中，审核通过后方可使用此功能", dialogText());
        more = more();
        assertEquals(View.GONE, more.findViewById(R.id.more_rl_information).getVisibility());
        click(more, R.id.more_rl_danweixinxi);
        assertEquals("相关信息正在审核中，审核通过后方可使用此功能", dialogText());

        login("13900000002", true);
        more = more();
        assertEquals(View.GONE, more.findViewById(R.id.more_rl_manage).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.more_rl_danweixinxi).getVisibility());
    }

    @Test
    public void passwordChangeChecks() {
        login("13800000003", false);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        String[][] cases = {{"", "", "", "请输入旧密码"}, {"abc123", "", "", "请输入新密码"},
                {"abc123", "new123", "", "请输入再次输入新密码"}, {"abc123", "new123", "new124", "新密码和确认密码不相同"},
                {"abc123", "abc123", "abc123", "旧密码与新密码相同"}, {"abc124", "new123", "new123", "旧密码不正确"}};
        for (String[] c : cases) {
            type(change, R.id.old_password_et, c[0]);
            type(change, R.id.change_password_et, c[1]);
            type(change, R.id.change_password_et2, c[2]);
            click(change, R.id.btn_green_model);
            assertEquals(c[3], toast());
        }
    }

    @Test
    public void onlyTheSameQuestionCountsAsARepeat() throws Exception {
        login("13900000001", true);
        Activity ask = open(R.id.rl_interaction);
        String[] questions = {"灵活就业怎么缴费", "请问灵活就业怎么缴费", "灵活就业怎么缴费"};
        int[] historySize = {4, 5, 5};
        for (int i = 0; i < questions.length; i++) {
            ShadowToast.reset();
            Activity matches = matches(ask, questions[i]);
            click(matches, R.id.interaction_list_btn);
            assertEquals(i < 2 ? null : "请勿重复提交问题", toast());
            assertEquals(historySize[i], post("historyQuestions", "id", "E1001", "pageno", 1).getJSONObject("info").getIntValue("count"));
            if (i < 2) {
                dialogClick(R.id.dialog_ok_btn);
                back(ask, matches);
            }
        }
    }

    @Test
    public void satisfiedRatingClosesTheAnswerWithoutSubmitting() throws Exception {
        login("13900000001", true);
        Activity ask = open(R.id.rl_interaction);
        Activity answer = firstMatch(ask, "生育津贴");
        rate(answer, 4);
        assertTrue(answer.isFinishing());
        assertEquals(3, post("historyQuestions", "id", "E1001", "pageno", 1).getJSONObject("info").getIntValue("count"));
    }

    @Test
    public void historyFilesStayTheSameWhenRowsAreDrawnAgain() {
        login("13900000001", true);
        Activity history = open(R.id.rl_interaction);
        click(history, R.id.interaction_btn);
        history = next(history);
        ListView list = history.findViewById(R.id.ineraction_histroy_lv);
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(0, null, list);
            row.findViewById(R.id.btn).performClick();
            Intent files = take();
            assertEquals("/shebaoApp/files/doc/form.pdf", files.getStringExtra("urls"));
        }
    }

    @Test
    public void unansweredSurveyQuestionsAreSentWithoutAnswer() {
        login("13800000003", false);
        Activity surveys = open(R.id.rl_survey);
        clickItem((ListView) surveys.findViewById(R.id.about_our_lv), 1);
        android.support.v4.app.FragmentActivity survey = (android.support.v4.app.FragmentActivity) next(surveys);
        assertEquals("提    交", text(survey, R.id.btn));
        click(survey, R.id.btn);
        assertEquals("提交成功", toast());
        assertNull(server.surveyAnswers().getJSONObject(0).getJSONArray("answers").getJSONObject(0).get("answer"));
        assertEquals("S2Q1", server.surveyAnswers().getJSONObject(0).getJSONArray("answers").getJSONObject(0).get("questionid"));
    }
}
