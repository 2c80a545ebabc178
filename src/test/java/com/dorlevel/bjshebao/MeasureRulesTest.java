package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.measure.view.FiveDangerTimeListActivity;
import com.dorlevel.bjshebao.measure.view.InjuryActivity;
import com.dorlevel.utils.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import static com.dorlevel.bjshebao.MeasureJobsTest.THIS_YEAR;
import static com.dorlevel.bjshebao.MeasureJobsTest.calculator;
import static com.dorlevel.bjshebao.MeasureJobsTest.choose;
import static com.dorlevel.bjshebao.MeasureJobsTest.ok;
import static com.dorlevel.bjshebao.MeasureJobsTest.row;
import static com.dorlevel.bjshebao.MeasureJobsTest.spin;
import static com.dorlevel.bjshebao.MeasureJobsTest.tapRow;
import static com.dorlevel.bjshebao.MeasureJobsTest.typeRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The checks the calculators hold on the phone: empty fields, day counts, ranges, pickers. */
public class MeasureRulesTest extends AppTestBase {

    private static String calculate(Activity form, int button) {
        click(form, button);
        return toast();
    }

    @Test
    public void emptyFieldsAreNamed() {
        Activity backPay = calculator("五险补缴及滞纳金测算");
        assertEquals("请选择户口性质", calculate(backPay, R.id.calculate_btn));
        tapRow(backPay, R.id.measure_list, 0);
        choose(backPay, "城镇户口");
        assertEquals("请选择起止日期", calculate(backPay, R.id.calculate_btn));
        assertEquals("请选择出生日期", calculate(calculator("养老金（退休金）测算"), R.id.calculate_btn));
        assertEquals("请选择生育类别", calculate(calculator("生育津贴测算"), R.id.calculate_btn));
        assertEquals("请选择户口性质", calculate(calculator("失业金（一次性）测算"), R.id.calculate_btn));
        Activity care = calculator("护理费测算");
        assertEquals("请选择鉴定年度", calculate(care, R.id.injury_button));
        click(care, R.id.measure_item_2);
        ok();
        assertEquals("请选择伤残等级", calculate(care, R.id.injury_button));
    }

    @Test
    public void inputsTheServerRefusesAreShown() {
        Activity contribution = calculator("社保缴费测算");
        type(contribution, R.id.injury_et, "0");
        click(contribution, R.id.calculate_btn);
        assertEquals("请输入正确的工资", dialogText());

        Activity maternity = calculator("生育津贴测算");
        tapRow(maternity, R.id.birth_list, 0);
        choose(maternity, "顺产");
        tapRow(maternity, R.id.birth_list, 1);
        ok();
        typeRow(maternity, R.id.birth_list, 4, "99000");
        click(maternity, R.id.calculate_btn);
        assertEquals("用人单位月平均缴费工资基数不能超过37698.00元", dialogText());
    }

    @Test
    public void maternityLeaveDays() {
        Activity form = calculator("生育津贴测算");
        tapRow(form, R.id.birth_list, 0);
        choose(form, "难产");
        tapRow(form, R.id.birth_list, 1);
        ok();
        typeRow(form, R.id.birth_list, 2, "2");
        tapRow(form, R.id.birth_list, 3);
        choose(form, "是");
        typeRow(form, R.id.birth_list, 4, "3000");
        click(form, R.id.calculate_btn);
        // 98 days from 2012-04-28, 30 for a late birth, 15 for a difficult one and 15 for a second child
        assertEquals("生育津贴为:15800.00\n晚育津贴为:3000.00\n津贴合计为:15800.00\n" + Const.HINT_INFO, dialogText());

        tapRow(form, R.id.birth_list, 0);
        choose(form, "顺产");
        tapRow(form, R.id.birth_list, 1);
        spin(R.id.year, 2011 - THIS_YEAR);
        ok();
        typeRow(form, R.id.birth_list, 2, "1");
        tapRow(form, R.id.birth_list, 3);
        choose(form, "否");
        click(form, R.id.calculate_btn);
        assertEquals("生育津贴为:9000.00\n津贴合计为:9000.00\n" + Const.HINT_INFO, dialogText());
    }

    @Test
    public void timeRangesNeedWagesAndNoRepeatedMonth() {
        FiveDangerTimeListActivity ranges = start(FiveDangerTimeListActivity.class);
        ListView list = ranges.findViewById(R.id.add_time_list);
        click(list.getChildAt(0).findViewById(R.id.choice_time));
        spin(R.id.year, -6);
        ok();
        click(ranges, R.id.ok_btn);
        assertEquals("请输入工资", toast());
        ((TextView) list.getChildAt(0).findViewById(R.id.input_wage)).setText("5000");
        click(ranges, R.id.add_time);
        click(list.getChildAt(1).findViewById(R.id.choice_time));
        spin(R.id.year, -6);
        ok();
        ((TextView) list.getChildAt(1).findViewById(R.id.input_wage)).setText("5000");
        click(ranges, R.id.ok_btn);
        assertEquals((THIS_YEAR - 6) + "年存在重复输入月", toast());

        // a second tap while the row slides away deletes it only once
        assertEquals(2, list.getCount());
        View delete = list.getChildAt(1).findViewById(R.id.delete);
        delete.performClick();
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, list.getCount());
    }

    @Test
    public void dayIsKeptWithinTheMonth() {
        Activity form = calculator("养老金（退休金）测算");
        tapRow(form, R.id.measure_list, 1);
        Calendar today = Calendar.getInstance();
        spin(R.id.month, -today.get(Calendar.MONTH));
        spin(R.id.day, 31 - today.get(Calendar.DAY_OF_MONTH));
        spin(R.id.month, 3);
        ok();
        assertEquals(THIS_YEAR + "-4-30", ((TextView) row(form, R.id.measure_list, 1).findViewById(R.id.click_info)).getText());
    }

    @Test
    public void yearPickerShowsAndReturnsTheSameYearWhenOpenedAgain() {
        InjuryActivity form = start(InjuryActivity.class, new Intent().putExtra("info", 2));
        click(form, R.id.measure_item_3);
        spin(R.id.year, 2020 - THIS_YEAR);
        ok();
        assertEquals("2020", text(form, R.id.change_tv2));
        click(form, R.id.measure_item_3);
        ok();
        assertEquals(String.valueOf(THIS_YEAR), text(form, R.id.change_tv2));
    }

    @Test
    public void handlingDatePickerShowsTheYearChosenBefore() {
        Activity form = calculator("五险补缴及滞纳金测算");
        tapRow(form, R.id.measure_list, 3);
        spin(R.id.year, 1);
        ok();
        tapRow(form, R.id.measure_list, 3);
        ViewGroup wheel = ShadowDialog.getLatestDialog().findViewById(R.id.year);
        View shown = wheel.getChildAt(1);
        assertEquals(String.valueOf(THIS_YEAR + 1), ((TextView) shown.findViewById(R.id.year_info)).getText());
    }
}
