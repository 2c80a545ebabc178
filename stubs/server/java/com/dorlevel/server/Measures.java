/*
 * Part of the backend stand-in (see StandInServer): the option lists and the calculators, worked
 * out from the request with plain formulas and the rates, bases and averages of the "measure"
 * part of seed.json. Inputs it cannot use get errorCode "1" with {erro}, or a message.
 */
package com.dorlevel.server;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.dorlevel.server.StandInServer.fail;
import static com.dorlevel.server.StandInServer.obj;
import static com.dorlevel.server.StandInServer.ok;

class Measures {
    private static final List<String> LISTS = Arrays.asList("TypeList", "allowancetype", "Oastandtype",
            "calcul", "disall", "subsidy", "pension", "cost");
    private static final List<String> ACTIONS = Arrays.asList("shebaojiaofei", "payfive", "Averagewage",
            "getallowance", "getunemcompen", "hdsbOacalcul", "hdsbOadisall", "hdsbOasubsidy", "hdsbOaworkers",
            "hdsbOafuneral", "hdsbOaPension", "hdsbOacost");
    private static final String[] FUNDS = {"yanglao", "shiye", "gongshang", "yiliao", "shengyu"};
    private final JSONObject m;

    Measures(JSONObject measure) {
        m = measure;
    }

    static boolean handles(String action) {
        return LISTS.contains(action) || ACTIONS.contains(action);
    }

    JSONObject act(String a, JSONObject p) {
        try {
            return calculate(a, p);
        } catch (Refused e) {
            return erro(e.getMessage());
        }
    }

    private JSONObject calculate(String a, JSONObject p) {
        if (LISTS.contains(a)) return ok(m.get(a));
        switch (a) {
            case "shebaojiaofei":
                return contribution(p);
            case "payfive":
                return backPayment(p);
            case "Averagewage":
                return pension(p);
            case "getallowance":
                return allowance(p);
            case "getunemcompen":
                return unemployment(p);
            case "hdsbOacalcul":
                return injury(p, true, money(wages(p) * item("calcul", "label", p.getString("rank"))));
            case "hdsbOadisall":
                return injury(p, true, money(Math.max(m.getDoubleValue("minWage"),
                        wages(p) * item("disall", "label", p.getString("rank")) / 100)));
            case "hdsbOasubsidy":
                return injury(p, true, money(avgWage(year(p)) * item("subsidy", "label", p.getString("rank"))));
            case "hdsbOaworkers":
                return injury(p, false, money(20 * m.getJSONObject("disposableIncome").getDoubleValue(String.valueOf(year(p) - 1))));
            case "hdsbOafuneral":
                return injury(p, false, money(6 * avgWage(year(p) - 1)));
            case "hdsbOaPension":
                return injury(p, false, obj("buzhujinsum", money(wages(p) * item("pension", "value", p.getString("kindred")) / 100)));
            default:
                if (item("disall", "value", p.getString("rank")) < m.getIntValue("nursingMinRank")) {
                    return fail("2", "五级至六级伤残不享受护理费");
                }
                return injury(p, false, money(avgWage(year(p)) * item("cost", "value", p.getString("program")) / 100));
        }
    }

    /** Monthly contributions: the wage held between each fund's floor and the ceiling, times its rate. */
    private JSONObject contribution(JSONObject p) {
        double wage = number(p.getString("gongzi"));
        if (wage <= 0) return erro("请输入正确的工资");
        JSONObject r = new JSONObject(true);
        double unitTotal = 0, personTotal = 0;
        JSONObject floors = m.getJSONObject("floors"), unit = m.getJSONObject("unitRates"), person = m.getJSONObject("personRates");
        r.put("shangxian", money(m.getDoubleValue("ceiling")));
        for (String f : FUNDS) {
            double base = Math.min(m.getDoubleValue("ceiling"), Math.max(floors.getDoubleValue(f), wage));
            r.put(f + "jishu", money(floors.getDoubleValue(f)));
            r.put(f + "bili", percent(unit.getDoubleValue(f)));
            r.put(f, money(base * unit.getDoubleValue(f)));
            unitTotal += round(base * unit.getDoubleValue(f));
            if (person.containsKey(f)) {
                r.put("gr" + f + "bili", percent(person.getDoubleValue(f)));
                r.put("gr" + f, money(base * person.getDoubleValue(f)));
                personTotal += round(base * person.getDoubleValue(f));
            }
        }
        r.put("eheji", money(unitTotal));
        r.put("grheji", money(personTotal));
        return ok(r);
    }

