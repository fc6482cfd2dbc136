/*
 * Part of the stand-in of the school's servers (see StubServer): roll calls and sign-ins of
 * students (by position and by number), attendance records and missed-punch appeals.
 *
 * Tables (seeds in data/sign.json; times "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd"):
 *
 *   rollCalls        a teacher's roll call of one lesson on one day:
 *                    {id, scheduleId, date, rollcallType "automatic" (by position) | "number",
 *                     code (the number, for "number"), beginTime, endTime (sign-ins taken between),
 *                     lateTime (minutes after beginTime from which a sign-in is late),
 *                     distance (metres from the lesson's classroom within which a position counts)}
 *   attendances      one student's attendance of one lesson on one day (read by others):
 *                    {id, userId, scheduleId, date, type "1" 已到 "2" 旷课 "3" 迟到 "4" 请假 "5" 早退,
 *                     signTime}
 *   rollCallGroups   a counsellor's roll-call group (早操, 晚自习, ...):
 *                    {id, name, teacherId, studentIds [..], rollcallType 10 早操 20 晚自习 30 晚查寝
 *                     40 外出实习 50 其它, rollcallNum 1 | 2 (checks a day), alarmTime "H:mm",
 *                     alarmModel "1,3,5" (weekdays, 1 = Monday), status (alarm on), createdDate,
 *                     place, latitude, longitude, distance (metres around the place that count),
 *                     ruleId (a twice-a-day group's rule: CounsellorApi makes its roll calls)}
 *   groupRollCalls   one roll call of a group on one day:
 *                    {id, groupId, date, openTime, endTime (first check), secondTime,
 *                     secondEndTime (second check, when rollcallNum is 2), lateTime (minutes
 *                     after openTime from which a first check is late)}
 *   groupSignIns     one student's sign-in to a group roll call (its id is the app's signInId):
 *                    {id, rollCallId, userId, status, signTime, gpsLocation, gpsDetail (first
 *                     check), status2, signTime2, gpsLocation2, gpsDetail2 (second check)};
 *                    status 10 未提交 20 已到 30 未到 40 请假 50 迟到
 *   signAppeals      a student's appeal of a missed punch:
 *                    {id, userId, signInId, times 1 | 2 (which check), content, appealFiles
 *                     [{fileSrc, type, fileName, fileSize}], type, appealStatus 10 待审核 20 成功
 *                     30 失败, createdDate, inspectorId}
 *
 * A sign-in ("reportEver") names a lesson (scheduleId, with a position or the number) or a group
 * sign-in (signInId, with a position); it is taken only inside the roll call's time, from the
 * student on its list, near enough to the classroom or place, with the right number.
 * groupFor() gives a group as the app reads it (RollCallProtocol), for other handler groups too.
 * MessageApi answers a roll-call message (module "rollcallever", data {"groupId"}) with it, so
 * the message shows the group as it stands now (seeded: 张小明's message of 软件1901晚自习).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignApi extends Api {

    private static final String V1 = "/diandian_api/api/phone/v1";
    private static final String V2 = "/diandian_api/api/phone/v2";
    private static final Pattern POSITION = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*-\\s*(-?\\d+(?:\\.\\d+)?)\\s*");

    public SignApi() {
        on("GET", V1 + "/students/signCourse", this::signCourses);
        on("POST", V1 + "/student/reportEver", this::sign);
        on("GET", V1 + "/rollcall/student/getAllRollCallStats", this::todayStats);
        on("GET", V1 + "/student/Schedule/get", this::records);
        on("GET", V2 + "/counsellor/student/getRollCallGroup", this::groups);
        on("GET", V2 + "/counsellor/student/getRollCall", this::reports);
        on("POST", V2 + "/appeal/student/create", this::createAppeal);
        on("GET", V2 + "/appeal/student/getlist", this::appeals);
    }

    // ---- lessons ----

    /** Today's roll calls of the student's lessons, and whether each takes a sign-in now. */
    private Exchange.Answer signCourses(Exchange ex) {
        String userId = ex.userId();
        String today = State.day(new Date());
        List<JsonObject> calls = ex.state.rows("rollCalls", row -> State.text(row, "date").equals(today)
                && onList(ex.state, State.text(row, "scheduleId"), userId));
        calls.sort(Comparator.comparing(row -> State.text(row, "beginTime")));
        JsonArray list = new JsonArray();
        for (JsonObject call : calls) {
            JsonObject schedule = ex.state.find("schedules", "id", State.text(call, "scheduleId"));
            JsonObject classroom = ex.state.find("classrooms", "id", State.text(schedule, "classroomId"));
            JsonObject attendance = attendance(ex.state, userId, State.text(call, "scheduleId"), today);
            JsonObject course = new JsonObject();
            course.addProperty("id", call.get("id").getAsInt());
            course.addProperty("scheduleId", schedule.get("id").getAsInt());
            course.addProperty("courseName", courseName(ex.state, schedule));
            course.addProperty("classBeginTime", clock(State.text(call, "beginTime")));
            course.addProperty("classEndTime", clock(State.text(call, "endTime")));
            course.addProperty("classRoom", State.text(classroom, "name"));
            course.addProperty("address", State.text(classroom, "building"));
            course.addProperty("localtion", (State.text(classroom, "building") + " " + State.text(classroom, "name")).trim());
            course.addProperty("rollcallType", State.text(call, "rollcallType"));
            course.addProperty("lateTime", call.get("lateTime").getAsInt());
            // "0": not signed yet
            course.addProperty("type", attendance == null ? "0" : State.text(attendance, "type"));
            course.addProperty("canReport", attendance == null && open(call, "beginTime", "endTime"));
            list.add(course);
        }
        return Exchange.ok(list);
    }

    /** A sign-in: to a lesson's roll call (scheduleId) or to a group roll call (signInId). */
    private Exchange.Answer sign(Exchange ex) {
        JsonObject user = ex.user();
        ex.json();
        if (!ex.param("signInId").isEmpty()) {
            return signGroup(ex, user);
        }
        String scheduleId = ex.required("scheduleId");
        String userId = State.text(user, "id");
        String today = State.day(new Date());
        JsonObject call = null;
        for (JsonObject row : ex.state.rows("rollCalls", row -> State.text(row, "scheduleId").equals(scheduleId)
                && State.text(row, "date").equals(today))) {
            call = row;
        }
        if (call == null) {
            return Exchange.fail(400, "这节课没有发起点名");
        }
        if (!onList(ex.state, scheduleId, userId)) {
            return Exchange.fail(400, "你不在这节课的名单里");
        }
        JsonObject attendance = attendance(ex.state, userId, scheduleId, today);
        if (attendance != null) {
            return Exchange.fail(400, "4".equals(State.text(attendance, "type")) ? "这节课你已请假，不用签到" : "这节课你已经签过到了");
        }
        Exchange.Answer closed = window(call, "beginTime", "endTime");
        if (closed != null) {
            return closed;
        }
        String gpsLocation = ex.param("gpsLocation");
        if ("automatic".equals(State.text(call, "rollcallType"))) {
            JsonObject schedule = ex.state.find("schedules", "id", scheduleId);
            JsonObject classroom = ex.state.find("classrooms", "id", State.text(schedule, "classroomId"));
            Exchange.Answer far = near(ex.required("gpsLocation"), classroom, call, "教室");
            if (far != null) {
                return far;
            }
        } else if (!State.text(call, "code").equals(ex.required("code").trim())) {
            return Exchange.fail(400, "签到数字不对，请向老师确认");
        }
        boolean late = late(call, "beginTime");
        String now = now();
        JsonObject row = new JsonObject();
        row.addProperty("userId", Integer.parseInt(userId));
        row.addProperty("scheduleId", Integer.parseInt(scheduleId));
        row.addProperty("date", today);
        row.addProperty("type", late ? "3" : "1");
        row.addProperty("signTime", now);
        ex.state.insert("attendances", row);
        return signed(late, gpsLocation, ex.param("gpsDetail"), now);
    }

    /** The answer of a sign-in that was taken (CommonNewProtocol: data.data). */
    private static Exchange.Answer signed(boolean late, String gpsLocation, String gpsDetail, String signTime) {
        JsonObject bean = new JsonObject();
        bean.addProperty("status", late ? 50 : 20);
        bean.addProperty("type", late ? 3 : 1);
        bean.addProperty("gpsLocation", gpsLocation);
        bean.addProperty("gpsDetail", gpsDetail);
        bean.addProperty("signTime", signTime);
        JsonObject data = new JsonObject();
        data.add("data", bean);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", "200");
        body.addProperty("message", late ? "签到成功，迟到" : "签到成功");
        body.add("data", data);
        return Exchange.json(200, body);
    }

    /** 今日考勤: a student's attendances today by type; a teacher's, of the lessons they teach. */
    private Exchange.Answer todayStats(Exchange ex) {
        JsonObject user = ex.user();
        String userId = State.text(user, "id");
        String today = State.day(new Date());
        boolean teacher = State.text(user, "role").equals("ROLE_TEACHER");
        int[] counts = new int[6];
        for (JsonObject row : ex.state.rows("attendances", row -> State.text(row, "date").equals(today))) {
            if (teacher ? teaches(ex.state, State.text(row, "scheduleId"), userId) : State.text(row, "userId").equals(userId)) {
                int type = row.get("type").getAsInt();
                if (type >= 1 && type <= 5) {
                    counts[type]++;
                }
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("normacount", counts[1]);
        stats.addProperty("truancycount", counts[2]);
        stats.addProperty("latecount", counts[3]);
        stats.addProperty("askforleavecount", counts[4]);
        stats.addProperty("leavecount", counts[5]);
        JsonObject data = new JsonObject();
        data.add("data", stats);
        return Exchange.ok(data);
    }

    /**
     * 我的考勤: the student's attendances of a semester (the current one when semesterId is empty),
     * of courses whose name holds courseName, of one type (typeId, 0 or absent for all), newest
     * first, 20 a page (offset is the page number), grouped by month.
     */
    private Exchange.Answer records(Exchange ex) {
        String userId = ex.userId();
        String semesterId = ex.param("semesterId").trim();
        JsonObject semester = semesterId.isEmpty() ? ex.state.find("semesters", "current", true)
                : ex.state.find("semesters", "id", semesterId);
        if (semester == null) {
            return Exchange.fail(404, "没有这个学期：" + semesterId);
        }
        String courseName = ex.param("courseName").trim();
        int typeId = ex.intParam("typeId", 0);
        List<JsonObject> rows = ex.state.rows("attendances", row -> {
            if (!State.text(row, "userId").equals(userId) || (typeId != 0 && row.get("type").getAsInt() != typeId)) {
                return false;
            }
            String date = State.text(row, "date");
            if (date.compareTo(State.text(semester, "startDate")) < 0 || date.compareTo(State.text(semester, "endDate")) > 0) {
                return false;
            }
            JsonObject schedule = ex.state.find("schedules", "id", State.text(row, "scheduleId"));
            return schedule != null && courseName(ex.state, schedule).contains(courseName);
        });
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "date"))
                .thenComparing(row -> State.text(row, "signTime")).reversed());
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonElement element : Exchange.page(rows, ex.intParam("offset", 1), 20)) {
            JsonObject row = element.getAsJsonObject();
            String date = State.text(row, "date");
            JsonObject month = months.computeIfAbsent(date.substring(0, 7), key -> {
                JsonObject m = new JsonObject();
                m.addProperty("year", key.substring(0, 4));
                m.addProperty("month", String.valueOf(Integer.parseInt(key.substring(5))));
                m.add("data", new JsonArray());
                return m;
            });
            JsonObject schedule = ex.state.find("schedules", "id", State.text(row, "scheduleId"));
            JsonObject teachingClass = ex.state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
            JsonObject record = new JsonObject();
            record.addProperty("typeId", row.get("type").getAsInt());
            record.addProperty("courseName", courseName(ex.state, schedule));
            record.addProperty("teach_time", date);
            record.addProperty("periodName", State.text(schedule, "periodFrom") + "-" + State.text(schedule, "periodTo"));
            record.addProperty("name", State.text(ex.state.user(State.text(teachingClass, "teacherId")), "name"));
            record.addProperty("dayWeek", weekday(date));
            record.addProperty("scheduleId", State.text(row, "scheduleId"));
            month.getAsJsonArray("data").add(record);
        }
        return Exchange.ok(Exchange.array(new ArrayList<>(months.values())));
    }

    // ---- counsellors' roll-call groups ----

    /** The groups the user is on (or, for their counsellor, leads), with today's sign-ins. */
    private Exchange.Answer groups(Exchange ex) {
        String userId = ex.userId();
        JsonArray list = new JsonArray();
        for (JsonObject group : ex.state.rows("rollCallGroups", group -> ids(group, "studentIds").contains(userId)
                || State.text(group, "teacherId").equals(userId))) {
            list.add(groupFor(ex.state, group, userId));
        }
        return Exchange.ok(list);
    }

    /** The user's sign-ins of one group on one day (date "yyyy-MM-dd", today when absent). */
    private Exchange.Answer reports(Exchange ex) {
        String userId = ex.userId();
        JsonObject group = ex.state.find("rollCallGroups", "id", ex.required("groupId"));
        if (group == null) {
            return Exchange.fail(404, "没有这个点名群组：" + ex.param("groupId"));
        }
        String date = ex.param("date").trim().isEmpty() ? State.day(new Date()) : ex.param("date").trim();
        return Exchange.ok(reportList(ex.state, group, userId, date));
    }

    /** A group as the app reads it (RollCallProtocol), with the user's sign-ins of today. */
    public static JsonObject groupFor(State state, JsonObject group, String userId) {
        String today = State.day(new Date());
        JsonObject teacher = state.user(State.text(group, "teacherId"));
        JsonObject rule = null;
        String opened = State.text(group, "createdDate");
        boolean isOpen = false;
        for (JsonObject call : calls(state, group, today)) {
            rule = call;
            opened = State.text(call, "openTime");
            isOpen |= openCall(call);
        }
        JsonObject protocol = new JsonObject();
        protocol.addProperty("groupId", group.get("id").getAsInt());
        protocol.addProperty("groupName", State.text(group, "name"));
        protocol.addProperty("teacherName", State.text(teacher, "name"));
        protocol.addProperty("rollcallType", group.get("rollcallType").getAsInt());
        protocol.addProperty("rollcallNum", group.get("rollcallNum").getAsInt());
        protocol.addProperty("alarmTime", State.text(group, "alarmTime"));
        protocol.addProperty("alarmModel", State.text(group, "alarmModel"));
        protocol.addProperty("openTime", String.valueOf(millis(opened)));
        protocol.addProperty("isOpen", isOpen);
        protocol.addProperty("haveRead", true);
        if (rule != null) {
            protocol.addProperty("firstTime", clock(State.text(rule, "openTime")));
            protocol.addProperty("lateTime", clock(State.text(rule, "endTime")));
            protocol.addProperty("secondTime", clock(State.text(rule, "secondTime")));
            protocol.addProperty("endTime", clock(State.text(rule, group.get("rollcallNum").getAsInt() == 2 ? "secondEndTime" : "endTime")));
        }
        protocol.add("reportList", reportList(state, group, userId, today));
        return protocol;
    }

    /** The user's sign-ins of a group's roll calls on a day (RollCallProtocol.Report), oldest first. */
    private static JsonArray reportList(State state, JsonObject group, String userId, String date) {
        JsonArray reports = new JsonArray();
        boolean two = group.get("rollcallNum").getAsInt() == 2;
        for (JsonObject call : calls(state, group, date)) {
            for (JsonObject signIn : state.rows("groupSignIns", row -> State.text(row, "rollCallId").equals(State.text(call, "id"))
                    && State.text(row, "userId").equals(userId))) {
                JsonObject report = new JsonObject();
                report.addProperty("id", signIn.get("id").getAsInt());
                report.addProperty("counsellorId", State.text(group, "teacherId"));
                report.addProperty("openTime", clock(State.text(call, "openTime")));
                report.addProperty("firstTime", clock(State.text(call, "openTime")));
                report.addProperty("lateTime", clock(State.text(call, "endTime")));
                report.addProperty("secondTime", clock(State.text(call, "secondTime")));
                report.addProperty("endTime", clock(State.text(call, two ? "secondEndTime" : "endTime")));
                report.addProperty("isOpen", openCall(call));
                for (String n : new String[]{"", "2"}) {
                    report.addProperty("status" + n, signIn.has("status" + n) ? signIn.get("status" + n).getAsInt() : 10);
                    report.addProperty("signTime" + n, clock(State.text(signIn, "signTime" + n)));
                    report.addProperty("gpsLocation" + n, State.text(signIn, "gpsLocation" + n));
                    report.addProperty("gpsDetail" + n, State.text(signIn, "gpsDetail" + n));
                    report.addProperty("haveReport" + n, State.text(signIn, "signTime" + n).isEmpty() ? 0 : 1);
                }
                reports.add(report);
            }
        }
        return reports;
    }

    /** A sign-in to a group roll call: its first check, or its second while that one is open. */
    private Exchange.Answer signGroup(Exchange ex, JsonObject user) {
        JsonObject signIn = ex.state.find("groupSignIns", "id", ex.param("signInId"));
        if (signIn == null || !State.text(signIn, "userId").equals(State.text(user, "id"))) {
            return Exchange.fail(404, "没有这次打卡：" + ex.param("signInId"));
        }
        JsonObject call = ex.state.find("groupRollCalls", "id", State.text(signIn, "rollCallId"));
        JsonObject group = ex.state.find("rollCallGroups", "id", State.text(call, "groupId"));
        String n = "";
        Exchange.Answer closed = window(call, "openTime", "endTime");
        if (closed != null && group.get("rollcallNum").getAsInt() == 2 && window(call, "secondTime", "secondEndTime") == null) {
            n = "2";
            closed = null;
        }
        if (closed != null) {
            return closed;
        }
        if (!State.text(signIn, "signTime" + n).isEmpty()) {
            return Exchange.fail(400, "这次已经打过卡了");
        }
        String gpsLocation = ex.required("gpsLocation");
        Exchange.Answer far = near(gpsLocation, group, group, "打卡地点");
        if (far != null) {
            return far;
        }
        boolean late = n.isEmpty() && late(call, "openTime");
        String now = now();
        signIn.addProperty("status" + n, late ? 50 : 20);
        signIn.addProperty("signTime" + n, now);
        signIn.addProperty("gpsLocation" + n, gpsLocation);
        signIn.addProperty("gpsDetail" + n, ex.param("gpsDetail"));
        return signed(late, gpsLocation, ex.param("gpsDetail"), now);
    }

    // ---- missed-punch appeals ----

    /** {content, appealFiles, counsellorDTO {signInId, times}, type}: the content is required. */
    private Exchange.Answer createAppeal(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject body = ex.json();
        String content = ex.required("content");
        JsonObject dto = body.has("counsellorDTO") && body.get("counsellorDTO").isJsonObject()
                ? body.getAsJsonObject("counsellorDTO") : new JsonObject();
        JsonObject signIn = ex.state.find("groupSignIns", "id", State.text(dto, "signInId"));
        if (signIn == null || !State.text(signIn, "userId").equals(State.text(user, "id"))) {
            return Exchange.fail(404, "没有这次打卡：" + State.text(dto, "signInId"));
        }
        int times = "2".equals(State.text(dto, "times")) ? 2 : 1;
        JsonObject appeal = new JsonObject();
        appeal.addProperty("userId", user.get("id").getAsInt());
        appeal.addProperty("signInId", signIn.get("id").getAsInt());
        appeal.addProperty("times", times);
        appeal.addProperty("content", content);
        appeal.add("appealFiles", body.has("appealFiles") && body.get("appealFiles").isJsonArray()
                ? body.getAsJsonArray("appealFiles") : new JsonArray());
        appeal.addProperty("type", State.text(body, "type"));
        appeal.addProperty("appealStatus", 10);
        appeal.addProperty("createdDate", now());
        ex.state.insert("signAppeals", appeal);
        return Exchange.ok();
    }

    /** The student's appeals, newest first, of one status (appealStatus 0: all), paged. */
    private Exchange.Answer appeals(Exchange ex) {
        JsonObject user = ex.user();
        String userId = State.text(user, "id");
        int status = ex.intParam("appealStatus", 0);
        int pageNumber = ex.intParam("pageNumber", 1);
        int pageSize = ex.intParam("pageSize", 10);
        List<JsonObject> rows = ex.state.rows("signAppeals", row -> State.text(row, "userId").equals(userId)
                && (status == 0 || row.get("appealStatus").getAsInt() == status));
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate"))
                .thenComparing(row -> row.get("id").getAsLong()).reversed());
        JsonObject clazz = ex.state.find("classes", "id", State.text(user, "classId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : Exchange.page(rows, pageNumber, pageSize)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject signIn = ex.state.find("groupSignIns", "id", State.text(row, "signInId"));
            JsonObject call = ex.state.find("groupRollCalls", "id", State.text(signIn, "rollCallId"));
            JsonObject group = ex.state.find("rollCallGroups", "id", State.text(call, "groupId"));
            boolean second = row.get("times").getAsInt() == 2;
            String from = State.text(call, second ? "secondTime" : "openTime");
            JsonObject report = new JsonObject();
            report.addProperty("groupId", group.get("id").getAsInt());
            report.addProperty("groupName", State.text(group, "name"));
            report.addProperty("rollcallType", group.get("rollcallType").getAsInt());
            report.addProperty("openTime", String.valueOf(millis(from)));
            report.addProperty("startEndTime", clock(from) + "-" + clock(State.text(call, second ? "secondEndTime" : "endTime")));
            report.addProperty("times", row.get("times").getAsInt());
            String statusField = second ? "status2" : "status";
            report.addProperty("status", signIn.has(statusField) ? signIn.get(statusField).getAsInt() : 10);
            report.addProperty("signInId", signIn.get("id").getAsInt());
            JsonObject appeal = new JsonObject();
            appeal.addProperty("id", row.get("id").getAsInt());
            appeal.addProperty("applicantId", userId);
            appeal.addProperty("applicantName", State.text(user, "name"));
            appeal.addProperty("avatar", State.text(user, "avatar"));
            appeal.addProperty("className", State.text(clazz, "name"));
            appeal.addProperty("content", State.text(row, "content"));
            appeal.add("appealFiles", row.get("appealFiles"));
            appeal.addProperty("type", State.text(row, "type"));
            appeal.addProperty("appealStatus", row.get("appealStatus").getAsInt());
            appeal.addProperty("appealDate", State.text(call, "date"));
            appeal.addProperty("createdDate", State.text(row, "createdDate"));
            appeal.addProperty("inspectorId", State.text(group, "teacherId"));
            appeal.addProperty("inspectorName", State.text(ex.state.user(State.text(group, "teacherId")), "name"));
            appeal.add("data", report);
            list.add(appeal);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalElements", rows.size());
        page.addProperty("totalPages", Exchange.totalPages(rows.size(), pageSize));
        JsonObject data = new JsonObject();
        data.add("data", Exchange.array(list));
        data.add("page", page);
        return Exchange.ok(data);
    }

    // ---- rules ----

    /** Refused unless now lies between the two times of the row. */
    private static Exchange.Answer window(JsonObject row, String from, String to) {
        long now = System.currentTimeMillis();
        if (State.text(row, from).isEmpty() || now < millis(State.text(row, from))) {
            return Exchange.fail(400, "签到还没有开始");
        }
        if (now > millis(State.text(row, to))) {
            return Exchange.fail(400, "签到已经结束");
        }
        return null;
    }

    private static boolean open(JsonObject row, String from, String to) {
        return window(row, from, to) == null;
    }

    private static boolean openCall(JsonObject call) {
        return open(call, "openTime", "endTime") || open(call, "secondTime", "secondEndTime");
    }

    /** After the first lateTime minutes from the start. */
    private static boolean late(JsonObject row, String from) {
        return System.currentTimeMillis() > millis(State.text(row, from)) + row.get("lateTime").getAsLong() * 60000L;
    }

    /** Refused when the position "latitude-longitude" lies farther from the place than allowed. */
    private static Exchange.Answer near(String position, JsonObject place, JsonObject rule, String what) {
        Matcher m = POSITION.matcher(position);
        if (!m.matches()) {
            return Exchange.fail(400, "位置格式不对：" + position);
        }
        double metres = metres(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)),
                place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
        if (metres > rule.get("distance").getAsDouble()) {
            return Exchange.fail(400, "不在签到范围内：距" + what + "约" + Math.round(metres) + "米");
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- lookups ----

    /** The student is in the teaching class of the lesson. */
    private static boolean onList(State state, String scheduleId, String userId) {
        JsonObject schedule = state.find("schedules", "id", scheduleId);
        JsonObject teachingClass = schedule == null ? null : state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
        return teachingClass != null && ids(teachingClass, "studentIds").contains(userId);
    }

    private static boolean teaches(State state, String scheduleId, String userId) {
        JsonObject schedule = state.find("schedules", "id", scheduleId);
        JsonObject teachingClass = schedule == null ? null : state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
        return teachingClass != null && State.text(teachingClass, "teacherId").equals(userId);
    }

    private static JsonObject attendance(State state, String userId, String scheduleId, String date) {
        for (JsonObject row : state.rows("attendances", row -> State.text(row, "userId").equals(userId)
                && State.text(row, "scheduleId").equals(scheduleId) && State.text(row, "date").equals(date))) {
            return row;
        }
        return null;
    }

    private static String courseName(State state, JsonObject schedule) {
        JsonObject teachingClass = state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
        return State.text(state.find("courses", "id", State.text(teachingClass, "courseId")), "name");
    }

    /** A group's roll calls on a day, by their opening time (a rule's roll call of today made first). */
    private static List<JsonObject> calls(State state, JsonObject group, String date) {
        CounsellorApi.ruleCalls(state, group, date);
        List<JsonObject> calls = state.rows("groupRollCalls", row -> State.text(row, "groupId").equals(State.text(group, "id"))
                && State.text(row, "date").equals(date));
        calls.sort(Comparator.comparing(row -> State.text(row, "openTime")));
        return calls;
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

    // ---- times ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Epoch milliseconds of "yyyy-MM-dd HH:mm:ss" (0 when empty or unreadable). */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "HH:mm" of "yyyy-MM-dd HH:mm:ss" ("" when empty). */
    static String clock(String time) {
        return time.length() >= 16 ? time.substring(11, 16) : "";
    }

    /** 1 (Monday) .. 7 (Sunday) of "yyyy-MM-dd". */
    static int weekday(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return 0;
        }
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }
}
