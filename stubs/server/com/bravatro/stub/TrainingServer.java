/*
 * Stand-in for the training service's web API (the GetDataService/UserInfoService/NoticesService .asmx
 * endpoints on :11812 and on the port handed out at login) and for its :8080 appCommon service
 * (/appCommon/apk/*.do), used by tests and the start command. A JDK HttpServer on 127.0.0.1; its data is
 * loaded from /stub-seed.json on the class path and changed by the requests; media paths (/media/...)
 * are served by it too.
 */
package com.bravatro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TrainingServer {
    private static TrainingServer running;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Type TABLE = new TypeToken<List<Map<String, String>>>() { }.getType();
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOI7j1JEmIY1TCqYfhqAADD2rEQzjD1awAAAABJRU5ErkJggg==");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Map<String, List<Map<String, String>>> db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadSeq;
    private String apkVersion;
    private boolean autoApprove;

    /** Starts the stand-in once per JVM (127.0.0.1:11812 and :8080) and returns the running instance. */
    public static synchronized TrainingServer start() {
        if (running == null) {
            TrainingServer s = new TrainingServer();
            s.reset();
            s.listen(Integer.parseInt(s.setting("Port")), Integer.parseInt(s.setting("AppCommonPort")));
            running = s;
        }
        return running;
    }

    /** Puts every table back to the seed (uploads, passwords, progress, reads...). */
    public synchronized void reset() {
        db = new HashMap<>();
        JsonObject seed = GSON.fromJson(new InputStreamReader(TrainingServer.class.getResourceAsStream("/stub-seed.json"), UTF_8), JsonObject.class);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getKey().startsWith("_")) db.put(e.getKey(), GSON.fromJson(e.getValue(), TABLE));
        }
        for (List<Map<String, String>> table : db.values()) {
            for (Map<String, String> r : table) {
                String off = r.remove("Month");
                if (off != null) r.put("StudyMonth", YearMonth.now().plusMonths(Integer.parseInt(off)).toString());
                if (off != null && !r.containsKey("AddTime")) r.put("AddTime", r.get("StudyMonth") + "-01");
            }
        }
        for (Map<String, String> p : t("plans")) {
            YearMonth m = YearMonth.parse(p.get("StudyMonth"));
            p.put("StudyPlanName", m.getYear() + "年" + m.getMonthValue() + "月" + p.get("Name"));
        }
        for (Map<String, String> s : t("snapshots")) s.put("StudyMonth", find("plans", "Id", s.get("StudyPlanId")).get("StudyMonth"));
        uploads.clear();
        uploadSeq = 0;
        apkVersion = setting("APKVersion");
        autoApprove = "1".equals(setting("AutoApprove"));
    }

    /** The version updateApk.do offers, e.g. "V1.1" to offer an update to the app's "1.0". */
    public synchronized void setApkVersion(String version) {
        apkVersion = version;
    }

    /** When off, an uploaded photo stays pending review (Status "0"); on by default (seed AutoApprove). */
    public synchronized void setAutoApprovePhotos(boolean on) {
        autoApprove = on;
    }

    /** The back office approving a student's pending transfer: company changed, message sent, new login asked. */
    public synchronized boolean approveTransfer(String stuId) {
        for (Map<String, String> tr : t("transfers")) {
            if (tr.get("StuId").equals(stuId) && "0".equals(tr.get("Status"))) {
                tr.put("Status", "1");
                Map<String, String> st = student(stuId);
                st.put("Company", tr.get("NewCompanyId"));
                st.put("Relogin", "1");
                message(stuId, "单位转移审核通过", "您的单位转移申请审核已通过,请知悉");
                return true;
            }
        }
        return false;
    }

    /** A copy of one table (students, users, breakpoints, sessions, snapshots, payDetails, transfers, reads, messages, notices, visits, pages asked for, ...). */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> r : t(name)) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    // ---- HTTP ----

    private void listen(int... ports) {
        RuntimeException[] failed = new RuntimeException[1];
        // Started from a daemon thread so that the servers' dispatcher threads are daemons too.
        Thread starter = new Thread(() -> {
            try {
                for (int port : ports) {
                    HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                    hs.createContext("/", this::handle);
                    hs.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread d = new Thread(r, "stub-server");
                        d.setDaemon(true);
                        return d;
                    }));
                    hs.start();
                }
            } catch (IOException e) {
                failed[0] = new IllegalStateException("stand-in server cannot listen", e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failed[0] != null) throw failed[0];
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("/media/")) {
                body = media(path);
                type = mime(path);
            } else {
                Object reply;
                synchronized (this) {
                    reply = answer(path.substring(path.lastIndexOf('/') + 1).toLowerCase(), p);
                }
                body = reply == null ? null : GSON.toJson(reply).getBytes(UTF_8);
            }
            if (body == null) {
                code = 404;
                body = ("no such path: " + path).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // Each reply closes its connection, so no client reuses one the server has dropped.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    // ---- the requests (method name = last path segment, lower case) ----

    private Object answer(String n, Map<String, String> p) {
        YearMonth now = YearMonth.now();
        switch (n) {
            case "logingetportnumbercity": return login(g(p, "UserName"), g(p, "PassWord"));
            case "iscertificateno": {
                String card = g(p, "IdCard"), no = g(p, "CertificateNumber");
                boolean known = false;
                for (Map<String, String> st : t("students")) {
                    if (!card.equals(st.get("IdCard"))) continue;
                    known = true;
                    if (!no.isEmpty() && (no.equals(st.get("Phone")) || no.equals(st.get("CertificateNo")) || no.equals(st.get("Certificate")))) {
                        return env(1, "验证成功", list(row("Id", st.get("Id"), "PortNumber", setting("Port"))));
                    }
                }
                return env(0, known ? "身份证号与手机号码不匹配" : "该身份证号未注册", list());
            }
            case "stuloginbyid": {
                Map<String, String> st = student(g(p, "stuId", "StuId"));
                if (st == null) return env(0, "用户不存在", list());
                st.remove("Relogin");
                Map<String, Object> r = copy(st, "Id", "StuName", "Sex", "IdCard", "StuType", "Birthday", "PhotoImage", "Phone", "Address",
                        "Certificate", "CertificateNo", "Company", "DrivingType", "ArchiveNo", "ValidityDate", "ProfessionId", "IsUpload", "Status");
                r.put("CompanyId", st.get("Company"));
                r.put("CompanyName", company(st.get("Company")).get("CompanyName"));
                r.put("IsPay", paid(st.get("Id")) > 0 ? "1" : "0");
                r.put("ProfessionName", find("professions", "Id", st.get("ProfessionId")).get("Name"));
                r.put("Role", 3);
                return env(1, "登录成功", list(r));
            }
            case "loginbyuserid": {
                Map<String, String> u = find("users", "ID", g(p, "UserId"));
                if (u == null) return env(0, "用户不存在", list());
                Map<String, Object> r = copy(u, "ID", "Name", "Company", "UserType");
                r.put("CompanyName", unit(u));
                r.put("Role", 1);
                return env(1, "登录成功", list(r));
            }
            case "indexinfo": {
                Map<String, String> st = student(g(p, "StuId"));
                if (st == null) return env(0, "用户不存在", list());
                double[] mo = prog(st, now);
                double pReq = 0, pValid = 0;
                for (Map<String, String> pl : plansOf(st)) {
                    if (YearMonth.parse(pl.get("StudyMonth")).getYear() != now.getYear()) continue;
                    double req = dbl(pl.get("BasicsHours"));
                    pReq += req;
                    pValid += Math.min(req, valid(st.get("Id"), pl));
                }
                Map<String, String> tr = find("transfers", "StuId", st.get("Id"));
                String tip = tr != null && "0".equals(tr.get("Status")) ? "您的单位转移申请正在审核中" : "";
                return env(1, "", list(row("isTransferTip", tip, "mBasicsLearn", i(mo[0]), "mNotLearn", i(mo[0] - mo[1]),
                        "mPer", i(mo[0] == 0 ? 0 : 100 * mo[1] / mo[0]), "pBasicsLearn", i(pReq), "pNotLearn", i(pReq - pValid))));
            }
            case "getstudyyearlist": {
                TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
                for (Map<String, String> pl : plans(g(p, "CompanyId"), g(p, "ProfessionId"))) years.add(pl.get("StudyMonth").substring(0, 4));
                List<Object> rows = list();
                for (String y : years) rows.add(row("StudyYear", y));
                return env(1, "", rows);
            }
            case "getstudyplan": {
                String sid = g(p, "StuId");
                List<Object> rows = list();
                for (Map<String, String> pl : plans(g(p, "CompanyId"), g(p, "ProfessionId"))) {
                    if (!pl.get("StudyMonth").startsWith(g(p, "StudyYear"))) continue;
                    double v = valid(sid, pl), req = dbl(pl.get("BasicsHours"));
                    Map<String, Object> r = copy(pl, "Id", "StudyPlanName", "StudyMonth", "StudyBatch", "BasicsHours", "CompanyId", "IndustryId", "TrainOwnership");
                    r.put("ValidHours", i(v));
                    r.put("IsFinish", v >= req ? "1" : "0");
                    rows.add(r);
                }
                rows.sort(Comparator.comparing((Object r) -> String.valueOf(((Map<?, ?>) r).get("StudyMonth"))).reversed());
                return env(1, "", rows);
            }
            case "getstudymonthlist": {
                List<Object> rows = list();
                for (Map<String, String> pl : plans(g(p, "CompanyId"), "")) {
                    if (pl.get("StudyMonth").startsWith(g(p, "StudyYear"))) rows.add(copy(pl, "Id", "StudyMonth", "StudyPlanName"));
                }
                return env(1, "", rows);
            }
            case "getstudyplantocourseware":
            case "getstudymonthtocourseware": {
                Map<String, String> st = student(g(p, "userId", "StuId", "UserId", "stuId"));
                if (st == null || st.containsKey("Relogin")) return env(2, "您的账号信息已变更，请重新登录", list());
                List<Map<String, String>> pls = new ArrayList<>();
                if (n.equals("getstudymonthtocourseware")) {
                    Map<String, String> pl = planOf(st, month(g(p, "StudyMonth")));
                    if (pl != null) pls.add(pl);
                } else {
                    Map<String, String> pl = find("plans", "Id", g(p, "StudyPlanId"));
                    if (pl == null) return env(0, "学习计划不存在", list());
                    pls.add(pl);
                }
                List<Object> rows = list();
                for (Map<String, String> pl : pls) rows.addAll(courseRows(st, pl));
                return env(1, "", rows);
            }
            case "getdeductionstate": {
                String sid = g(p, "StuId"), m = month(g(p, "StudyMonth")).toString();
                Map<String, String> st = student(sid);
                if (st == null) return env(0, "用户不存在", list());
                for (Map<String, String> d : t("payDetails")) {
                    if (d.get("StudentId").equals(sid) && d.get("StudyMonth").equals(m)) return env(1, "本月已缴费", list());
                }
                if (paid(sid) - used(sid) <= 0) return env(0, "本月未缴费，请先缴费", list());
                t("payDetails").add(map("Id", nextId("payDetails"), "StudentId", sid, "CompanyId", st.get("Company"), "StudyMonth", m,
                        "AddTime", LocalDateTime.now().format(ISO).replace('T', ' ')));
                return env(1, "已扣除本月学习费用", list());
            }
            case "isstudyplanfinish": {
                Map<String, String> pl = find("plans", "Id", g(p, "StudyPlanId"));
                if (pl == null) return env(2, "学习计划不存在", list());
                if (valid(g(p, "StudentId"), pl) >= dbl(pl.get("BasicsHours"))) return env(1, "本计划已完成，继续学习不计学时", list());
                return env(0, "", list());
            }
            case "getimgphotosize": return env(1, "", setting("photoSize"));
            case "getvideoimagelist": {
                String vid = g(p, "VideoId"), plan = g(p, "studyPlanId", "StudyPlanId"), m = g(p, "strMonth");
                List<Object> rows = list();
                for (Map<String, String> s : t("snapshots")) {
                    if (s.get("UserId").equals(g(p, "userId", "UserId", "StuId")) && (vid.isEmpty() || vid.equals(s.get("VideoId")))
                            && (plan.isEmpty() || plan.equals(s.get("StudyPlanId"))) && (m.isEmpty() || month(m).toString().equals(s.get("StudyMonth")))) {
                        rows.add(copy(s, "UserId", "Image"));
                    }
                }
                return env(1, "", rows);
            }
            case "getvideotimer": {
                Map<String, String> b = breakpoint(g(p, "StuId"), g(p, "VideoId"), g(p, "StudyPlanId"));
                return env(1, "", b == null ? list() : list(copy(b, "Id", "NowTime")));
            }
            case "setvideotimer": {
                Map<String, String> b = find("breakpoints", "Id", g(p, "Id"));
                if (b == null) b = breakpoint(g(p, "StuId"), g(p, "VideoId"), g(p, "StudyPlanId"));
                if (b == null) {
                    b = map("Id", nextId("breakpoints"), "StuId", g(p, "StuId"), "VideoId", g(p, "VideoId"), "StudyPlanId", g(p, "StudyPlanId"),
                            "CompanyId", g(p, "CompanyId"), "NowTime", "0", "IsFinish", "0", "IsSource", g(p, "IsSource"));
                    t("breakpoints").add(b);
                }
                advance(b, p);
                return env(1, "", list(copy(b, "Id", "NowTime")));
            }
            case "updatevideotimer": {
                Map<String, String> b = find("breakpoints", "Id", g(p, "VideoTimerId"));
                if (b == null) return env(0, "断点记录不存在", list());
                advance(b, p);
                return env(1, "", list(copy(b, "Id", "NowTime")));
            }
            case "savevideoplaynotesdetail":
                t("sessions").add(map("Id", nextId("sessions"), "StuId", g(p, "StuId"), "VideoId", g(p, "VideoId"), "StudyPlanId", g(p, "StudyPlanId"),
                        "ValidCount", i(dbl(g(p, "ValidCount"))), "playTime", g(p, "playTime"), "AddTime", LocalDateTime.now().format(ISO)));
                return env(1, "保存成功", "");
            case "setstudyplanvideoplay":
            case "savepdfstudytime": {
                Map<String, String> st = student(g(p, "StuId"));
                Map<String, String> c = find("courses", "VideoId", g(p, "VideoId", "VidoId"));
                if (st == null || c == null) return env(0, "课件不存在", "");
                Map<String, String> b = breakpoint(st.get("Id"), c.get("VideoId"), g(p, "StudyPlanId"));
                if (b == null) {
                    b = map("Id", nextId("breakpoints"), "StuId", st.get("Id"), "VideoId", c.get("VideoId"), "StudyPlanId", g(p, "StudyPlanId"),
                            "CompanyId", st.get("Company"), "NowTime", "0", "IsSource", "1");
                    t("breakpoints").add(b);
                }
                b.put("IsFinish", "1");
                b.put("NowTime", i(Math.max(dbl(b.get("NowTime")), dbl(c.get("PlayTime")) * (video(c) ? 1 : 60))));
                return env(1, "学习完成", "");
            }
            case "uploadjpg": {
                byte[] img = image(g(p, "ImageDate"));
                if (img == null) return env(0, "上传失败", "");
                String path = store("snap" + g(p, "StuId"), img);
                Map<String, String> pl = find("plans", "Id", g(p, "StudyPlanId"));
                t("snapshots").add(map("Id", nextId("snapshots"), "UserId", g(p, "StuId"), "VideoId", g(p, "VidoId", "VideoId"), "StudyPlanId", g(p, "StudyPlanId"),
                        "CoursewareId", g(p, "CoursewareId"), "StartPlayTime", g(p, "StartPlayTime"),
                        "StudyMonth", pl != null ? pl.get("StudyMonth") : now.toString(), "Image", path));
                return env(1, "上传成功", path);
            }
            case "uploadstudentimg": {
                Map<String, String> st = student(g(p, "StuId"));
                if (st == null) return env(0, "用户不存在", "");
                String path = st.get("PhotoImage");
                if (!g(p, "ImageDate").isEmpty()) {
                    byte[] img = image(g(p, "ImageDate"));
                    if (img == null) return env(0, "上传失败", "");
                    path = store("stu" + st.get("Id"), img);
                } else if (path == null || path.isEmpty()) {
                    return env(0, "请先拍照", "");
                }
                st.put("PhotoImage", path);
                st.put("IsUpload", "1");
                st.put("Status", autoApprove ? "1" : "0");
                if (autoApprove) message(st.get("Id"), "照片审核通过", "<p>您上传的照片已审核通过。</p>");
                return env(1, "上传成功", path);
            }
            case "updateuserpassword": {
                String id = g(p, "StuId");
                List<Map<String, String>> accounts = new ArrayList<>();
                Map<String, String> st = student(id);
                if (st != null) {
                    for (Map<String, String> s : t("students")) if (s.get("IdCard").equals(st.get("IdCard"))) accounts.add(s);
                } else if (find("users", "ID", id) != null) {
                    accounts.add(find("users", "ID", id));
                }
                if (accounts.isEmpty()) return env(0, "用户不存在", "");
                if ("1".equals(g(p, "UpdateType")) && !g(p, "OldPassWord").equals(accounts.get(0).get("PassWord"))) return env(0, "原密码错误", "");
                for (Map<String, String> a : accounts) a.put("PassWord", g(p, "NewPassWord"));
                return env(1, "密码修改成功", "");
            }
            case "settransfercompany": {
                Map<String, String> st = student(g(p, "StuId"));
                if (st == null) return env(0, "用户不存在", "");
                String no = g(p, "CertificateNumber"), to = g(p, "NewCompanyId");
                if (!no.equals(st.get("CertificateNo")) && !no.equals(st.get("Certificate"))) return env(0, "从业资格证编号不正确", "");
                if (company(to) == null || to.equals(st.get("Company"))) return env(0, "请选择新的服务单位", "");
                t("transfers").removeIf(tr -> tr.get("StuId").equals(st.get("Id")) && "0".equals(tr.get("Status")));
                t("transfers").add(map("Id", nextId("transfers"), "StuId", st.get("Id"), "CertificateNumber", no, "OldCompanyId", st.get("Company"),
                        "NewCompanyId", to, "ChargeType", g(p, "ChargeType"), "TrainOwnership", g(p, "TrainOwnership"), "Status", "0",
                        "AddTime", LocalDateTime.now().format(ISO)));
                return env(1, "保存成功，请等待后台审核", "");
            }
            case "getcompanylist": {
                List<Object> rows = list();
                for (Map<String, Object> r : ranked(now)) {
                    rows.add(row("Id", r.get("Id"), "CompanyId", r.get("CompanyId"), "CompanyName", r.get("CompanyName"),
                            "CompanyType", r.get("CompanyType"), "ranking", r.get("ranking")));
                }
                return env(1, "", rows);
            }
            case "getisstudyfinish": {
                Map<String, String> st = student(g(p, "StuId"));
                double[] pr = st == null ? null : prog(st, month(g(p, "StudyMonth")));
                return pr != null && pr[2] == 1 ? env(1, "本月培训已完成", "1") : env(0, "本月培训未完成", "0");
            }
            case "getpayactiveinfo": return cost(g(p, "StuId"));
            case "getnotices": {
                String uid = g(p, "UserId"), com = g(p, "CompanyId");
                List<Object> rows = list();
                for (Map<String, String> nt : t("notices")) {
                    if (!visible(nt, com)) continue;
                    Map<String, Object> r = copy(nt, "Id", "Title", "NoticeContent", "CreateDate", "ClickNum", "Url", "OperationPerson", "NoticeType");
                    r.put("Attachment", nt.get("Attachment").isEmpty() ? null : nt.get("Attachment"));
                    r.putAll(row("ImagePath", "", "ParentID", "0", "Receiver", "", "Sender", "", "Type", nt.get("NoticeType"), "IsDelete", "0",
                            "ReadStatus", read(uid, nt.get("Id"))));
                    rows.add(r);
                }
                rows.sort(Comparator.comparing((Object r) -> String.valueOf(((Map<?, ?>) r).get("CreateDate"))).reversed());
                return env(1, "", rows);
            }
            case "setnewsclicknum": {
                Map<String, String> nt = find("notices", "Id", g(p, "NewsId"));
                if (nt == null) return env(0, "通知不存在", "");
                nt.put("ClickNum", i(dbl(nt.get("ClickNum")) + 1));
                String uid = g(p, "UserId");
                if (!uid.isEmpty() && !read(uid, nt.get("Id"))) t("reads").add(map("UserId", uid, "Id", nt.get("Id"), "NoticeType", nt.get("NoticeType")));
                return env(1, "", "");
            }
            case "addnoticestatus": {
                String id = g(p, "NoticeId"), uid = g(p, "UserId", "StuId", "Id");
                if (find("notices", "Id", id) == null && find("messages", "Id", id) == null) return env(0, "通知不存在", "");
                if (!read(uid, id)) t("reads").add(map("UserId", uid, "Id", id, "NoticeType", g(p, "NoticeType")));
                return env(1, "", "1");
            }
            case "getindexnotreadcount": {
                String uid = g(p, "UserId");
                int count = 0;
                for (Map<String, String> nt : t("notices")) if (visible(nt, g(p, "CompanyId")) && !read(uid, nt.get("Id"))) count++;
                for (Map<String, String> m : t("messages")) if (m.get("Receiver").equals(uid) && !read(uid, m.get("Id"))) count++;
                return env(1, "", count);
            }
            case "getpushmessage": {
                String uid = g(p, "Id");
                List<Object> rows = list();
                for (Map<String, String> m : t("messages")) {
                    if (!m.get("Receiver").equals(uid)) continue;
                    Map<String, Object> r = copy(m, "Id", "Title", "Type", "Content", "Sender", "Receiver", "SendTime", "SendUser");
                    r.put("IsDelete", "0");
                    r.put("ReadStatus", read(uid, m.get("Id")));
                    rows.add(r);
                }
                rows.sort(Comparator.comparing((Object r) -> String.valueOf(((Map<?, ?>) r).get("SendTime"))).reversed());
                return env(1, "", rows);
            }
            case "getallbasedatahistory": return env(1, "", dashboard(month(g(p, "strYearMonth")), g(p, "ProfessionId")));
            case "getallbasedata": return env(1, "", dashboard(now, ""));
            case "getcompanyprogress": {
                String com = all(g(p, "CompanyId", "Company"));
                if (com != null && company(com) == null) return env(0, "企业不存在", list());
                if (p.containsKey("startMonth")) return env(1, "", range(month(g(p, "startMonth")), month(g(p, "endMonth"))));
                List<Object> rows = list();
                // A company asked for a month without planned staff has no statistics row.
                for (Map<String, Object> r : ranked(month(g(p, "strYearMonth")))) if (com == null || com.equals(r.get("Id")) && !"0".equals(r.get("stuNum"))) rows.add(r);
                return env(1, "", rows);
            }
            case "getstulearhoursratio": {
                String com = all(g(p, "Company", "CompanyId"));
                YearMonth m = month(g(p, "strYearMonth"));
                List<Object> rows = list();
                double req = 0, val = 0;
                for (Map<String, String> st : t("students")) {
                    double[] pr = com == null || com.equals(st.get("Company")) ? prog(st, m) : null;
                    if (pr == null) continue;
                    req += pr[0];
                    val += pr[1];
                    rows.add(row("StudentId", st.get("Id"), "StuName", st.get("StuName"), "CertiDepartment", st.get("CertiDepartment"), "hoursRatio", frac(pr[1], pr[0])));
                }
                List<Object> sum = rows.isEmpty() ? list() : list(row("stunum", String.valueOf(rows.size()), "hoursRatio", pct(val, req)));
                return env(1, "", row("StuData", sum, "list", rows));
            }
            case "getstuvideolearlist": {
                Map<String, String> st = student(g(p, "stuId", "StuId"));
                if (st == null) return env(0, "用户不存在", row("StuData", list(), "VideoList", list()));
                Map<String, String> pl = planOf(st, month(g(p, "strYearMonth")));
                List<Object> videos = list();
                double[] pr = {0, 0};
                if (pl != null) {
                    pr = prog(st, YearMonth.parse(pl.get("StudyMonth")));
                    for (String vid : pl.get("Courses").split(",")) {
                        Map<String, String> c = find("courses", "VideoId", vid);
                        double cr = credit(st.get("Id"), c, pl.get("Id"));
                        videos.add(row("VideoId", vid, "StudyPlanId", pl.get("Id"), "Title", c.get("Title"), "PlayTime", c.get("PlayTime"),
                                "ValidCount", i(cr), "VideoRatio", i(100 * cr / minutes(c)), "StudyBatch", pl.get("StudyBatch")));
                    }
                }
                Map<String, Object> sd = copy(st, "StuName", "CertiDepartment", "Phone");
                sd.put("totalBasicsHours", i(pr[0]));
                sd.put("totalValidHours", i(pr[1]));
                return env(1, "", row("StuData", list(sd), "VideoList", videos));
            }
            case "gethomedatabycompany": {
                String com = all(g(p, "CompanyId"));
                List<Object> rows = list();
                for (YearMonth m = month(g(p, "startMonth")); !m.isAfter(month(g(p, "endMonth"))); m = m.plusMonths(1)) {
                    double[] s = stats(com, m, "");
                    rows.add(row("StudyMonth", "" + m.getYear() + m.getMonthValue(), "basicshours", i(s[4]), "Finish", i(s[1]), "NoFinish", i(s[0] - s[1]),
                            "FinishRatio", frac(s[1], s[0]), "hoursRatio", frac(s[3], s[2])));
                }
                return env(1, "", rows);
            }
            case "searchstubaseinfo": {
                String q = g(p, "Idcard", "IdCard"), com = all(g(p, "CompanyId"));
                List<Object> rows = list();
                for (Map<String, String> st : t("students")) {
                    if (!q.isEmpty() && st.get("IdCard").contains(q) && (com == null || com.equals(st.get("Company")))) rows.add(person(st));
                }
                return rows.isEmpty() ? env(0, "未找到该人员", rows) : env(1, "", rows);
            }
            case "searchcompanybyname": {
                String q = g(p, "companyName");
                List<Object> rows = list();
                for (Map<String, String> c : t("companies")) {
                    if (!q.isEmpty() && c.get("CompanyName").contains(q)) {
                        rows.add(row("Id", c.get("Id"), "CompanyId", c.get("Id"), "Company", c.get("Id"), "CompanyName", c.get("CompanyName")));
                    }
                }
                return rows.isEmpty() ? env(0, "未找到该企业", rows) : env(1, "", rows);
            }
            case "getfinishstuinfo": {
                String com = all(g(p, "CompanyId", "Company")), fin = g(p, "isFinish");
                YearMonth m = month(g(p, "strYearMonth", "strMonth"));
                int size = g(p, "PageSize").isEmpty() ? 20 : Integer.parseInt(g(p, "PageSize"));
                int index = g(p, "PageIndex").isEmpty() ? 1 : Integer.parseInt(g(p, "PageIndex"));
                t("pages").add(map("isFinish", fin, "PageIndex", String.valueOf(index)));
                List<Object> rows = list();
                for (Map<String, String> st : t("students")) {
                    double[] pr = com == null || com.equals(st.get("Company")) ? prog(st, m) : null;
                    if (pr == null || (fin.equals("1") && pr[2] != 1) || (fin.equals("2") && pr[2] == 1)) continue;
                    Map<String, Object> r = copy(st, "StuName", "Sex", "Phone");
                    r.putAll(row("StudentId", st.get("Id"), "CompanyId", st.get("Company"), "CompanyName", company(st.get("Company")).get("CompanyName"),
                            "ValidHours", i(pr[1]), "BasicsHours", i(pr[0])));
                    rows.add(r);
                }
                int from = Math.min(rows.size(), Math.max(0, (index - 1) * size));
                return env(1, "", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            }
            case "getfinishcompanylist": {
                List<Object> rows = list();
                for (Map<String, Object> r : ranked(month(g(p, "strMonth", "strYearMonth")))) {
                    if (!"0".equals(r.get("stuNum")) && r.get("NoFinish").equals("0")) rows.add(r);
                }
                return env(1, "", rows);
            }
            case "getstudyfinishtotalinfo": {
                double[] s = stats(all(g(p, "Company", "CompanyId")), month(g(p, "strMonth", "strYearMonth")), "");
                return env(1, "", list(row("stuNumM", i(s[0]), "FinishM", i(s[1]), "hourTotal", i(s[2]), "ValidHours", i(s[3]), "BasicsHours", i(s[4]))));
            }
            case "getpototime":
            case "getvideosettime":
                return env(1, "", list(row("PotoTime", Integer.parseInt(setting("PotoTime")), "VideoTime", Integer.parseInt(setting("VideoTime")))));
            case "updateapk.do":
                return row("errorcode", "0", "message", "", "data", row("APKCode", setting("APKCode"), "APKName", setting("APKName"), "APKVersion", apkVersion,
                        "DownloadUrl", "http://127.0.0.1:" + setting("Port") + "/media/app.apk", "Id", 1, "IsCompelUpdate", 0,
                        "ProjectName", g(p, "projectName").isEmpty() ? setting("APKCode") : g(p, "projectName"), "UpdateLog", setting("UpdateLog"),
                        "UpdateTime", System.currentTimeMillis(), "UpdateType", 0));
            case "installapk.do":
            case "functionvisit.do": {
                Map<String, String> r = new LinkedHashMap<>(p);
                r.put("Id", nextId(n.startsWith("install") ? "installs" : "visits"));
                t(n.startsWith("install") ? "installs" : "visits").add(r);
                return row("errorcode", 0, "message", "", "returnMsg", "");
            }
            default:
                return null;
        }
    }

    // ---- login, cost, dashboard ----

    private Object login(String name, String pass) {
        List<Object> rows = list();
        boolean known = false;
        String port = setting("Port");
        for (Map<String, String> st : t("students")) {
            if (name.isEmpty() || !(name.equals(st.get("IdCard")) || name.equals(st.get("Phone")) || name.equals(st.get("LoginName")))) continue;
            known = true;
            Map<String, String> c = company(st.get("Company"));
            if (pass.equals(st.get("PassWord"))) {
                rows.add(row("CityName", c.get("CityName"), "CompanyName", c.get("CompanyName"), "InfacePort", port, "Role", "3", "StuId", st.get("Id"),
                        "MangerPort", port, "LearNetPort", port));
            }
        }
        for (Map<String, String> u : t("users")) {
            if (!name.equals(u.get("LoginName"))) continue;
            known = true;
            if (pass.equals(u.get("PassWord"))) {
                rows.add(row("CityName", u.get("CityName"), "CompanyName", unit(u), "InfacePort", port, "Role", "1", "StuId", u.get("ID"),
                        "MangerPort", port, "LearNetPort", port));
            }
        }
        if (!rows.isEmpty()) return env(1, "登录成功", rows);
        return env(0, known ? "用户名或密码错误" : "用户不存在", rows);
    }

    private Object cost(String sid) {
        Map<String, String> st = student(sid);
        List<Object> records = list(), details = list();
        Map<String, String> first = null;
        for (Map<String, String> r : t("payRecords")) {
            if (!r.get("StudentId").equals(sid)) continue;
            if (first == null) first = r;
            records.add(row("Id", num(r.get("Id")), "StudentId", num(sid), "CompanyId", num(r.get("CompanyId")), "LearnMonthNum", num(r.get("LearnMonthNum")),
                    "Payment", dbl(r.get("Payment")), "AddTime", r.get("AddTime"), "Remark", r.get("Remark")));
        }
        if (st == null || first == null) return env(0, "暂无缴费记录", null);
        for (Map<String, String> d : t("payDetails")) {
            if (d.get("StudentId").equals(sid)) {
                details.add(row("Id", num(d.get("Id")), "StudentId", num(sid), "CompanyId", num(d.get("CompanyId")), "StudyMonth", d.get("StudyMonth"),
                        "AddTime", d.get("AddTime"), "IsDelete", false));
            }
        }
        YearMonth start = YearMonth.parse(first.get("StudyMonth"));
        Map<String, Object> pay = row("Id", num(first.get("Id")), "StuId", num(sid), "CompanyId", num(st.get("Company")), "ProfessionId", num(st.get("ProfessionId")),
                "LearnMonthNum", paid(sid) - used(sid), "StartMonth", start.toString(), "EndMonth", start.plusMonths(paid(sid) - 1).toString(),
                "P_AddTime", first.get("AddTime"), "P_Oppersnnol", "管理员", "P_Remarks", first.get("Remark"));
        return env(1, "", row("pay", pay, "payDetail", details, "payRecord", records));
    }

    private Map<String, Object> dashboard(YearMonth m, String prof) {
        int stuNum = 0, comNum = 0, comNumM = 0, comFinishM = 0;
        double[] tot = new double[4];
        for (Map<String, String> c : t("companies")) {
            int count = 0;
            for (Map<String, String> st : t("students")) {
                if (st.get("Company").equals(c.get("Id")) && (prof.isEmpty() || prof.equals(st.get("ProfessionId")))) count++;
            }
            stuNum += count;
            if (count > 0 || prof.isEmpty()) comNum++;
            double[] s = stats(c.get("Id"), m, prof);
            if (s[0] > 0) comNumM++;
            if (s[0] > 0 && s[1] == s[0]) comFinishM++;
            for (int k = 0; k < 4; k++) tot[k] += s[k];
        }
        return row("stuNum", stuNum, "stuNumM", (int) tot[0], "FinishM", (int) tot[1], "comNum", comNum, "comNumM", comNumM, "comFinishM", comFinishM,
                "StuRatio", pct(tot[3], tot[2]), "FinishRatioM", pct(tot[1], tot[0]));
    }

    /** Every company's progress row for a month (the union of the four GetCompanyProgress beans), ranked by completion. */
    private List<Map<String, Object>> ranked(YearMonth m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<double[]> figures = new ArrayList<>();
        for (Map<String, String> c : t("companies")) {
            double[] s = stats(c.get("Id"), m, "");
            figures.add(new double[]{s[0] == 0 ? 0 : s[1] / s[0], s[2] == 0 ? 0 : s[3] / s[2], rows.size()});
            rows.add(row("CompanyId", c.get("Id"), "Id", c.get("Id"), "CompanyName", c.get("CompanyName"), "CompanyType", c.get("CompanyType"),
                    "ranking", "", "stuNum", i(s[0]), "Finish", i(s[1]), "NoFinish", i(s[0] - s[1]), "comTotal", String.valueOf(t("companies").size()),
                    "BasicsHours", i(s[4]), "Bashours", i(s[4]), "hourTotal", i(s[2]), "FinishRatio", pct(s[1], s[0]), "hoursRatio", pct(s[3], s[2])));
        }
        figures.sort((a, b) -> a[0] != b[0] ? Double.compare(b[0], a[0]) : a[1] != b[1] ? Double.compare(b[1], a[1]) : Double.compare(a[2], b[2]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (double[] f : figures) {
            Map<String, Object> r = rows.get((int) f[2]);
            r.put("ranking", String.valueOf(out.size() + 1));
            out.add(r);
        }
        return out;
    }

    /** JianGuanControl's form (startMonth..endMonth): every company's months summed, ranked as in ranked(), ratios as fractions. */
    private List<Object> range(YearMonth from, YearMonth to) {
        List<Map<String, Object>> rows = ranked(from);
        for (Map<String, Object> r : rows) {
            double[] s = new double[5];
            for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
                double[] f = stats((String) r.get("Id"), m, "");
                for (int k = 0; k < 5; k++) s[k] += f[k];
            }
            r.putAll(row("stuNum", i(s[0]), "Finish", i(s[1]), "NoFinish", i(s[0] - s[1]), "Bashours", i(s[4]), "FinishRatio", frac(s[1], s[0]), "hoursRatio", frac(s[3], s[2])));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> -Double.parseDouble((String) r.get("FinishRatio")))
                .thenComparing(r -> -Double.parseDouble((String) r.get("hoursRatio"))));
        for (int k = 0; k < rows.size(); k++) rows.get(k).put("ranking", String.valueOf(k + 1));
        return new ArrayList<>(rows);
    }

    // ---- progress ----

    /** Company (null = all) figures for a month: {students with a plan, finished, required minutes, valid minutes, plan minutes}. */
    private double[] stats(String com, YearMonth m, String prof) {
        double[] s = new double[5];
        for (Map<String, String> st : t("students")) {
            if ((com != null && !com.equals(st.get("Company"))) || (!prof.isEmpty() && !prof.equals(st.get("ProfessionId")))) continue;
            double[] pr = prog(st, m);
            if (pr == null) continue;
            s[0]++;
            s[1] += pr[2];
            s[2] += pr[0];
            s[3] += pr[1];
            s[4] = pr[0];
        }
        return s;
    }

    /** A student's month: {required minutes, valid minutes (capped), 1 if finished}; null without a plan. */
    private double[] prog(Map<String, String> st, YearMonth m) {
        Map<String, String> pl = planOf(st, m);
        if (pl == null) return null;
        double req = dbl(pl.get("BasicsHours")), v = valid(st.get("Id"), pl);
        return new double[]{req, Math.min(req, v), v >= req ? 1 : 0};
    }

    private double valid(String sid, Map<String, String> pl) {
        double v = 0;
        for (String vid : pl.get("Courses").split(",")) v += credit(sid, find("courses", "VideoId", vid), pl.get("Id"));
        return v;
    }

    /** Minutes credited for one course: its progress or its recorded sessions, whichever is more, at most the course's length. */
    private double credit(String sid, Map<String, String> c, String plan) {
        double cur = curr(sid, c, plan), sessions = 0;
        for (Map<String, String> s : t("sessions")) {
            if (s.get("StuId").equals(sid) && s.get("VideoId").equals(c.get("VideoId")) && s.get("StudyPlanId").equals(plan)) sessions += dbl(s.get("ValidCount"));
        }
        return Math.min(minutes(c), Math.max(video(c) ? cur / 60 : cur, sessions));
    }

    /** Progress in the course's PlayTime unit (seconds for video, minutes for documents). */
    private double curr(String sid, Map<String, String> c, String plan) {
        Map<String, String> b = breakpoint(sid, c.get("VideoId"), plan);
        if (b == null) return 0;
        double pt = dbl(c.get("PlayTime"));
        if ("1".equals(b.get("IsFinish"))) return pt;
        return video(c) ? Math.min(pt, dbl(b.get("NowTime"))) : 0;
    }

    private List<Object> courseRows(Map<String, String> st, Map<String, String> pl) {
        List<Object> rows = list();
        String[] vids = pl.get("Courses").split(",");
        for (int k = 0; k < vids.length; k++) {
            Map<String, String> c = find("courses", "VideoId", vids[k]);
            double cur = curr(st.get("Id"), c, pl.get("Id"));
            Map<String, Object> r = copy(c, "VideoId", "CourseId", "CourseType", "Title", "VideoURL", "ImagePath", "PlayTime", "provenance");
            r.putAll(row("CoursewareId", pl.get("Id") + (k + 1), "StudyPlanId", pl.get("Id"), "CurrTime", i(cur), "BasicsHours", i(minutes(c)),
                    "IndustryId", pl.get("IndustryId"), "Status", st.get("Status"), "StudyBatch", pl.get("StudyBatch"),
                    "isStudy", cur >= dbl(c.get("PlayTime")) ? 1 : 0, "IsValid", "1", "JurisdictionType", "", "StudyType", "", "UrlMark", "", "VideoDir", ""));
            rows.add(r);
        }
        return rows;
    }

    private void advance(Map<String, String> b, Map<String, String> p) {
        b.put("NowTime", i(Math.max(dbl(b.get("NowTime")), dbl(g(p, "NowTime")))));
        if ("1".equals(g(p, "IsFinish"))) b.put("IsFinish", "1");
    }

    private Map<String, String> breakpoint(String sid, String vid, String plan) {
        for (Map<String, String> b : t("breakpoints")) {
            if (b.get("StuId").equals(sid) && b.get("VideoId").equals(vid) && b.get("StudyPlanId").equals(plan)) return b;
        }
        return null;
    }

    private List<Map<String, String>> plansOf(Map<String, String> st) {
        return plans(st.get("Company"), st.get("ProfessionId"));
    }

    private List<Map<String, String>> plans(String com, String prof) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> pl : t("plans")) {
            if (pl.get("CompanyId").equals(com) && (prof.isEmpty() || prof.equals(pl.get("IndustryId")))) out.add(pl);
        }
        return out;
    }

    private Map<String, String> planOf(Map<String, String> st, YearMonth m) {
        for (Map<String, String> pl : plansOf(st)) if (pl.get("StudyMonth").equals(m.toString())) return pl;
        return null;
    }

    private int paid(String sid) {
        int n = 0;
        for (Map<String, String> r : t("payRecords")) if (r.get("StudentId").equals(sid)) n += num(r.get("LearnMonthNum"));
        return n;
    }

    private int used(String sid) {
        int n = 0;
        for (Map<String, String> d : t("payDetails")) if (d.get("StudentId").equals(sid)) n++;
        return n;
    }

    // ---- people, notices, media ----

    private Map<String, Object> person(Map<String, String> st) {
        Map<String, Object> r = copy(st, "Id", "StuName", "IdCard", "Company", "Phone", "Sex", "Birthday", "Address", "RegisterDate", "Certificate",
                "CertificateDate", "CertificateNo", "ArchiveNo", "Status", "PhotoImage", "ProfessionId", "ValidityDate", "CertiDepartment", "DrivingType");
        r.putAll(row("ScanningPhoto", st.get("PhotoImage"), "Type", st.get("StuType"), "IsDel", "0", "LoginName", st.get("IdCard"), "PassWord", "",
                "StuSource", "", "HandingUnit", "", "CompanyId", st.get("Company"), "IsUploadImg", st.get("IsUpload"),
                "CompanyName", company(st.get("Company")).get("CompanyName"), "ProfessionName", find("professions", "Id", st.get("ProfessionId")).get("Name"),
                "IsPay", paid(st.get("Id")) > 0 ? "1" : "0", "PayRecordId", "", "DriveType", st.get("DrivingType"), "CycleLength", "12"));
        r.put("CertificateDate", st.get("CertificateDate")); // absent when the record has none
        return r;
    }

    private void message(String to, String title, String content) {
        t("messages").add(map("Id", nextId("messages"), "Receiver", to, "Type", "2", "Title", title, "Content", content, "Sender", "0",
                "SendUser", "系统", "SendTime", LocalDateTime.now().format(ISO)));
    }

    private boolean read(String uid, String id) {
        for (Map<String, String> r : t("reads")) if (r.get("UserId").equals(uid) && r.get("Id").equals(id)) return true;
        return false;
    }

    private static boolean visible(Map<String, String> nt, String com) {
        return nt.get("CompanyId").equals("0") || nt.get("CompanyId").equals(com);
    }

    private String unit(Map<String, String> u) {
        Map<String, String> c = company(u.get("Company"));
        return c != null ? c.get("CompanyName") : u.get("Unit");
    }

    private static byte[] image(String data) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(data.replace("%2B", "+").replaceAll("\\s", ""));
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String store(String name, byte[] data) {
        String path = "/media/up/" + name + "_" + (++uploadSeq) + ".jpg";
        uploads.put(path, data);
        return path;
    }

    private synchronized byte[] media(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        if (path.equals("/media/app.apk")) return APK;
        for (List<Map<String, String>> table : db.values()) {
            for (Map<String, String> r : table) {
                for (String v : r.values()) {
                    if (v == null || !Arrays.stream(v.split(",")).anyMatch(s -> s.endsWith(path))) continue;
                    if (path.endsWith(".mp4")) return MP4;
                    if (path.endsWith(".html")) {
                        return ("<html><head><meta charset=\"utf-8\"><title>" + r.get("Title") + "</title></head><body><h3>" + r.get("Title") + "</h3>"
                                + r.get("NoticeContent") + "</body></html>").getBytes(UTF_8);
                    }
                    return PNG;
                }
            }
        }
        return null;
    }

    private static String mime(String path) {
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return path.endsWith(".jpg") ? "image/jpeg" : "image/png";
    }

    // ---- small helpers ----

    private List<Map<String, String>> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> r : t(table)) if (value != null && value.equals(r.get(key))) return r;
        return null;
    }

    private Map<String, String> student(String id) {
        return find("students", "Id", id);
    }

    private Map<String, String> company(String id) {
        return find("companies", "Id", id);
    }

    private String setting(String key) {
        return t("settings").get(0).get(key);
    }

    private String nextId(String table) {
        int max = 0;
        for (Map<String, String> r : t(table)) max = Math.max(max, num(r.get("Id")));
        return String.valueOf(max + 1);
    }

    private static boolean video(Map<String, String> c) {
        return "视频".equals(c.get("CourseType"));
    }

    /** A course's length in minutes. */
    private static double minutes(Map<String, String> c) {
        return video(c) ? dbl(c.get("PlayTime")) / 60 : dbl(c.get("PlayTime"));
    }

    /** First non-empty parameter among the keys the app may use, else "". */
    private static String g(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null && !p.get(k).trim().isEmpty()) return p.get(k).trim();
        return "";
    }

    /** Company parameter: "0" or absent means every company (null). */
    private static String all(String com) {
        return com.isEmpty() || com.equals("0") ? null : com;
    }

    /** Month parameter in "yyyyMM", "yyyy-MM" or "yyyyM"; absent means this month. */
    private static YearMonth month(String s) {
        s = s.replace("-", "").replace("/", "");
        if (s.length() < 5) return YearMonth.now();
        return YearMonth.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, Math.min(6, s.length()))));
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(String s) {
        return (int) dbl(s);
    }

    private static String i(double d) {
        return String.valueOf(Math.round(Math.max(0, d)));
    }

    private static String pct(double a, double b) {
        return String.format(java.util.Locale.ROOT, "%.2f", b == 0 ? 0 : 100 * a / b);
    }

    private static String frac(double a, double b) {
        return String.format(java.util.Locale.ROOT, "%.2f", b == 0 ? 0 : a / b);
    }

    private static Map<String, Object> env(int code, String msg, Object date) {
        return row("returnCode", code, "returnMsg", msg, "returnDate", date);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, Object> copy(Map<String, String> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, src.get(k) == null ? "" : src.get(k));
        return m;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