    /**
     * Back-payment of the five insurances for "year-from-to-wage" ranges, with a late fee per day
     * from the month after the last range up to the handling date.
     */
    private JSONObject backPayment(JSONObject p) {
        String[] ranges = p.getString("starend").split(";");
        double rate = number(p.getString("floatingrate")) / 100;
        boolean city = "1".equals(p.getString("nature"));
        JSONObject floors = m.getJSONObject("floors"), unit = m.getJSONObject("unitRates"), person = m.getJSONObject("personRates");
        double danw = 0, paype = 0, bucha = 0, sdanwei = 0, spaype = 0, gs = 0, sy = 0, yldanwei = 0, ylpaype = 0;
        int months = 0;
        Calendar end = null;
        for (String range : ranges) {
            String[] f = range.split("-");
            int year = Integer.parseInt(f[0]), from = Integer.parseInt(f[1]), to = Integer.parseInt(f[2]);
            double wage = number(f[3]);
            int n = to - from + 1;
            if (n <= 0 || wage <= 0) return fail("2", "补缴时间或工资不正确：" + range);
            months += n;
            double base = Math.min(m.getDoubleValue("ceiling"), Math.max(floors.getDoubleValue("yanglao"), wage));
            danw += base * unit.getDoubleValue("yanglao") * n;
            paype += base * person.getDoubleValue("yanglao") * n;
            bucha += Math.max(0, floors.getDoubleValue("yanglao") - wage)
                    * (unit.getDoubleValue("yanglao") + person.getDoubleValue("yanglao")) * n;
            sdanwei += base * unit.getDoubleValue("shiye") * n;
            spaype += city ? base * person.getDoubleValue("shiye") * n : 0;
            gs += base * rate * n;
            sy += base * unit.getDoubleValue("shengyu") * n;
            yldanwei += base * unit.getDoubleValue("yiliao") * n;
            ylpaype += base * person.getDoubleValue("yiliao") * n;
            Calendar due = Calendar.getInstance();
            due.clear();
            due.set(year, to, 1);
            if (end == null || due.after(end)) end = due;
        }
        if (months != Integer.parseInt(p.getString("paymonth"))) return fail("2", "缴费月数与起止日期不符");
        Calendar handled = date(p.getString("month"), "yyyyMMdd");
        long days = Math.max(0, (handled.getTimeInMillis() - end.getTimeInMillis()) / 86400000L);
        double fee = m.getDoubleValue("lateFeeRate") * days;
        double pooled = danw * m.getDoubleValue("pooledShare");
        JSONObject r = new JSONObject(true);
        r.put("danw", money(danw));
        r.put("paype", money(paype));
        r.put("bucha", money(bucha));
        r.put("tcjijin", money(pooled));
        r.put("huazhuan", money(danw - pooled));
        r.put("znjnum", String.valueOf(days));
        r.put("znj", money((danw + paype) * fee));
        r.put("xji", money((danw + paype) * (1 + fee)));
        r.put("sdanwei", money(sdanwei));
        r.put("spaype", money(spaype));
        r.put("sznj", money((sdanwei + spaype) * fee));
        r.put("sxji", money((sdanwei + spaype) * (1 + fee)));
        r.put("gsdanwei", money(gs));
        r.put("gsznj", money(gs * fee));
        r.put("gsxji", money(gs * (1 + fee)));
        r.put("sydanwei", money(sy));
        r.put("syznj", money(sy * fee));
        r.put("syxji", money(sy * (1 + fee)));
        r.put("yldanwei", money(yldanwei));
        r.put("ylpaype", money(ylpaype));
        r.put("ylznj", money((yldanwei + ylpaype) * fee));
        r.put("ylxji", money((yldanwei + ylpaype) * (1 + fee)));
        r.put("jiaofei", money((danw + paype + sdanwei + spaype + gs + sy + yldanwei + ylpaype) * (1 + fee)));
        return ok(r);
    }

