package com.dorlevel.bjshebao;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.measure.adapter.JiaoFeiAdapter;
import com.dorlevel.bjshebao.measure.adapter.MeasureResultAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calculators tab: each calculator from its row, through the stand-in's computation. */
public class MeasureJobsTest extends AppTestBase {
    static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Opens a calculator from its row of the calculators tab. */
    static Activity calculator(String name) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_index_calculate);
        ListView list = main.findViewById(R.id.measure_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.measure_info)).getText().toString())) {
                clickItem(list, i);
                return next(main);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The row view of a form list, scrolled into sight. */
    static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tapRow(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        View view = row(screen, listId, position);
        list.performItemClick(view, position, position);
        settle();
    }

    static void typeRow(Activity screen, int listId, int position, String text) {
        ((TextView) row(screen, listId, position).findViewById(R.id.measure_input)).setText(text);
    }

    /** Chooses an option on the list screen the caller opened, and hands the choice back. */
    static void choose(Activity caller, String label) {
        Activity options = next(caller);
        ListView list = options.findViewById(R.id.rank_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_text)).getText())) {
                clickItem(list, i);
                back(caller, options);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Drags a wheel of the dialog on top by a number of items (negative: back). */
    static void spin(int wheelId, int items) {
        ViewGroup wheel = ShadowDialog.getLatestDialog().findViewById(wheelId);
        long t = SystemClock.uptimeMillis();
        int step = wheel.getChildAt(1).getHeight();
        float y = 10 - items * step - Integer.signum(items) * step / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    /** Fills the one entry of the year list the form opened (ranges or base sums) and returns it. */
    static void yearEntry(Activity form, int year, int inputId, String amount) {
        Activity entries = next(form);
        View entry = ((ListView) entries.findViewById(R.id.add_time_list)).getChildAt(0);
        click(entry.findViewById(R.id.choice_time));
        spin(R.id.year, year - THIS_YEAR);
        ok();
        ((TextView) entry.findViewById(inputId)).setText(amount);
        click(entries, R.id.ok_btn);
        back(form, entries);
    }

    static void ok() {
        dialogClick(R.id.dialog_ok_btn);
    }

    @Test
    public void contributions() {
        Activity form = calculator("社保缴费测算");
        click(form, R.id.calculate_btn);
        assertEquals("请输入个人工资", toast());
        type(form, R.id.injury_et, "8000");
        click(form, R.id.calculate_btn);
        Activity result = next(form);
        JiaoFeiAdapter table = (JiaoFeiAdapter) ((ListView) result.findViewById(R.id.measure_list)).getAdapter();
        assertEquals("缴费基数上限:       35283.00", table.getItem(1).info);
        assertEquals("单位缴费部分:2200.00", table.getItem(8).info);
        assertEquals("16%", table.getItem(10).info2);
        assertEquals("1280.00", table.getItem(10).info3);
        assertEquals("个人缴费部分:840.00", table.getItem(15).info);
    }

    @Test
    public void backPaymentWithLateFees() {
        Activity form = calculator("五险补缴及滞纳金测算");
        tapRow(form, R.id.measure_list, 0);
        choose(form, "城镇户口");
        tapRow(form, R.id.measure_list, 1);
        yearEntry(form, THIS_YEAR - 1, R.id.input_wage, "8000");
        assertEquals((THIS_YEAR - 1) + "年1月~12月", ((TextView) row(form, R.id.measure_list, 1).findViewById(R.id.click_info)).getText());
        typeRow(form, R.id.measure_list, 2, ".");
        click(form, R.id.calculate_btn);
        assertEquals("工伤浮动比率应大于0", toast());
        typeRow(form, R.id.measure_list, 2, "0.2");
        tapRow(form, R.id.measure_list, 3);
        ok();
        click(form, R.id.calculate_btn);
        Activity result = next(form);
        MeasureResultAdapter rows = (MeasureResultAdapter) ((ListView) result.findViewById(R.id.measure_result_list)).getAdapter();
        assertEquals("养老单位缴费", rows.getItem(5).name);
        assertEquals("15360.00", rows.getItem(5).info);
        assertEquals("工伤单位缴费", rows.getItem(20).name);
        assertEquals("192.00", rows.getItem(20).info);
    }

    @Test
    public void pension() {
        Activity form = calculator("养老金（退休金）测算");
        tapRow(form, R.id.measure_list, 1);
        spin(R.id.year, 1966 - THIS_YEAR);
        ok();
        typeRow(form, R.id.measure_list, 2, "60");
        typeRow(form, R.id.measure_list, 3, "30");
        tapRow(form, R.id.measure_list, 6);
        yearEntry(form, 2016, R.id.sum_input, "96000");
        typeRow(form, R.id.measure_list, 8, "5");
        typeRow(form, R.id.measure_list, 10, "50000");
        typeRow(form, R.id.measure_list, 11, "5");
        typeRow(form, R.id.measure_list, 13, "30");
        click(form, R.id.calculate_btn);
        assertTrue(dialogText(), dialogText().startsWith("基础养老金：") && dialogText().contains("个人账户：359.71"));
    }

    @Test
    public void maternityAllowanceAndAbortion() {
        Activity form = calculator("生育津贴测算");
        tapRow(form, R.id.birth_list, 0);
        choose(form, "顺产");
        tapRow(form, R.id.birth_list, 1);
        ok();
        typeRow(form, R.id.birth_list, 4, "9000");
        click(form, R.id.calculate_btn);
        assertEquals("生育津贴为:29400.00\n津贴合计为:29400.00\n" + com.dorlevel.utils.Const.HINT_INFO, dialogText());

        tapRow(form, R.id.birth_list, 0);
        choose(form, "引流产");
        tapRow(form, R.id.birth_list, 5);
        choose(form, "怀孕满4个月");
        click(form, R.id.calculate_btn);
        assertEquals("流产津贴为:12600.00\n津贴合计为:12600.00\n" + com.dorlevel.utils.Const.HINT_INFO, dialogText());
    }

    @Test
    public void oneOffUnemploymentPay() {
        Activity form = calculator("失业金（一次性）测算");
        tapRow(form, R.id.measure_list, 0);
        choose(form, "农业户口");
        tapRow(form, R.id.measure_list, 1);
        choose(form, "劳动合同期满");
        tapRow(form, R.id.measure_list, 2);
        ok();
        typeRow(form, R.id.measure_list, 3, "6");
        click(form, R.id.calculate_btn);
        assertTrue(dialogText().startsWith("一次性失业金领取待遇金额：30330.00\n一次性失业金领取待遇月数：18\n"));
    }

    /** An injury calculator: rows 2 to 4 are tapped in order, each answered by a year or an option. */
    static String injury(String name, String wage, String... rows) {
        Activity form = calculator(name);
        if (wage != null) type(form, R.id.injury_et, wage);
        int[] ids = {R.id.measure_item_2, R.id.measure_item_3, R.id.measure_item_4};
        for (int i = 0; i < rows.length; i++) {
            click(form, ids[i]);
            if (rows[i].matches("\\d{4}")) {
                spin(R.id.year, Integer.parseInt(rows[i]) - THIS_YEAR);
                ok();
            } else {
                choose(form, rows[i]);
            }
        }
        click(form, R.id.injury_button);
        return dialogText();
    }

    static String result(String amount) {
        return "测算结果为：" + amount + "元\n" + com.dorlevel.utils.Const.HINT_INFO;
    }

    @Test
    public void oneOffDisabilityGrant() {
        assertEquals(result("184000.00"), injury("一次性伤残补助金测算", "8000", "2016", "三级"));
    }

    @Test
    public void disabilityAllowance() {
        assertEquals(result("7200.00"), injury("伤残津贴测算", "8000", "一级", "2016"));
    }

    @Test
    public void oneOffMedicalGrant() {
        assertEquals(result("138708.00"), injury("一次性医疗补助金测算", null, "2016", "五级"));
    }

    @Test
    public void deathGrant() {
        assertEquals(result("623900.00"), injury("一次性工亡补助金测算", null, "2016"));
    }

    @Test
    public void funeralGrant() {
        assertEquals(result("42516.00"), injury("工亡职工丧葬补助金测算", null, "2016"));
    }

    @Test
    public void dependantsPension() {
        assertEquals(result("3200.00"), injury("供养亲属抚恤金测算", "8000", "配偶", "2016"));
    }

    @Test
    public void nursingFee() {
        assertEquals(result("3853.00"), injury("护理费测算", null, "2016", "一级", "生活完全不能自理"));
    }
}
