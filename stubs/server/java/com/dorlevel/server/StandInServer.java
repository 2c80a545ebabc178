/*
 * Stand-in for the app's backend server (not available): a small HTTP server that answers every
 * action the app sends, from the seed data in stubs/server/seed.json, and keeps accounts,
 * verification codes, submissions and uploads in memory. Files under stubs/server/files are
 * served at /files/... (also below /shebaoApp). The calculators are computed in Measures.
 *
 * Start: mvn -q test-compile exec:exec@server (address from the shebao.host setting).
 */
package com.dorlevel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
    private static final File DATA = new File(System.getProperty("shebao.data", "stubs/server"));
    private final String host;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private JSONObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public StandInServer(String host) {
        this.host = host;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(System.getProperty("shebao.host", "http://127.0.0.1:18480"));
        server.start();
        System.out.println("backend stand-in listening on " + server.host);
    }

    public synchronized void start() throws IOException {
        reset();
        URI uri = URI.create(host);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        http.stop(0);
    }

    /** Back to the seed data: accounts, submissions, codes and uploads are forgotten. */
    public synchronized void reset() throws IOException {
        byte[] seed = Files.readAllBytes(new File(DATA, "seed.json").toPath());
        db = JSON.parseObject(new String(seed, StandardCharsets.UTF_8), Feature.OrderedField);
        codes.clear();
        uploads.clear();
    }

    /** The review office decides on a company's registration (2 approved, 3 rejected). */
    public synchronized void review(String socialSecurityId, int statusFlag, String remarks) {
        JSONObject company = find("companies", "socialSecurityId", socialSecurityId);
        company.put("statusFlag", statusFlag);
        company.put("remarks", remarks);
    }

    /** The survey answers submitted so far: {user, survey, answers}. */
    public synchronized JSONArray surveyAnswers() {
        JSONArray submitted = db.getJSONArray("surveyAnswers");
        return submitted == null ? new JSONArray() : (JSONArray) submitted.clone();
    }

    /** The last verification code sent to a phone. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/shebaoApp/a/client/service")) {
                Map<String, String> form = form(read(ex.getRequestBody()));
                JSONObject params = JSON.parseObject(form.get("params"), Feature.OrderedField);
                body = reply(form.get("a"), params == null ? new JSONObject() : params);
            } else if ("POST".equals(ex.getRequestMethod()) && path.equals("/shebaoApp/uload/client/fileupload")) {
                body = upload(ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
            } else {
                body = file(path);
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            body = null;
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private synchronized byte[] reply(String action, JSONObject p) {
        JSONObject reply;
        try {
            reply = Measures.handles(action) ? new Measures(db.getJSONObject("measure")).act(action, p) : act(action, p);
        } catch (NumberFormatException e) {
            reply = fail("2", "参数格式不正确");
        }
        String json = JSON.toJSONString(reply);
        System.out.println(action + " " + p.toJSONString() + " -> " + json);
        return json.getBytes(StandardCharsets.UTF_8);
    }

    static JSONObject ok(Object info) {
        JSONObject r = new JSONObject(true);
        r.put("errorCode", "0");
        r.put("errorMsg", "成功");
        r.put("info", info);
        return r;
    }

    static JSONObject fail(String code, String msg) {
        return fail(code, msg, "");
    }

    static JSONObject fail(String code, String msg, Object info) {
        JSONObject r = ok(info);
        r.put("errorCode", code);
        r.put("errorMsg", msg);
        return r;
    }

    private JSONObject act(String a, JSONObject p) {
        String phone = first(p, "logname", "phone");
        JSONObject session = find("persons", "id", p.getString("SSOshebaohao"));
        if (session == null) session = find("enterpriseUsers", "id", p.getString("SSOshebaohao"));
        if (session != null && !session.getString("token").isEmpty() && !session.getString("token").equals(p.getString("SSOtoken"))
                && !Arrays.asList("oaUserInfo", "enoaUserInfo", "updatemessage").contains(a)) {
            return fail("888", "您的账号已在其他设备上登录，请重新登录");
        }
        switch (a) {
            // ---- start, login and accounts
            case "newversion": {
                JSONObject v = db.getJSONObject("version");
                return ok(obj("version", v.getIntValue("version"), "address", host + v.getString("file")));
            }
            case "getOaUserInfoCnt":
                return ok(String.valueOf(unread(p.getString("id"))));
            case "getInformation": {
                JSONObject gone = find("removed", "phone", phone);
                if (gone != null) {
                    return fail("12", gone.getBoolean("deleted") ? "您的账号已被单位管理员删除，请重新登录" : "单位管理员已变更，请重新登录");
                }
                JSONObject user = find("enterpriseUsers", "phone", phone);
                if (user != null && !user.getString("userstatus").equals(p.getString("userstatus"))) {
                    return fail("12", "您的账号权限已变更，请重新登录");
                }
                return ok("");
            }
            case "oaUserInfo": {
                JSONObject user = find("persons", "phone", phone);
                return login(user, p, user == null ? null : obj("id", user.get("id"), "userno", user.get("userno")));
            }
            case "enoaUserInfo": {
                JSONObject user = find("enterpriseUsers", "phone", phone);
                JSONObject company = user == null ? null : find("companies", "socialSecurityId", user.getString("socialSecurityId"));
                if (company != null && company.getIntValue("statusFlag") == 3 && p.getString("password").equals(user.getString("password"))) {
                    return fail("999", "您的单位注册信息未通过审核（" + company.getString("remarks") + "），", company);
                }
                JSONObject info = user == null ? null : obj("id", user.get("id"), "userno", user.get("userno"),
                        "userstatus", user.get("userstatus"), "statusflag", company == null ? "9" : company.getString("statusFlag"),
                        "socialSecurityId", user.get("socialSecurityId"),
                        "enterpriseName", company == null ? "" : company.get("enterpriseName"));
                return login(user, p, info);
            }
            case "updatemessage": {
                JSONObject user = find(p.getIntValue("usertype") == 1 ? "enterpriseUsers" : "persons", "phone", phone);
                if (user == null) return fail("2", "账号不存在");
                user.put("token", p.getString("token"));
                return ok("");
            }
            case "getagreenment":
                return ok(db.getJSONObject("agreements").getJSONObject(p.getString("usertype")));
            case "sendsj":
                return find("persons", "phone", phone) != null ? fail("2", "该手机号已注册") : ok(code(phone));
            case "send":
                return ok(code(phone));
            case "getbusinessRegistry":
                return find("enterpriseUsers", "phone", phone) != null ? fail("2", "该手机号已注册") : ok("");
            case "oauserRegister": {
                if (find("persons", "phone", phone) != null) return fail("2", "该手机号已注册");
                String id = "P" + (1001 + db.getJSONArray("persons").size());
                db.getJSONArray("persons").add(obj("id", id, "phone", phone, "password", p.get("password"),
                        "email", p.get("email"), "userno", "U" + id.substring(1), "name", "", "idcard", "", "token", ""));
                return ok(id);
            }
            case "businessRegistry":
                if (find("enterpriseUsers", "phone", phone) != null) return fail("2", "该手机号已注册");
                addEnterpriseUser(phone, p.getString("pwd"), "1", "", null, null);
                return ok("");
            case "addoauser": {
                String sid = p.getString("socialSecurityId");
                if (find("enterpriseUsers", "phone", phone) != null) return fail("2", "该手机号已注册");
                if (staff(sid).size() >= 2) return fail("2", "每个单位最多添加2名员工");
                addEnterpriseUser(phone, p.getString("pwd"), "0", sid, p.getString("name"), p.getString("idcard"));
                return ok("");
            }
            case "setpwdsend":
                return find("persons", "phone", phone) == null ? fail("2", "该手机号未注册") : ok(code(phone));
            case "forgetsendma": {
                JSONObject user = find("enterpriseUsers", "phone", phone);
                return user == null || !user.getString("socialSecurityId").equals(p.getString("socialid"))
                        ? fail("2", "手机号与社保证号不匹配") : ok(code(phone));
            }
            case "setnewpwd":
                return setPassword(find("persons", "phone", phone), null, p.getString("newpwd"));
            case "alertOaPwd":
                return setPassword(find("enterpriseUsers", "phone", phone), null, p.getString("password"));
            case "alterPassword":
                return setPassword(find("persons", "id", p.getString("id")), p.getString("oldpwd"), p.getString("newpwd"));
            case "alertnewpwd":
                return setPassword(find("enterpriseUsers", "phone", phone), p.getString("oldpwd"), p.getString("password"));
            case "retrieval": {
                JSONObject unit = find("registry", "socialSecurityId", p.getString("socialSecurityId"));
                if (unit == null || !unit.getString("organizationId").equals(p.getString("organizationId"))) {
                    return fail("2", "未查询到该单位，请核对社保证号和组织机构代码");
                }
                JSONObject company = find("companies", "socialSecurityId", unit.getString("socialSecurityId"));
                if (company != null && company.getIntValue("statusFlag") == 2) return fail("2", "该单位已注册");
                return ok(obj("organizationId", unit.get("organizationId"), "enterpriseName", unit.get("enterpriseName")));
            }
            case "businessInfo":
                return businessInfo(p);
            case "changeManagetUser":
                return changeAdministrator(p);
            // ---- mine
            case "getbusinessInfo": {
                JSONObject user = find("enterpriseUsers", "phone", phone);
                if (user == null) user = find("removed", "phone", phone);
                if (user == null) return fail("2", "账号不存在");
                JSONObject company = find("companies", "socialSecurityId", user.getString("socialSecurityId"));
                return ok(company == null ? obj("statusFlag", 9, "phone", phone) : company);
            }
            case "getPersonalData": {
                JSONObject user = find("persons", "phone", phone);
                return user == null ? fail("2", "账号不存在") : ok(obj("idcard", user.get("idcard"), "name", user.get("name")));
            }
            case "savePersonalData": {
                JSONObject user = find("persons", "phone", phone);
                if (user == null) return fail("2", "账号不存在");
                if (!Measures.isIdCard(p.getString("idCard"))) return fail("2", "身份证号格式不正确");
                user.put("idcard", p.getString("idCard"));
                user.put("name", p.getString("name"));
                return ok("");
            }
            case "OAinfrom": {
                List<JSONObject> items = list(db.getJSONObject("progress").getJSONArray(p.getString("id")));
                if ("0".equals(p.getString("flag"))) return ok(unreadProgress(items) > 0 ? "0" : "1");
                JSONObject page = page(items, p);
                for (Object item : page.getJSONArray("list")) ((JSONObject) item).put("read", true);
                return ok(page);
            }
            case "fivearrears": {
                JSONObject company = companyOf(p.getString("id"));
                JSONObject arrears = company == null ? null : company.getJSONObject("arrears");
                if ("0".equals(p.getString("flag"))) return ok(arrears == null ? "1" : "0");
                if (arrears == null) return fail("2", "暂无欠费信息");
                company.put("arrearsViewed", true);
                return ok(arrears);
            }
            case "getOaInformation": {
                JSONObject c = find("companies", "socialSecurityId", p.getString("socialSecurityId"));
                return c == null ? fail("2", "未查询到单位信息")
                        : ok(obj("socialSecurityId", c.get("socialSecurityId"), "organizationId", c.get("organizationId"), "enterpriseName", c.get("enterpriseName")));
            }
            case "getUserInformation": {
                JSONArray staff = new JSONArray();
                for (JSONObject u : staff(p.getString("socialSecurityId"))) {
                    staff.add(obj("name", u.get("name"), "userlog", u.get("phone"), "idcard", u.get("idcard")));
                }
                return ok(staff);
            }
            case "deleteoauser": {
                JSONObject admin = find("enterpriseUsers", "phone", phone);
                JSONObject user = find("enterpriseUsers", "phone", p.getString("users"));
                String sid = p.getString("socialSecurityId");
                if (admin == null || !"1".equals(admin.getString("userstatus")) || !sid.equals(admin.getString("socialSecurityId"))
                        || user == null || !sid.equals(user.getString("socialSecurityId")) || !"0".equals(user.getString("userstatus"))) {
                    return fail("2", "无法删除该员工");
                }
                remove(user, true);
                return ok("");
            }
            case "oaQuestionsList":
                return ok(page(matches(p.getString("keyword")), p));
            case "submitQuestion": {
                JSONArray history = db.getJSONObject("history").getJSONArray(p.getString("id"));
                if (history == null) db.getJSONObject("history").put(p.getString("id"), history = new JSONArray());
                if (find(history, "title", p.getString("keyword")) != null) return fail("2", "请勿重复提交问题");
                history.add(0, obj("title", p.getString("keyword"), "state", "00", "answer", "", "answerfile", ""));
                return ok("");
            }
            case "historyQuestions":
                return ok(page(list(db.getJSONObject("history").getJSONArray(p.getString("id"))), p));
            case "surveyList": {
                List<JSONObject> surveys = new ArrayList<>();
                for (JSONObject s : list(db.getJSONArray("surveys"))) surveys.add(obj("id", s.get("id"), "title", s.get("title")));
                return ok(page(surveys, p));
            }
            case "surveyDetail": {
                JSONObject survey = find("surveys", "id", p.getString("id"));
                if (survey == null) return fail("2", "问卷不存在");
                JSONArray questions = new JSONArray();
                for (JSONObject q : list(survey.getJSONArray("questions"))) {
                    JSONObject copy = new JSONObject(true);
                    copy.putAll(q);
                    copy.put("questionnaireId", survey.get("id"));
                    questions.add(copy);
                }
                return ok(questions);
            }
            case "surveysubmit":
                return surveySubmit(p);
            // ---- home page
            case "businessClassList": {
                List<JSONObject> items = new ArrayList<>();
                String parent = p.getString("parentid") == null ? "" : p.getString("parentid");
                for (JSONObject g : filter("guides", "title", p.getString("keyword"))) {
                    if (parent.equals(g.getString("parentid"))) items.add(obj("id", g.get("id"), "title", g.get("title"), "isChildren", g.get("isChildren")));
                }
                return ok(page(items, p));
            }
            case "foreignList": {
                JSONObject guide = find("guides", "id", p.getString("business_id"));
                if (guide == null) return fail("2", "未找到该事项");
                JSONArray details = new JSONArray();
                details.add(guide.getJSONObject("detail"));
                return ok(obj("list", details));
            }
            case "nousTypeList":
                return ok(page(list(db.getJSONArray("nousTypes")), p));
            case "nousList": {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject k : filter("nous", "nousTitle", p.getString("keyword"))) {
                    if (k.getString("value").equals(p.getString("value"))) items.add(k);
                }
                return ok(page(items, p));
            }
            case "noticeList":
                return ok(page(filter("notices", "title", p.getString("keyword")), p));
            case "dynamicList":
                return ok(page(filter("news", "titles", p.getString("keyword")), p));
            case "policyList":
                return ok(page(filter("policies", "policyTitle", p.getString("keyword")), p));
            case "mapList":
                return ok(page(list(db.getJSONArray("offices")), p));
            case "dissertation":
                return ok(page(filter("subjects", "organizationName", p.getString("keyword")), p));
            case "aboutList":
                return ok(page(list(db.getJSONArray("about")), p));
            case "noticeDetail":
                return detail("notices", p);
            case "dynamicDetail":
                return detail("news", p);
            case "policyDetail":
                return detail("policies", p);
            case "nousDetail":
                return detail("nous", p);
            case "aboutDetail":
                return detail("about", p);
            case "specialsubject":
                return ok("");
            case "questionsTypeList":
                return ok(new JSONArray(new ArrayList<Object>(filter("qaTypes", "label", p.getString("keyword")))));
            case "questionsList": {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject q : filter("qas", "questionsDescription", p.getString("keyword"))) {
                    if (q.getString("types").equals(p.getString("types"))) items.add(q);
                }
                return ok(page(items, p));
            }
            default:
                return fail("2", "未知的请求：" + a);
        }
    }

    private JSONObject login(JSONObject user, JSONObject p, JSONObject info) {
        if (user == null || !user.getString("password").equals(p.getString("password"))) {
            return fail("2", "账号或密码错误");
        }
        String device = p.getString("SSOtoken");
        String current = user.getString("token");
        if (current != null && !current.isEmpty() && !current.equals(device)) {
            info.put("str", code(user.getString("phone")));
            return fail("555", "此帐号正在其他设备上登录", info);
        }
        user.put("token", device);
        return ok(info);
    }

    private JSONObject setPassword(JSONObject user, String old, String password) {
        if (user == null) return fail("2", "账号不存在");
        if (old != null && !old.equals(user.getString("password"))) return fail("2", "旧密码不正确");
        user.put("password", password);
        return ok("");
    }

    private void addEnterpriseUser(String phone, String password, String status, String sid, String name, String idcard) {
        JSONArray users = db.getJSONArray("enterpriseUsers");
        String id = "E" + (1001 + users.size() + removed().size());
        users.add(obj("id", id, "phone", phone, "password", password, "userno", "EU" + id.substring(1),
                "userstatus", status, "socialSecurityId", sid, "name", name, "idcard", idcard, "token", ""));
    }

    private JSONObject businessInfo(JSONObject p) {
        JSONObject user = find("enterpriseUsers", "phone", p.getString("phone"));
        if (user == null || !"1".equals(user.getString("userstatus"))) return fail("2", "请使用单位管理员账号提交");
        String sid = p.getString("socialSecurityId");
        JSONObject unit = find("registry", "socialSecurityId", sid);
        if (unit == null || !unit.getString("organizationId").equals(p.getString("organizationId"))) {
            return fail("2", "社保证号与组织机构代码不匹配");
        }
        if (!Measures.isIdCard(p.getString("idcard"))) return fail("2", "身份证号格式不正确");
        JSONObject company = find("companies", "socialSecurityId", sid);
        if (company == null) db.getJSONArray("companies").add(company = obj("socialSecurityId", sid));
        for (String key : new String[]{"organizationId", "enterpriseName", "socialfilez", "socialfilef", "name", "cardpathz", "cardpathf", "phone"}) {
            company.put(key, p.getString(key));
        }
        company.put("idCard", p.getString("idcard"));
        company.put("statusFlag", 0);
        company.put("remarks", "");
        user.put("socialSecurityId", sid);
        return ok("");
    }

    private JSONObject changeAdministrator(JSONObject p) {
        String sid = p.getString("socialSecurityId");
        JSONObject company = find("companies", "socialSecurityId", sid);
        JSONObject old = company == null ? null : find("enterpriseUsers", "phone", company.getString("phone"));
        if (old == null || !Measures.isIdCard(p.getString("idcard"))) return fail("2", "无法更换管理员");
        String phone = p.getString("phone");
        JSONObject admin = find("enterpriseUsers", "phone", phone);
        if (admin == null) {
            addEnterpriseUser(phone, old.getString("password"), "1", sid, p.getString("name"), p.getString("idcard"));
        } else if (sid.equals(admin.getString("socialSecurityId"))) {
            admin.put("userstatus", "1");
        } else {
            return fail("2", "该手机号已被其他单位使用");
        }
        remove(old, false);
        company.put("phone", phone);
        company.put("name", p.getString("name"));
        company.put("idCard", p.getString("idcard"));
        company.put("cardpathz", p.getString("cardpathz"));
        company.put("cardpathf", p.getString("cardpathf"));
        company.put("statusFlag", 0);
        return ok("");
    }

    private JSONObject surveySubmit(JSONObject p) {
        JSONObject survey = find("surveys", "id", p.getString("surveyid"));
        if (survey == null) return fail("2", "问卷不存在");
        JSONArray answers = new JSONArray();
        for (String part : p.getString("answerList").split(";")) {
            JSONObject answer = JSON.parseObject(part);
            if (find(survey.getJSONArray("questions"), "id", answer.getString("questionid")) == null) {
                return fail("2", "问卷题目不符");
            }
            answers.add(answer);
        }
        JSONArray submitted = db.getJSONArray("surveyAnswers");
        if (submitted == null) db.put("surveyAnswers", submitted = new JSONArray());
        submitted.add(obj("user", p.get("id"), "survey", survey.get("id"), "answers", answers));
        return ok("");
    }

    /** Q&A whose question shares two consecutive characters with the keyword. */
    private List<JSONObject> matches(String keyword) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : list(db.getJSONArray("qas"))) {
            String text = q.getString("questionsDescription");
            for (int i = 0; keyword != null && i + 2 <= keyword.length(); i++) {
                if (text.contains(keyword.substring(i, i + 2))) {
                    found.add(q);
                    break;
                }
            }
        }
        return found;
    }

    private int unread(String id) {
        int count = unreadProgress(list(db.getJSONObject("progress").getJSONArray(id)));
        JSONObject company = companyOf(id);
        if (company != null && company.get("arrears") != null && !company.getBooleanValue("arrearsViewed")) count++;
        return count;
    }

    private static int unreadProgress(List<JSONObject> items) {
        int count = 0;
        for (JSONObject item : items) if (!item.getBooleanValue("read")) count++;
        return count;
    }

    private JSONObject companyOf(String userId) {
        JSONObject user = find("enterpriseUsers", "id", userId);
        return user == null ? null : find("companies", "socialSecurityId", user.getString("socialSecurityId"));
    }

    private List<JSONObject> staff(String sid) {
        List<JSONObject> staff = new ArrayList<>();
        for (JSONObject u : list(db.getJSONArray("enterpriseUsers"))) {
            if (sid.equals(u.getString("socialSecurityId")) && "0".equals(u.getString("userstatus"))) staff.add(u);
        }
        return staff;
    }

    /** An account that was deleted, or replaced as administrator, is kept aside with its company. */
    private void remove(JSONObject user, boolean deleted) {
        db.getJSONArray("enterpriseUsers").remove(user);
        user.put("deleted", deleted);
        removed().add(user);
    }

    private JSONArray removed() {
        JSONArray removed = db.getJSONArray("removed");
        if (removed == null) db.put("removed", removed = new JSONArray());
        return removed;
    }

    private JSONObject detail(String table, JSONObject p) {
        JSONObject item = find(table, "id", p.getString("id"));
        return item == null ? fail("2", "内容不存在") : ok(item);
    }

    private String code(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": verification code " + code);
        return code;
    }

    private JSONObject find(String table, String key, String value) {
        return find(db.getJSONArray(table), key, value);
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (JSONObject item : list(array)) {
            if (value != null && value.equals(item.getString(key))) return item;
        }
        return null;
    }

    private List<JSONObject> filter(String table, String key, String keyword) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : list(db.getJSONArray(table))) {
            if (keyword == null || keyword.isEmpty() || item.getString(key).contains(keyword)) items.add(item);
        }
        return items;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) items.add(array.getJSONObject(i));
        return items;
    }

    /** One page: {pageNo, count, list} for the request's pageno (from 1) and pagesize. */
    private static JSONObject page(List<JSONObject> items, JSONObject p) {
        int no = Math.max(1, p.getIntValue("pageno"));
        int size = p.getIntValue("pagesize") > 0 ? p.getIntValue("pagesize") : 10;
        int from = Math.min(items.size(), (no - 1) * size);
        return obj("pageNo", no, "count", items.size(), "list",
                new JSONArray(new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size)))));
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static String first(JSONObject p, String... keys) {
        for (String key : keys) if (p.getString(key) != null) return p.getString(key);
        return null;
    }

    private byte[] upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String socialid = "";
        List<String> paths = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(split + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                String path = "/shebaoApp/upload/" + UUID.randomUUID() + "_" + fileName.replaceAll("[^\\w.]", "_");
                uploads.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                paths.add(path);
            } else if ("socialid".equals(name)) {
                socialid = content;
            }
        }
        String json = JSON.toJSONString(paths.isEmpty() ? fail("2", "没有收到图片") : ok(String.join("|", paths)));
        System.out.println("upload for " + socialid + " -> " + json);
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private synchronized byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) return uploads.get(path);
        String relative = path.startsWith("/shebaoApp/") ? path.substring("/shebaoApp".length()) : path;
        File root = new File(DATA, "files").getCanonicalFile();
        File file = new File(DATA, relative).getCanonicalFile();
        return relative.startsWith("/files/") && file.toPath().startsWith(root.toPath()) && file.isFile()
                ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