    /**
     * Monthly pension: basic = W (1 + index) / 2 x years x 1%, account = balance / months for the
     * retirement age, transitional = W x index x deemed years x 1%; W is the average wage of the
     * retirement year, grown by the given rate beyond the known years.
     */
    private JSONObject pension(JSONObject p) {
        Calendar birth = date(p.getString("idcard"), "yyyy-M-d");
        int age = (int) number(p.getString("age"));
        double growth = number(p.getString("growth")) / 100;
        int retire = birth.get(Calendar.YEAR) + age;
        double w = avgWage(retire);
        int lastKnown = lastYear();
        if (retire > lastKnown) w = avgWage(lastKnown) * Math.pow(1 + growth, retire - lastKnown);
        double index = 0;
        String[] sums = p.getString("paycost").split(";");
        for (String s : sums) {
            String[] f = s.split(",");
            index += number(f[1]) / 12 / avgWage(Integer.parseInt(f[0]));
        }
        index /= sums.length;
        double deemed = number(p.getString("spayyear"));
        double years = deemed + number(p.getString("actualpayyear"));
        Integer months = m.getJSONObject("accountMonths").getInteger(String.valueOf(age));
        if (months == null) return fail("2", "退休年龄应为50、55或60岁");
        double basic = w * (1 + index) / 2 * years / 100;
        double account = number(p.getString("account")) / months;
        double transitional = w * index * deemed / 100;
        return ok(obj("Basefund", round(basic), "Accountfund", round(account), "Excessivefund", round(transitional),
                "Fundhj", round(basic + account + transitional)));
    }

    /** Allowance = base / 30 x days; the base may not exceed a multiple of that year's average wage. */
    private JSONObject allowance(JSONObject p) {
        double base = number(p.getString("standardParameter"));
        int days = Integer.parseInt(p.getString("daynum"));
        if (base <= 0 || days <= 0) return erro("请输入正确的津贴标准参数");
        double cap = avgWage(Integer.parseInt(p.getString("year"))) * m.getDoubleValue("allowanceCapTimes");
        if (base > cap) return erro("用人单位月平均缴费工资基数不能超过" + money(cap) + "元");
        double amount = round(base / 30 * days);
        boolean abortion = "引流产".equals(label("allowancetype", "growthCategory", p.getString("growthCategory")));
        return ok(obj("maternity", abortion ? 0 : amount, "abortion", abortion ? amount : 0, "allowanceTotal", amount,
                "standardParameter", base));
    }

    /** One-off unemployment pay: 12, 18 or 24 months of the household's standard by years paid. */
    private JSONObject unemployment(JSONObject p) {
        JSONObject u = m.getJSONObject("unemployment");
        if (u.getString("selfQuit").equals(p.getString("terminContract"))) {
            return fail("2", "因本人原因解除劳动合同的，不能领取失业保险金");
        }
        date(p.getString("endtermaindate"), "yyyyMM");
        double years = number(p.getString("actualPayment"));
        if (years < 1) return fail("2", "累计缴费不满1年，不能领取失业保险金");
        double standard = u.getJSONObject("standard").getDoubleValue(p.getString("accountNature"));
        int months = years < 5 ? 12 : years < 10 ? 18 : 24;
        return ok(obj("standardGold", standard, "benefitsMonths", months, "benefitsAmount", round(standard * months)));
    }

    private JSONObject injury(JSONObject p, boolean injuredSince2011, Object result) {
        if (injuredSince2011 && year(p) < 2011) throw new Refused("请选择2011年及以后的年度");
        return ok(result);
    }

    private double wages(JSONObject p) {
        double wage = number(p.getString("wages"));
        if (wage <= 0) throw new Refused("请输入正确的本人工资");
        return wage;
    }

    private int year(JSONObject p) {
        return Integer.parseInt(p.getString("year"));
    }

    private double avgWage(int year) {
        JSONObject table = m.getJSONObject("avgWage");
        int y = Math.min(lastYear(), Math.max(year, 2011));
        return table.getDoubleValue(String.valueOf(y));
    }

    private int lastYear() {
        int last = 0;
        for (String y : m.getJSONObject("avgWage").keySet()) last = Math.max(last, Integer.parseInt(y));
        return last;
    }

    private double item(String list, String key, String value) {
        for (Object o : m.getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (item.getString(key).equals(value)) return item.getDoubleValue("value");
        }
        throw new NumberFormatException(list + " " + value);
    }

    private String label(String group, String list, String value) {
        for (Object o : m.getJSONObject(group).getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (item.getString("value").equals(value)) return item.getString("label");
        }
        return null;
    }

    static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private static Calendar date(String text, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setLenient(false);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(text));
        } catch (ParseException | NullPointerException e) {
            throw new NumberFormatException(text);
        }
        return c;
    }

    private static double number(String text) {
        return Double.parseDouble(text == null ? "" : text.trim());
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String percent(double v) {
        return new java.math.BigDecimal(String.valueOf(v * 100)).stripTrailingZeros().toPlainString() + "%";
    }

    private static JSONObject erro(String message) {
        return fail("1", message, obj("erro", message));
    }

    /** An input the calculation cannot use; answered with errorCode "1" and {erro}. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}
