/*
 * Part of the stand-in of the school's servers (see StubServer): a counsellor's roll-call groups, rules, temporary roll calls, attendance statistics and corrections.
 *
 * It works on SignApi's tables (rollCallGroups, groupRollCalls, groupSignIns, signAppeals: see
 * there), so that what a counsellor sets up is what the students see and sign into, and adds:
 *
 *   counsellorRules  a counsellor's rule of a twice-a-day group (seeds in data/counsellor.json):
 *                    {id, userId, startTime "H:mm", endTime "H:mm", startFlexTime, lateTime,
 *                     endFlexTime, stopTime (minutes), days "1,3,5" (1 = Monday), createdDate,
 *                     deleteFlag 0}
 *   rollCallPlaces   where a school's roll calls are taken: {id, organId, name, latitude,
 *                     longitude, distance}; a group the app adds takes its school's place (the app
 *                     sends none)
 *
 * Groups: rollCallGroups rows get ruleId (a twice-a-day group, rollcallNum 2, follows its rule). A
 * group the app adds holds the students it names, else those of the classes the counsellor is
 * head teacher of.
 *
 * A rule makes a twice-a-day group's roll call of each of its days (ruleCalls, called by SignApi
 * whenever a group's roll calls of a day are read): the first check is taken from startTime -
 * startFlexTime, on time until startTime + lateTime and late after that, until the second check
 * opens at endTime - endFlexTime; the second check closes at endTime + stopTime. A roll call once
 * made keeps its times, so an edited rule counts from the next day on.
 *
 * A temporary roll call (once-a-day groups) is opened by the counsellor and taken until closed (at
 * the latest until the day ends), with no late mark; closing it marks who has not signed 未到.
 *
 * Sign-in states (groupSignIns.status / status2): 10 未提交 20 已到 30 未到 40 请假 50 迟到; a 10
 * whose check has closed counts as missed (缺卡) in the statistics. The statistics filters: 10 迟到,
 * 20 开始缺卡 (first check missed), 30 结束缺卡 (second check missed), 40 请假, 50 已到 (every check).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor maps each path to a handler. The handlers reach the caller's groups and sign-ins
 * only through `ownGroup` and `ownSignIn`, which throw a 404 answer when the group's `teacherId`
 * is not the caller. `ruleCalls` makes today's roll call of a twice-a-day group lazily, inside a
 * lock on the shared state. It runs before a group or rule is edited, and before roll calls are
 * listed or counted, so that today's call keeps the times it was made with. `open` and `close` add
 * or shorten rows of `groupRollCalls` and set the statuses of their `groupSignIns`. `deleteCall`
 * removes appeals, then sign-ins, then the roll call itself. The statistics walk `groupCalls`,
 * then each call's `signIns`, then the `matches` filter.
 */
public class CounsellorApi extends Api {

    private static final String V1 = "/diandian_api/api/phone/v1";
    private static final String V2 = "/diandian_api/api/phone/v2";
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public CounsellorApi() {
        on("GET", V2 + "/counsellor/student/listCounsellorGroup", this::groups);
        on("POST", V2 + "/counsellor/student/addCounsellorGroup", ex -> saveGroup(ex, false));
        on("POST", V2 + "/counsellor/student/updateCounsellorGroup", ex -> saveGroup(ex, true));
        on("DELETE", V2 + "/counsellor/teacher/delCounsellorGroup", this::deleteGroups);
        on("PUT", V1 + "/counsellor/teacher/alarmOnOff", this::alarm);
        on("GET", V2 + "/counsellor/teacher/getRuleList", this::rules);
        on("POST", V2 + "/counsellor/teacher/addRule", ex -> saveRule(ex, false));
        on("POST", V2 + "/counsellor/teacher/updateRule", ex -> saveRule(ex, true));
        on("GET", V1 + "/counsellor/teacher/listCounsellorRollcall", this::rollCalls);
        on("PUT", V1 + "/counsellor/teacher/openCounsellorGroup", this::open);
        on("PUT", V1 + "/counsellor/teacher/closeCounsellorGroup", this::close);
        on("DELETE", V1 + "/counsellor/teacher/deleteCounsellorRollcall", this::deleteRollCalls);
        on("GET", V1 + "/students/getRollCallEver", this::latestRollCall);
        on("PUT", V1 + "/counsellor/teacher/updateStudents", this::updateStudent);
        on("GET", "/diandian_api/api/web/v1/user/info/rollcall", this::phone);
        on("GET", V2 + "/counsellor/teacher/getDailyStatistics", ex -> statistics(ex, false));
        on("GET", V2 + "/counsellor/teacher/getMonthlyStatistics", ex -> statistics(ex, true));
        on("GET", V2 + "/counsellor/teacher/getMonthlyStatisticsStudentDetails", this::monthDetails);
        on("GET", V2 + "/counsellor/teacher/getStuRollCall", this::studentDay);
        on("POST", V2 + "/counsellor/teacher/updateRollcallStatus", this::updateStatus);
        on("POST", V2 + "/counsellor/teacher/updateRollcallStatusBatch", this::updateStatusBatch);
    }

    // ---- groups ----

    /** The user's groups, newest first (AttenListProtocol). */
    private Exchange.Answer groups(Exchange ex) {
        String userId = ex.userId();
        List<JsonObject> groups = ex.state.rows("rollCallGroups", row -> State.text(row, "teacherId").equals(userId));
        groups.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject group : groups) {
            JsonObject rule = ex.state.find("counsellorRules", "id", State.text(group, "ruleId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", group.get("id").getAsInt());
            row.addProperty("name", State.text(group, "name"));
            row.addProperty("teacherName", State.text(ex.state.user(userId), "name"));
            row.addProperty("rollcallType", group.get("rollcallType").getAsInt());
            row.addProperty("rollcallNum", group.get("rollcallNum").getAsInt());
            row.addProperty("ruleId", State.text(group, "ruleId"));
            row.addProperty("subGroupNum", ids(group, "studentIds").size());
            row.addProperty("alarmModel", State.text(group, "alarmModel"));
            row.addProperty("alarmTime", State.text(group, "alarmTime"));
            row.addProperty("status", "true".equals(State.text(group, "status")));
            if (rule != null) {
                row.add("rule", rule);
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Exchange.ok(data);
    }

    /**
     * {tempGroupName, rollcallNum, rollcallType, alarmModel, alarmTime, ruleId[, tempGroupId,
     * studentList, classIds]}: a twice-a-day group needs one of the user's rules. An edit whose
     * rule changes answers isAlert (the new rule counts from tomorrow).
     */
    private Exchange.Answer saveGroup(Exchange ex, boolean edit) {
        String userId = ex.userId();
        JsonObject body = ex.json();
        JsonObject group = null;
        if (edit) {
            group = ownGroup(ex, ex.required("tempGroupId"));
        }
        String name = ex.required("tempGroupName").trim();
        int rollcallNum = ex.intParam("rollcallNum", 1);
        int rollcallType = ex.intParam("rollcallType", 50);
        if (rollcallNum != 1 && rollcallNum != 2) {
            return Exchange.fail(400, "点名次数只能是一次或两次：" + rollcallNum);
        }
        JsonObject rule = null;
        if (rollcallNum == 2) {
            rule = ex.state.find("counsellorRules", "id", ex.param("ruleId"));
            if (rule == null || !State.text(rule, "userId").equals(userId)) {
                return Exchange.fail(400, "请添加点名规则！");
            }
        }
        String alarmTime = ex.param("alarmTime").trim();
        if (!alarmTime.isEmpty() && minutes(alarmTime) < 0) {
            return Exchange.fail(400, "提醒时间不对：" + alarmTime);
        }
        boolean alert = false;
        if (group == null) {
            group = new JsonObject();
            group.addProperty("teacherId", Integer.parseInt(userId));
            group.add("studentIds", students(ex.state, body, userId));
            group.addProperty("createdDate", now());
            JsonObject place = schoolPlace(ex.state, ex.user());
            group.addProperty("place", State.text(place, "name"));
            group.add("latitude", place.get("latitude"));
            group.add("longitude", place.get("longitude"));
            group.add("distance", place.get("distance"));
            group.addProperty("status", !alarmTime.isEmpty());
            ex.state.insert("rollCallGroups", group);
        } else {
            // the roll call of today keeps the rule it was made with
            ruleCalls(ex.state, group, State.day(new Date()));
            alert = rollcallNum == 2 && !State.text(group, "ruleId").equals(State.text(rule, "id"));
        }
        group.addProperty("name", name);
        group.addProperty("rollcallNum", rollcallNum);
        group.addProperty("rollcallType", rollcallType);
        group.addProperty("alarmTime", ex.param("alarmModel").trim().isEmpty() ? "" : alarmTime);
        group.addProperty("alarmModel", ex.param("alarmModel").trim());
        if (rule != null) {
            group.add("ruleId", rule.get("id"));
        } else {
            group.remove("ruleId");
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("isAlert", alert);
        result.addProperty("ID", State.text(group, "id"));
        result.addProperty("message", "操作成功");
        return Exchange.ok(result);
    }

    /** ?tempGroupIds=1,2: the groups go with their roll calls, sign-ins and appeals. */
    private Exchange.Answer deleteGroups(Exchange ex) {
        List<JsonObject> groups = new ArrayList<>();
        for (String id : Exchange.list(ex.required("tempGroupIds"))) {
            groups.add(ownGroup(ex, id));
        }
        for (JsonObject group : groups) {
            for (JsonObject call : ex.state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id")))) {
                deleteCall(ex.state, call);
            }
            ex.state.delete("rollCallGroups", row -> row == group);
        }
        return done("删除成功");
    }

    /** ?tempGroupId&alarmOnOff: the group's reminder on or off. */
    private Exchange.Answer alarm(Exchange ex) {
        JsonObject group = ownGroup(ex, ex.required("tempGroupId"));
        String onOff = ex.required("alarmOnOff");
        if (!onOff.equals("true") && !onOff.equals("false")) {
            return Exchange.fail(400, "alarmOnOff只能是true或false：" + onOff);
        }
        if (State.text(group, "alarmTime").isEmpty()) {
            return Exchange.fail(400, "这个点名组没有设置提醒时间");
        }
        group.addProperty("status", Boolean.parseBoolean(onOff));
        return done(Boolean.parseBoolean(onOff) ? "开启成功" : "关闭成功");
    }

    // ---- rules ----

    /** The user's rules, newest first (List<RuleProtocol>). */
    private Exchange.Answer rules(Exchange ex) {
        String userId = ex.userId();
        List<JsonObject> rules = ex.state.rows("counsellorRules", row -> State.text(row, "userId").equals(userId)
                && !"1".equals(State.text(row, "deleteFlag")));
        rules.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate")).reversed());
        return Exchange.ok(Exchange.array(rules));
    }

    /**
     * {[id,] startTime, endTime, startFlexTime, lateTime, endFlexTime, stopTime, days}, checked as
     * the rule screens check it: the end 10 minutes after the start at least, and the second check
     * 10 minutes after the first one's on-time part (RuleDataProtocol). An edit of a rule that groups use answers
     * isAlert: their roll calls follow it from tomorrow.
     */
    private Exchange.Answer saveRule(Exchange ex, boolean edit) {
        String userId = ex.userId();
        ex.json();
        JsonObject rule = null;
        if (edit) {
            rule = ex.state.find("counsellorRules", "id", ex.required("id"));
            if (rule == null || !State.text(rule, "userId").equals(userId)) {
                return Exchange.fail(404, "没有这个点名规则：" + ex.param("id"));
            }
        }
        int start = minutes(ex.required("startTime"));
        int end = minutes(ex.required("endTime"));
        if (start < 0 || end < 0) {
            return Exchange.fail(400, "点名时间不对：" + ex.param("startTime") + "-" + ex.param("endTime"));
        }
        if (end < start + 10) {
            return Exchange.fail(400, "结束时间需大于开始时间10分钟");
        }
        int[] offsets = new int[4];
        String[] names = {"startFlexTime", "lateTime", "endFlexTime", "stopTime"};
        for (int i = 0; i < names.length; i++) {
            offsets[i] = ex.intParam(names[i], -1);
            if (offsets[i] < 1 || offsets[i] > 60) {
                return Exchange.fail(400, names[i] + "需在1到60分钟之间：" + ex.param(names[i]));
            }
        }
        if (end - offsets[2] < start + offsets[1] + 10) {
            return Exchange.fail(400, "第二次签到开始时间需大于第一次签到结束时间");
        }
        List<String> days = Exchange.list(ex.required("days"));
        for (String day : days) {
            if (!day.matches("[1-7]")) {
                return Exchange.fail(400, "点名日期不对：" + ex.param("days"));
            }
        }
        boolean alert = false;
        if (rule == null) {
            rule = new JsonObject();
            rule.addProperty("userId", userId);
            rule.addProperty("createdDate", now());
            rule.addProperty("deleteFlag", 0);
            ex.state.insert("counsellorRules", rule);
        } else {
            String ruleId = State.text(rule, "id");
            for (JsonObject group : ex.state.rows("rollCallGroups", row -> State.text(row, "ruleId").equals(ruleId))) {
                // today's roll call keeps the times it was made with
                ruleCalls(ex.state, group, State.day(new Date()));
                alert = true;
            }
        }
        rule.addProperty("startTime", clockOf(start));
        rule.addProperty("endTime", clockOf(end));
        for (int i = 0; i < names.length; i++) {
            rule.addProperty(names[i], offsets[i]);
        }
        rule.addProperty("days", String.join(",", days));
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("isAlert", alert);
        result.add("data", rule);
        return Exchange.ok(result);
    }

    /**
     * A twice-a-day group's roll call of the day, made from its rule when the day is today, one of
     * the rule's days, and the group has none yet; every student of the group gets a sign-in.
     */
    public static void ruleCalls(State state, JsonObject group, String date) {
        if (group.get("rollcallNum").getAsInt() != 2 || !date.equals(State.day(new Date()))) {
            return;
        }
        JsonObject rule = state.find("counsellorRules", "id", State.text(group, "ruleId"));
        if (rule == null || !Exchange.list(State.text(rule, "days")).contains(String.valueOf(SignApi.weekday(date)))) {
            return;
        }
        synchronized (state) {
            if (!state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id"))
                    && State.text(row, "date").equals(date)).isEmpty()) {
                return;
            }
            int start = minutes(State.text(rule, "startTime"));
            int end = minutes(State.text(rule, "endTime"));
            int startFlex = rule.get("startFlexTime").getAsInt();
            JsonObject call = new JsonObject();
            call.add("groupId", group.get("id"));
            call.addProperty("date", date);
            call.addProperty("openTime", at(date, start - startFlex));
            call.addProperty("endTime", at(date, end - rule.get("endFlexTime").getAsInt()));
            call.addProperty("secondTime", at(date, end - rule.get("endFlexTime").getAsInt()));
            call.addProperty("secondEndTime", at(date, end + rule.get("stopTime").getAsInt()));
            call.addProperty("lateTime", startFlex + rule.get("lateTime").getAsInt());
            call.add("ruleId", rule.get("id"));
            state.insert("groupRollCalls", call);
            addSignIns(state, group, call, true);
        }
    }

    // ---- temporary roll calls ----

    /** ?tempGroupId: the group's roll calls, newest first (List<InstructorProtocol>). */
    private Exchange.Answer rollCalls(Exchange ex) {
        JsonObject group = ownGroup(ex, ex.required("tempGroupId"));
        ruleCalls(ex.state, group, State.day(new Date()));
        List<JsonObject> calls = ex.state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id")));
        calls.sort(Comparator.comparing((JsonObject row) -> State.text(row, "openTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject call : calls) {
            List<JsonObject> signIns = signIns(ex.state, call);
            int signed = 0;
            for (JsonObject signIn : signIns) {
                int status = status(signIn, "status");
                signed += status == 20 || status == 50 ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", call.get("id").getAsInt());
            row.addProperty("time", State.text(call, "openTime").length() >= 16 ? State.text(call, "openTime").substring(0, 16) : "");
            row.addProperty("status", openNow(call));
            row.addProperty("total", signIns.size());
            row.addProperty("signInNum", signed);
            list.add(row);
        }
        return Exchange.ok(list);
    }

    /** ?tempGroupId: a temporary roll call from now until it is closed (at the latest, the day's end). */
    private Exchange.Answer open(Exchange ex) {
        JsonObject group = ownGroup(ex, ex.required("tempGroupId"));
        for (JsonObject call : ex.state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id")))) {
            if (openNow(call)) {
                return Exchange.fail(400, "这个点名组已有进行中的点名");
            }
        }
        String today = State.day(new Date());
        long now = System.currentTimeMillis();
        String end = today + " 23:59:59";
        JsonObject call = new JsonObject();
        call.add("groupId", group.get("id"));
        call.addProperty("date", today);
        call.addProperty("openTime", now());
        call.addProperty("endTime", end);
        call.addProperty("secondTime", "");
        call.addProperty("secondEndTime", "");
        // no late mark: the whole roll call counts as on time
        call.addProperty("lateTime", (SignApi.millis(end) - now) / 60000 + 1);
        call.addProperty("temporary", true);
        ex.state.insert("groupRollCalls", call);
        addSignIns(ex.state, group, call, false);
        return done("开启成功");
    }

    /** ?tempGroupId: the group's open roll call ends now; who has not signed is 未到. */
    private Exchange.Answer close(Exchange ex) {
        JsonObject group = ownGroup(ex, ex.required("tempGroupId"));
        List<JsonObject> open = ex.state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id"))
                && openNow(row));
        if (open.isEmpty()) {
            return Exchange.fail(400, "这个点名组没有进行中的点名");
        }
        String now = now();
        for (JsonObject call : open) {
            boolean second = !State.text(call, "secondTime").isEmpty() && within(call, "secondTime", "secondEndTime");
            if (second) {
                call.addProperty("secondEndTime", now);
            } else {
                call.addProperty("endTime", now);
                if (!State.text(call, "secondTime").isEmpty()) {
                    call.addProperty("secondTime", now);
                    call.addProperty("secondEndTime", now);
                }
            }
            for (JsonObject signIn : signIns(ex.state, call)) {
                for (String n : second ? new String[]{"2"} : new String[]{"", "2"}) {
                    if (signIn.has("status" + n) && status(signIn, "status" + n) == 10) {
                        signIn.addProperty("status" + n, 30);
                    }
                }
            }
        }
        return done("关闭成功");
    }

    /** ?counsellorIds=1&counsellorIds=2: the roll calls go with their sign-ins and appeals. */
    private Exchange.Answer deleteRollCalls(Exchange ex) {
        String userId = ex.userId();
        List<JsonObject> calls = new ArrayList<>();
        for (String id : queryValues(ex, "counsellorIds")) {
            JsonObject call = ex.state.find("groupRollCalls", "id", id);
            JsonObject group = call == null ? null : ex.state.find("rollCallGroups", "id", State.text(call, "groupId"));
            if (group == null || !State.text(group, "teacherId").equals(userId)) {
                return Exchange.fail(404, "没有这次点名：" + id);
            }
            calls.add(call);
        }
        if (calls.isEmpty()) {
            return Exchange.fail(400, "缺少参数：counsellorIds");
        }
        for (JsonObject call : calls) {
            deleteCall(ex.state, call);
        }
        return done("删除成功");
    }

    /**
     * The sign-ins of the user's latest roll call (the one open now, else the last one opened), by
     * class (List<ResultInfoCall>): the request names no roll call.
     */
    private Exchange.Answer latestRollCall(Exchange ex) {
        String userId = ex.userId();
        String now = now();
        JsonObject latest = null;
        for (JsonObject group : ex.state.rows("rollCallGroups", row -> State.text(row, "teacherId").equals(userId))) {
            for (JsonObject call : ex.state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id"))
                    && State.text(row, "openTime").compareTo(now) <= 0)) {
                if (latest == null || State.text(call, "openTime").compareTo(State.text(latest, "openTime")) > 0) {
                    latest = call;
                }
            }
        }
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        if (latest != null) {
            for (JsonObject signIn : signIns(ex.state, latest)) {
                JsonObject student = ex.state.user(State.text(signIn, "userId"));
                JsonObject clazz = ex.state.find("classes", "id", State.text(student, "classId"));
                JsonObject row = classes.computeIfAbsent(State.text(clazz, "name"), name -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("className", name);
                    c.add("classList", new JsonArray());
                    return c;
                });
                JsonObject one = new JsonObject();
                one.addProperty("id", signIn.get("id").getAsLong());
                one.addProperty("userId", student.get("id").getAsInt());
                one.addProperty("studentId", student.get("id").getAsInt());
                one.addProperty("studentName", State.text(student, "name"));
                one.addProperty("classId", State.text(student, "classId"));
                one.addProperty("status", String.valueOf(status(signIn, "status")));
                one.addProperty("signTime", SignApi.clock(State.text(signIn, "signTime")));
                one.addProperty("gpsLocation", State.text(signIn, "gpsLocation"));
                one.addProperty("gpsDetail", State.text(signIn, "gpsDetail"));
                row.getAsJsonArray("classList").add(one);
            }
        }
        return Exchange.ok(Exchange.array(new ArrayList<>(classes.values())));
    }

    /** ?ids (a sign-in)&status 20 已到 | 30 未到 | 40 请假: the counsellor's correction. */
    private Exchange.Answer updateStudent(Exchange ex) {
        JsonObject signIn = ownSignIn(ex, ex.required("ids"));
        String status = ex.required("status");
        if (!status.matches("20|30|40")) {
            return Exchange.fail(400, "状态只能是20、30或40：" + status);
        }
        signIn.addProperty("status", Integer.parseInt(status));
        return Exchange.ok();
    }

    /** ?studentId: a student of the user's groups, with the phone number to call (ResultInfoCall). */
    private Exchange.Answer phone(Exchange ex) {
        String userId = ex.userId();
        String studentId = ex.required("studentId");
        JsonObject student = ex.state.user(studentId);
        if (student == null) {
            return Exchange.fail(404, "没有这个学生：" + studentId);
        }
        if (ex.state.rows("rollCallGroups", row -> State.text(row, "teacherId").equals(userId)
                && ids(row, "studentIds").contains(studentId)).isEmpty()) {
            return Exchange.fail(403, "不是你点名组的学生：" + studentId);
        }
        JsonObject info = new JsonObject();
        info.addProperty("phoneNumber", State.text(student, "phone"));
        info.addProperty("className", State.text(ex.state.find("classes", "id", State.text(student, "classId")), "name"));
        return Exchange.json(200, info);
    }

    // ---- statistics and corrections ----

    /**
     * ?groupId&status&date: the group's students whose sign-ins of that day (yyyy-MM-dd) match the
     * filter; by month (date's yyyy-MM), those with the number of days that match, by class
     * (ClassStudentListProtocol).
     */
    private Exchange.Answer statistics(Exchange ex, boolean month) {
        JsonObject group = ownGroup(ex, ex.required("groupId"));
        int filter = filter(ex);
        String date = ex.required("date").trim();
        if (month ? date.length() < 7 : date.length() != 10) {
            return Exchange.fail(400, "日期不对：" + date);
        }
        String prefix = month ? date.substring(0, 7) : date;
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject call : groupCalls(ex.state, group, prefix)) {
            for (JsonObject signIn : signIns(ex.state, call)) {
                if (matches(group, call, signIn, filter)) {
                    String studentId = State.text(signIn, "userId");
                    counts.computeIfAbsent(studentId, id -> new int[1])[0]++;
                    rows.put(studentId, month ? null : report(ex.state, call, signIn));
                }
            }
        }
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        for (String studentId : ids(group, "studentIds")) {
            if (!counts.containsKey(studentId)) {
                continue;
            }
            JsonObject student = ex.state.user(studentId);
            JsonObject row = rows.get(studentId);
            if (row == null) {
                row = person(ex.state, student);
            }
            row.addProperty("count", counts.get(studentId)[0]);
            JsonObject clazz = classes.computeIfAbsent(State.text(row, "className"), name -> {
                JsonObject c = new JsonObject();
                c.addProperty("className", name);
                c.add("students", new JsonArray());
                return c;
            });
            clazz.getAsJsonArray("students").add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Exchange.array(new ArrayList<>(classes.values())));
        return Exchange.ok(data);
    }

    /** ?groupId&stuId&status&date: the days of date's month on which the student matches the filter. */
    private Exchange.Answer monthDetails(Exchange ex) {
        JsonObject group = ownGroup(ex, ex.required("groupId"));
        String studentId = ex.required("stuId");
        int filter = filter(ex);
        String date = ex.required("date").trim();
        if (date.length() < 7) {
            return Exchange.fail(400, "日期不对：" + date);
        }
        List<JsonObject> calls = groupCalls(ex.state, group, date.substring(0, 7));
        calls.sort(Comparator.comparing(row -> State.text(row, "date")));
        JsonArray list = new JsonArray();
        for (JsonObject call : calls) {
            for (JsonObject signIn : signIns(ex.state, call)) {
                if (State.text(signIn, "userId").equals(studentId) && matches(group, call, signIn, filter)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("date", State.text(call, "date"));
                    row.addProperty("stuId", Integer.parseInt(studentId));
                    row.addProperty("groupId", group.get("id").getAsInt());
                    row.addProperty("label", State.text(call, "date") + " " + WEEKDAYS[SignApi.weekday(State.text(call, "date")) - 1]);
                    list.add(row);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Exchange.ok(data);
    }

    /** ?stuId&groupId&date: the student's sign-ins of the group's roll calls that day (RollCallListProtocol). */
    private Exchange.Answer studentDay(Exchange ex) {
        JsonObject group = ownGroup(ex, ex.required("groupId"));
        String studentId = ex.required("stuId");
        String date = ex.required("date").trim();
        JsonArray list = new JsonArray();
        for (JsonObject call : groupCalls(ex.state, group, date)) {
            for (JsonObject signIn : signIns(ex.state, call)) {
                if (State.text(signIn, "userId").equals(studentId)) {
                    list.add(report(ex.state, call, signIn));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Exchange.ok(data);
    }

    /**
     * ?id (a sign-in)&status: the first check 60 已到, 10 迟到, 40 请假, 20 缺卡; the second check
     * 70 已到, 50 请假, 30 缺卡.
     */
    private Exchange.Answer updateStatus(Exchange ex) {
        JsonObject signIn = ownSignIn(ex, ex.required("id"));
        int[][] codes = {{60, 20}, {10, 50}, {40, 40}, {20, 30}, {70, 20}, {50, 40}, {30, 30}};
        int code = ex.intParam("status", -1);
        for (int i = 0; i < codes.length; i++) {
            if (codes[i][0] == code) {
                signIn.addProperty(i < 4 ? "status" : "status2", codes[i][1]);
                return Exchange.ok();
            }
        }
        return Exchange.fail(400, "状态不对：" + ex.param("status"));
    }

    /** ?ids=1,2 (sign-ins)&status 10 已到 | 20 请假 | 30 缺卡: every check of each sign-in. */
    private Exchange.Answer updateStatusBatch(Exchange ex) {
        List<JsonObject> signIns = new ArrayList<>();
        for (String id : Exchange.list(ex.required("ids"))) {
            signIns.add(ownSignIn(ex, id));
        }
        int code = ex.intParam("status", -1);
        int status = code == 10 ? 20 : code == 20 ? 40 : code == 30 ? 30 : -1;
        if (status < 0) {
            return Exchange.fail(400, "状态只能是10、20或30：" + ex.param("status"));
        }
        for (JsonObject signIn : signIns) {
            JsonObject call = ex.state.find("groupRollCalls", "id", State.text(signIn, "rollCallId"));
            signIn.addProperty("status", status);
            if (!State.text(call, "secondTime").isEmpty()) {
                signIn.addProperty("status2", status);
            }
        }
        return Exchange.ok();
    }

    /** Whether a sign-in matches a statistics filter (see the top). */
    private static boolean matches(JsonObject group, JsonObject call, JsonObject signIn, int filter) {
        boolean two = group.get("rollcallNum").getAsInt() == 2;
        int first = status(signIn, "status");
        int second = status(signIn, "status2");
        boolean firstMissed = first == 30 || (first == 10 && ended(call, "endTime"));
        boolean secondMissed = two && (second == 30 || (second == 10 && ended(call, "secondEndTime")));
        switch (filter) {
            case 10:
                return first == 50;
            case 20:
                return firstMissed;
            case 30:
                return secondMissed;
            case 40:
                return first == 40 || (two && second == 40);
            default:
                return first == 20 && (!two || second == 20);
        }
    }

    /** The status filter 10..50 of the request (else 400). */
    private static int filter(Exchange ex) {
        int filter = ex.intParam("status", -1);
        if (filter % 10 != 0 || filter < 10 || filter > 50) {
            throw Exchange.fail(400, "状态只能是10到50：" + ex.param("status"));
        }
        return filter;
    }

    /** A sign-in as StudentProtocol / RollCallProtocol. */
    private static JsonObject report(State state, JsonObject call, JsonObject signIn) {
        JsonObject row = person(state, state.user(State.text(signIn, "userId")));
        row.addProperty("id", signIn.get("id").getAsInt());
        row.addProperty("firstTime", SignApi.clock(State.text(call, "openTime")));
        row.addProperty("lateTime", SignApi.clock(State.text(call, "endTime")));
        row.addProperty("secondTime", SignApi.clock(State.text(call, "secondTime")));
        row.addProperty("endTime", SignApi.clock(State.text(call, "secondEndTime")));
        for (String n : new String[]{"", "2"}) {
            row.addProperty("status" + n, status(signIn, "status" + n));
            row.addProperty("signTime" + n, SignApi.clock(State.text(signIn, "signTime" + n)));
            row.addProperty("gpsLocation" + n, State.text(signIn, "gpsLocation" + n));
            row.addProperty("gpsDetail" + n, State.text(signIn, "gpsDetail" + n));
            row.addProperty("haveReport" + n, State.text(signIn, "signTime" + n).isEmpty() ? 0 : 1);
        }
        return row;
    }

    private static JsonObject person(State state, JsonObject student) {
        JsonObject row = new JsonObject();
        row.addProperty("studentId", student.get("id").getAsInt());
        row.addProperty("studentName", State.text(student, "name"));
        row.addProperty("avatar", State.text(student, "avatar"));
        row.addProperty("className", State.text(state.find("classes", "id", State.text(student, "classId")), "name"));
        return row;
    }

    // ---- lookups ----

    /** The user's group of that id: else 404. */
    private static JsonObject ownGroup(Exchange ex, String id) {
        JsonObject group = ex.state.find("rollCallGroups", "id", id);
        if (group == null || !State.text(group, "teacherId").equals(ex.userId())) {
            throw Exchange.fail(404, "没有这个点名组：" + id);
        }
        return group;
    }

    /** A sign-in of a roll call of the user's groups: else 404. */
    private static JsonObject ownSignIn(Exchange ex, String id) {
        JsonObject signIn = ex.state.find("groupSignIns", "id", id);
        JsonObject call = signIn == null ? null : ex.state.find("groupRollCalls", "id", State.text(signIn, "rollCallId"));
        JsonObject group = call == null ? null : ex.state.find("rollCallGroups", "id", State.text(call, "groupId"));
        if (group == null || !State.text(group, "teacherId").equals(ex.userId())) {
            throw Exchange.fail(404, "没有这次打卡：" + id);
        }
        return signIn;
    }

    /** A group's roll calls of a day, or of a month ("yyyy-MM"). */
    private static List<JsonObject> groupCalls(State state, JsonObject group, String dateOrMonth) {
        if (dateOrMonth.length() == 10) {
            ruleCalls(state, group, dateOrMonth);
        }
        return state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id"))
                && State.text(row, "date").startsWith(dateOrMonth));
    }

    private static List<JsonObject> signIns(State state, JsonObject call) {
        return state.rows("groupSignIns", row -> State.text(row, "rollCallId").equals(State.text(call, "id")));
    }

    /** One 未提交 sign-in per student of the group. */
    private static void addSignIns(State state, JsonObject group, JsonObject call, boolean two) {
        for (String studentId : ids(group, "studentIds")) {
            JsonObject signIn = new JsonObject();
            signIn.add("rollCallId", call.get("id"));
            signIn.addProperty("userId", Integer.parseInt(studentId));
            signIn.addProperty("status", 10);
            if (two) {
                signIn.addProperty("status2", 10);
            }
            state.insert("groupSignIns", signIn);
        }
    }

    private static void deleteCall(State state, JsonObject call) {
        for (JsonObject signIn : signIns(state, call)) {
            state.delete("signAppeals", row -> State.text(row, "signInId").equals(State.text(signIn, "id")));
        }
        state.delete("groupSignIns", row -> State.text(row, "rollCallId").equals(State.text(call, "id")));
        state.delete("groupRollCalls", row -> row == call);
    }

    /** The students a new group names (studentList, else classIds), else those of the classes the user heads. */
    private static JsonArray students(State state, JsonObject body, String userId) {
        List<String> classIds = new ArrayList<>();
        JsonArray named = new JsonArray();
        if (body.has("studentList") && body.get("studentList").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("studentList")) {
                if (state.user(id.getAsString()) == null) {
                    throw Exchange.fail(404, "没有这个学生：" + id.getAsString());
                }
                named.add(id.getAsInt());
            }
            return named;
        }
        if (body.has("classIds") && body.get("classIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("classIds")) {
                classIds.add(id.getAsString());
            }
        } else {
            for (JsonObject clazz : state.rows("classes", row -> State.text(row, "headTeacherId").equals(userId))) {
                classIds.add(State.text(clazz, "id"));
            }
        }
        for (JsonObject student : state.rows("users", row -> "ROLE_STUDENT".equals(State.text(row, "role"))
                && classIds.contains(State.text(row, "classId")))) {
            named.add(student.get("id").getAsInt());
        }
        return named;
    }

    /** The roll-call place of the user's school. */
    private static JsonObject schoolPlace(State state, JsonObject user) {
        JsonObject college = state.find("colleges", "id", State.text(user, "collegeId"));
        JsonObject place = state.find("rollCallPlaces", "organId", State.text(college, "organId"));
        if (place == null) {
            throw Exchange.fail(400, "学校没有设置点名地点");
        }
        return place;
    }

    private static List<String> ids(JsonObject row, String field) {
        List<String> ids = new ArrayList<>();
        if (row.has(field) && row.get(field).isJsonArray()) {
            for (JsonElement id : row.getAsJsonArray(field)) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** Every value of a query parameter that the request repeats (name=1&name=2). */
    private static List<String> queryValues(Exchange ex, String name) {
        List<String> values = new ArrayList<>();
        int mark = ex.url.indexOf('?');
        for (String pair : mark < 0 ? new String[0] : ex.url.substring(mark + 1).split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    values.addAll(Exchange.list(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw Exchange.fail(400, "参数不对：" + pair);
            }
        }
        return values;
    }

    private static Exchange.Answer done(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("message", message);
        return Exchange.ok(result);
    }

    // ---- times ----

    private static int status(JsonObject signIn, String field) {
        return signIn.has(field) ? signIn.get(field).getAsInt() : 10;
    }

    /** Now between the roll call's opening and its last check's end. */
    private static boolean openNow(JsonObject call) {
        return within(call, "openTime", "endTime") || (!State.text(call, "secondTime").isEmpty() && within(call, "secondTime", "secondEndTime"));
    }

    private static boolean within(JsonObject call, String from, String to) {
        long now = System.currentTimeMillis();
        return now >= SignApi.millis(State.text(call, from)) && now <= SignApi.millis(State.text(call, to));
    }

    private static boolean ended(JsonObject call, String to) {
        return !State.text(call, to).isEmpty() && System.currentTimeMillis() > SignApi.millis(State.text(call, to));
    }

    /** Minutes of the day of "H:mm", or -1. */
    static int minutes(String time) {
        String[] parts = time.trim().split(":");
        try {
            int hours = Integer.parseInt(parts[0]);
            int minutes = parts.length == 2 ? Integer.parseInt(parts[1]) : -1;
            return hours >= 0 && hours < 24 && minutes >= 0 && minutes < 60 ? hours * 60 + minutes : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String clockOf(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** "yyyy-MM-dd HH:mm:ss" of a day plus minutes (which may reach into the day before or after). */
    private static String at(String date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
