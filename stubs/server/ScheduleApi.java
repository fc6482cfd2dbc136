/*
 * Part of the stand-in of the school's servers (see StubServer): the timetable (weeks, periods, today's and a week's courses), course details with ratings and comments, attendance appeals, reschedule records.
 *
 * A schedules row is a weekly lesson of a teaching class in its semester; one lesson on one date is
 * named by a lesson id, scheduleId * 100000 + the date's epoch day (the timetable's course id, the
 * KE_ID of the course detail, the scheduleId of an appeal, the sourseId of a rating). A plain
 * schedules id is taken as that lesson's latest date the student has an attendance record for,
 * else its date today or the latest one before today. Weeks are numbered from the Monday of the
 * current semester's start. Attendance is read from attendances (the roll-call handlers' table).
 * Ratings ("pj" module) are the rows of assesses {module, scheduleId, date, userId, score, content,
 * anonymity, files, createDate}, their replies reverts {assessId, fromUserId, toUserId, content,
 * anonymity, createdDate}; requests of other modules are left to the next handler group.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Maps each request path to a handler in the constructor; every handler takes the user from the
 * Exchange, reads and writes rows of the shared State, and builds fresh JsonObject answers. The
 * lesson helper is the gate for course detail, ratings and appeals: it parses the id, finds the
 * schedules and teachingClasses rows, requires the user to be a student or the teacher, derives
 * the date, then checks with held that the weekday and semester range match, failing with 404
 * otherwise. Rating handlers give null when the module is not pj or no pj rating has the given id.
 * List handlers sort all matching rows in memory, cut one page with Exchange.page, and report the
 * full row count through paged. deleteAssess removes the rating's replies before the rating
 * itself.
 */
public class ScheduleApi extends Api {

    private static final String V1 = "/diandian_api/api/phone/v1/";
    private static final String V2 = "/diandian_api/api/phone/v2/";
    static final long LESSON = 100000L;
    static final String PJ = "pj";

    public ScheduleApi() {
        on("GET", V1 + "week/get", ex -> {
            ex.user();
            JsonObject semester = semester(ex.state);
            return Exchange.ok(week(semester, currentWeek(semester)));
        });
        on("GET", V1 + "week/getList", ex -> {
            ex.user();
            JsonObject semester = semester(ex.state);
            JsonArray weeks = new JsonArray();
            for (int n = 1; n <= weekCount(semester); n++) {
                weeks.add(week(semester, n));
            }
            JsonObject data = new JsonObject();
            data.add("weekList", weeks);
            return Exchange.ok(data);
        });
        on("GET", V1 + "period/get", this::periods);
        on("GET", V1 + "student/courseweek/get", this::courseWeek);
        on("GET", V1 + "homepage/student/getTodaySchedule", this::today);
        on("GET", V1 + "student/coursedetail/get", ex -> {
            JsonObject user = ex.user();
            return Exchange.ok(course(ex.state, lesson(ex, user, ex.required("schedule_id")), user));
        });
        on("GET", V2 + "assess/and/revert/find", this::assesses);
        on("POST", V2 + "assess/save", this::saveAssess);
        on("DELETE", V2 + "assess/delete", this::deleteAssess);
        on("POST", V2 + "revert/save", this::saveRevert);
        on("GET", V2 + "revert/find", this::reverts);
        on("POST", V1 + "appeal/student/create", this::createAppeal);
        on("GET", V1 + "appeal/student/getlist", this::appeals);
        on("GET", V1 + "adjustRecord/list", this::adjustRecords);
    }

    // ---- weeks and lessons ----

    /** One lesson: a schedules row on one date. */
    private static class Lesson {
        JsonObject schedule;
        JsonObject teachingClass;
        LocalDate date;

        int id() {
            return (int) (Long.parseLong(State.text(schedule, "id")) * LESSON + date.toEpochDay());
        }
    }

    private static JsonObject semester(State state) {
        JsonObject semester = state.find("semesters", "current", "true");
        if (semester == null) {
            throw Exchange.fail(404, "没有当前学期");
        }
        return semester;
    }

    private static LocalDate firstMonday(JsonObject semester) {
        return LocalDate.parse(State.text(semester, "startDate")).with(DayOfWeek.MONDAY);
    }

    private static int weekCount(JsonObject semester) {
        long days = ChronoUnit.DAYS.between(firstMonday(semester), LocalDate.parse(State.text(semester, "endDate"))) + 1;
        return (int) Math.max(1, (days + 6) / 7);
    }

    private static int weekOf(JsonObject semester, LocalDate date) {
        return (int) Math.floorDiv(ChronoUnit.DAYS.between(firstMonday(semester), date), 7) + 1;
    }

    private static int currentWeek(JsonObject semester) {
        return Math.max(1, Math.min(weekCount(semester), weekOf(semester, LocalDate.now())));
    }

    private static JsonObject week(JsonObject semester, int n) {
        LocalDate monday = firstMonday(semester).plusWeeks(n - 1);
        JsonObject week = new JsonObject();
        week.addProperty("id", n);
        week.addProperty("name", String.valueOf(n));
        week.addProperty("startDate", monday.toString());
        week.addProperty("endDate", monday.plusDays(6).toString());
        return week;
    }

    private static boolean contains(JsonObject row, String field, String value) {
        JsonElement list = row.get(field);
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                if (item.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's teaching classes of a semester: as a student in it or as its teacher. */
    private static List<JsonObject> teachingClasses(State state, JsonObject user, String semesterId) {
        String userId = State.text(user, "id");
        return state.rows("teachingClasses", tc -> State.text(tc, "semesterId").equals(semesterId)
                && (contains(tc, "studentIds", userId) || State.text(tc, "teacherId").equals(userId)));
    }

    /** The user's lessons on that date, by their first period. */
    private static List<Lesson> lessonsOn(State state, JsonObject user, LocalDate date) {
        JsonObject semester = semester(state);
        List<Lesson> lessons = new ArrayList<>();
        if (date.isBefore(LocalDate.parse(State.text(semester, "startDate")))
                || date.isAfter(LocalDate.parse(State.text(semester, "endDate")))) {
            return lessons;
        }
        String weekday = String.valueOf(date.getDayOfWeek().getValue());
        for (JsonObject tc : teachingClasses(state, user, State.text(semester, "id"))) {
            for (JsonObject schedule : state.rows("schedules", s -> State.text(s, "teachingClassId").equals(State.text(tc, "id"))
                    && contains(s, "weekdays", weekday))) {
                Lesson lesson = new Lesson();
                lesson.schedule = schedule;
                lesson.teachingClass = tc;
                lesson.date = date;
                lessons.add(lesson);
            }
        }
        lessons.sort(Comparator.comparingInt(l -> Integer.parseInt(State.text(l.schedule, "periodFrom"))));
        return lessons;
    }

    /** Whether the schedule has a lesson on that date (its weekday, within its semester). */
    private static boolean held(State state, JsonObject schedule, JsonObject tc, LocalDate date) {
        JsonObject semester = state.find("semesters", "id", State.text(tc, "semesterId"));
        return semester != null && contains(schedule, "weekdays", String.valueOf(date.getDayOfWeek().getValue()))
                && !date.isBefore(LocalDate.parse(State.text(semester, "startDate")))
                && !date.isAfter(LocalDate.parse(State.text(semester, "endDate")));
    }

    /** The lesson a lesson id or a plain schedules id names, if it is the user's: else 404. */
    private static Lesson lesson(Exchange ex, JsonObject user, String idText) {
        long id;
        try {
            id = Long.parseLong(idText.trim());
        } catch (NumberFormatException e) {
            throw Exchange.fail(400, "课程id不对：" + idText);
        }
        Lesson lesson = new Lesson();
        lesson.schedule = ex.state.find("schedules", "id", id >= LESSON ? id / LESSON : id);
        lesson.teachingClass = lesson.schedule == null ? null : ex.state.find("teachingClasses", "id", State.text(lesson.schedule, "teachingClassId"));
        String userId = State.text(user, "id");
        if (lesson.teachingClass == null || !(contains(lesson.teachingClass, "studentIds", userId)
                || State.text(lesson.teachingClass, "teacherId").equals(userId))) {
            throw Exchange.fail(404, "没有这节课");
        }
        if (id >= LESSON) {
            lesson.date = LocalDate.ofEpochDay(id % LESSON);
        } else {
            lesson.date = latestDate(ex.state, lesson, userId);
        }
        if (lesson.date == null || !held(ex.state, lesson.schedule, lesson.teachingClass, lesson.date)) {
            throw Exchange.fail(404, "没有这节课");
        }
        return lesson;
    }

    private static LocalDate latestDate(State state, Lesson lesson, String userId) {
        LocalDate latest = null;
        for (JsonObject row : state.rows("attendances", a -> State.text(a, "userId").equals(userId)
                && State.text(a, "scheduleId").equals(State.text(lesson.schedule, "id")))) {
            LocalDate date = LocalDate.parse(State.text(row, "date"));
            if (latest == null || date.isAfter(latest)) {
                latest = date;
            }
        }
        if (latest != null) {
            return latest;
        }
        for (LocalDate date = LocalDate.now(); date.isAfter(LocalDate.now().minusYears(1)); date = date.minusDays(1)) {
            if (held(state, lesson.schedule, lesson.teachingClass, date)) {
                return date;
            }
        }
        return null;
    }

    private static JsonObject attendance(State state, String userId, String scheduleId, LocalDate date) {
        List<JsonObject> rows = state.rows("attendances", a -> State.text(a, "userId").equals(userId)
                && State.text(a, "scheduleId").equals(scheduleId) && State.text(a, "date").equals(date.toString()));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static JsonObject period(State state, JsonObject schedule, String field) {
        JsonObject period = state.find("periods", "no", State.text(schedule, field));
        return period == null ? new JsonObject() : period;
    }

    private static String room(State state, JsonObject schedule) {
        JsonObject room = state.find("classrooms", "id", State.text(schedule, "classroomId"));
        return room == null ? "" : State.text(room, "name");
    }

    private static String courseName(State state, JsonObject tc) {
        return State.text(state.find("courses", "id", State.text(tc, "courseId")), "name");
    }

    /**
     * A lesson as CourseProtocol reads it, with the user's attendance type for it, the late window
     * of its roll call that day (0 without one), and whether a granted 公假 (10, 20, 30) of the user covers it.
     */
    private static JsonObject course(State state, Lesson lesson, JsonObject user) {
        JsonObject teacher = state.user(State.text(lesson.teachingClass, "teacherId"));
        JsonObject course = new JsonObject();
        course.addProperty("id", lesson.id());
        course.addProperty("courseName", courseName(state, lesson.teachingClass));
        course.addProperty("teacher", State.text(teacher, "name"));
        course.addProperty("avatar", State.text(teacher, "avatar"));
        JsonObject attendance = attendance(state, State.text(user, "id"), State.text(lesson.schedule, "id"), lesson.date);
        if (attendance != null) {
            course.addProperty("type", State.text(attendance, "type"));
        }
        course.addProperty("dayOfWeek", String.valueOf(lesson.date.getDayOfWeek().getValue()));
        course.addProperty("teach_time", lesson.date.toString());
        course.addProperty("weekName", String.valueOf(weekOf(state.find("semesters", "id", State.text(lesson.teachingClass, "semesterId")), lesson.date)));
        course.addProperty("classBeginTime", State.text(period(state, lesson.schedule, "periodFrom"), "startTime"));
        course.addProperty("classEndTime", State.text(period(state, lesson.schedule, "periodTo"), "endTime"));
        course.addProperty("classRoom", room(state, lesson.schedule));
        String begin = lesson.date + " " + State.text(period(state, lesson.schedule, "periodFrom"), "startTime");
        String end = lesson.date + " " + State.text(period(state, lesson.schedule, "periodTo"), "endTime");
        List<JsonObject> calls = state.rows("rollCalls", call -> State.text(call, "scheduleId").equals(State.text(lesson.schedule, "id"))
                && State.text(call, "date").equals(lesson.date.toString()));
        course.addProperty("lateTime", calls.isEmpty() ? 0 : Integer.parseInt(State.text(calls.get(calls.size() - 1), "lateTime")));
        course.addProperty("whichLesson", "第" + State.text(lesson.schedule, "periodFrom") + "-" + State.text(lesson.schedule, "periodTo") + "节");
        course.addProperty("isPublicLeave", !state.rows("leaves", leave -> State.text(leave, "userId").equals(State.text(user, "id"))
                && "pass".equals(State.text(leave, "status")) && State.text(leave, "leaveType").matches("10|20|30")
                && State.text(leave, "startTime").compareTo(begin) <= 0
                && State.text(leave, "endTime").compareTo(end) >= 0).isEmpty());
        return course;
    }

    private Exchange.Answer periods(Exchange ex) {
        ex.user();
        JsonObject organ = ex.state.rows("organs").isEmpty() ? null : ex.state.rows("organs").get(0);
        JsonArray periods = new JsonArray();
        for (JsonObject row : ex.state.rows("periods")) {
            JsonObject period = new JsonObject();
            period.addProperty("id", Integer.parseInt(State.text(row, "no")));
            period.addProperty("organId", State.text(organ, "id"));
            period.addProperty("beginTime", State.text(row, "startTime"));
            period.addProperty("endTime", State.text(row, "endTime"));
            period.addProperty("periodType", Integer.parseInt(State.text(row, "no")) <= 4 ? "上午" : Integer.parseInt(State.text(row, "no")) <= 8 ? "下午" : "晚上");
            period.addProperty("name", "第" + State.text(row, "no") + "节");
            period.addProperty("startNum", Integer.parseInt(State.text(row, "no")));
            periods.add(period);
        }
        return Exchange.ok(periods);
    }

    /** weekId: the week's number; the user's lessons of its seven days, grouped by weekday. */
    private Exchange.Answer courseWeek(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject semester = semester(ex.state);
        int n = ex.intParam("weekId", 0);
        if (n < 1 || n > weekCount(semester)) {
            return Exchange.fail(404, "没有第" + ex.param("weekId") + "周");
        }
        LocalDate monday = firstMonday(semester).plusWeeks(n - 1);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            JsonArray courses = new JsonArray();
            for (Lesson lesson : lessonsOn(ex.state, user, monday.plusDays(d))) {
                courses.add(course(ex.state, lesson, user));
            }
            JsonObject day = new JsonObject();
            day.addProperty("dayOfWeek", String.valueOf(d + 1));
            day.add("courseList", courses);
            days.add(day);
        }
        return Exchange.ok(days);
    }

    /** Today's lessons of the user as DayCourseProtocol reads them, in time order. */
    private Exchange.Answer today(Exchange ex) {
        JsonObject user = ex.user();
        JsonArray list = new JsonArray();
        for (Lesson lesson : lessonsOn(ex.state, user, LocalDate.now())) {
            JsonObject teacher = ex.state.user(State.text(lesson.teachingClass, "teacherId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(lesson.id()));
            row.addProperty("userId", State.text(user, "id"));
            row.addProperty("orgId", State.text(ex.state.rows("organs").isEmpty() ? null : ex.state.rows("organs").get(0), "id"));
            row.addProperty("name", State.text(lesson.teachingClass, "name"));
            row.addProperty("teacherName", State.text(teacher, "name"));
            row.addProperty("teachingClassId", State.text(lesson.teachingClass, "id"));
            row.addProperty("courseName", courseName(ex.state, lesson.teachingClass));
            row.addProperty("no", State.text(lesson.schedule, "periodFrom") + "-" + State.text(lesson.schedule, "periodTo"));
            row.addProperty("createdDate", lesson.date.toString());
            row.addProperty("startTime", State.text(period(ex.state, lesson.schedule, "periodFrom"), "startTime"));
            row.addProperty("endTime", State.text(period(ex.state, lesson.schedule, "periodTo"), "endTime"));
            row.addProperty("classroom", room(ex.state, lesson.schedule));
            list.add(row);
        }
        return Exchange.ok(list);
    }

    // ---- ratings and replies ("pj") ----

    private static JsonObject pjAssess(Exchange ex, String idText) {
        JsonObject assess = ex.state.find("assesses", "id", idText.trim());
        return assess != null && PJ.equals(State.text(assess, "module")) ? assess : null;
    }

    private static String shownName(JsonObject user, boolean anonymity) {
        return anonymity ? "匿名同学" : State.text(user, "name");
    }

    private static JsonObject revert(State state, JsonObject row, JsonObject assess) {
        JsonObject from = state.user(State.text(row, "fromUserId"));
        JsonObject to = state.user(State.text(row, "toUserId"));
        boolean anonymity = "true".equals(State.text(row, "anonymity"));
        JsonObject revert = new JsonObject();
        revert.addProperty("id", Integer.parseInt(State.text(row, "id")));
        revert.addProperty("assessId", Integer.parseInt(State.text(assess, "id")));
        revert.addProperty("fromUserId", State.text(row, "fromUserId"));
        revert.addProperty("fromUserName", shownName(from, anonymity));
        revert.addProperty("fromUserAvatar", anonymity ? "" : State.text(from, "avatar"));
        if (to != null) {
            revert.addProperty("toUserId", State.text(to, "id"));
            boolean toAnonymous = State.text(row, "toUserId").equals(State.text(assess, "userId")) && "true".equals(State.text(assess, "anonymity"));
            revert.addProperty("toUserName", shownName(to, toAnonymous));
        }
        revert.addProperty("content", State.text(row, "content"));
        revert.addProperty("createdDate", State.text(row, "createdDate"));
        revert.addProperty("avatar", anonymity ? "" : State.text(from, "avatar"));
        revert.addProperty("anonymity", anonymity);
        revert.addProperty("module", PJ);
        revert.addProperty("score", Integer.parseInt(State.text(assess, "score")));
        JsonObject schedule = state.find("schedules", "id", State.text(assess, "scheduleId"));
        if (schedule != null) {
            JsonObject tc = state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
            int lessonId = (int) (Long.parseLong(State.text(schedule, "id")) * LESSON + LocalDate.parse(State.text(assess, "date")).toEpochDay());
            revert.addProperty("courseName", courseName(state, tc));
            revert.addProperty("courseDate", State.text(assess, "date"));
            revert.addProperty("scheduleId", lessonId);
            revert.addProperty("sourceId", lessonId);
        }
        return revert;
    }

    private static List<JsonObject> revertRows(State state, JsonObject assess) {
        List<JsonObject> rows = state.rows("reverts", r -> State.text(r, "assessId").equals(State.text(assess, "id")));
        rows.sort(Comparator.comparingLong(r -> Long.parseLong(State.text(r, "createdDate"))));
        return rows;
    }

    /** sourseId, module, sortName (1 newest first, 2 most replies first), pageNumber, pageSize. */
    private Exchange.Answer assesses(Exchange ex) {
        if (!PJ.equals(ex.param("module"))) {
            return null;
        }
        JsonObject user = ex.user();
        Lesson lesson = lesson(ex, user, ex.required("sourseId"));
        List<JsonObject> rows = ex.state.rows("assesses", a -> PJ.equals(State.text(a, "module"))
                && State.text(a, "scheduleId").equals(State.text(lesson.schedule, "id")) && State.text(a, "date").equals(lesson.date.toString()));
        Comparator<JsonObject> newest = Comparator.comparingLong(a -> -Long.parseLong(State.text(a, "createDate")));
        if ("2".equals(ex.param("sortName"))) {
            rows.sort(Comparator.<JsonObject>comparingInt(a -> -revertRows(ex.state, a).size()).thenComparing(newest));
        } else {
            rows.sort(newest);
        }
        int pageSize = ex.intParam("pageSize", 20);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : Exchange.page(rows, ex.intParam("pageNumber", 1), pageSize)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject author = ex.state.user(State.text(row, "userId"));
            JsonObject clazz = ex.state.find("classes", "id", State.text(author, "classId"));
            boolean anonymity = "true".equals(State.text(row, "anonymity"));
            JsonObject assess = new JsonObject();
            assess.addProperty("id", Integer.parseInt(State.text(row, "id")));
            assess.addProperty("commentId", Integer.parseInt(State.text(row, "userId")));
            assess.addProperty("commentName", shownName(author, anonymity));
            assess.addProperty("avatar", anonymity ? "" : State.text(author, "avatar"));
            assess.addProperty("anonymity", anonymity);
            assess.addProperty("score", Integer.parseInt(State.text(row, "score")));
            assess.addProperty("content", State.text(row, "content"));
            assess.addProperty("className", anonymity ? "" : State.text(clazz, "name"));
            assess.addProperty("classesId", State.text(clazz, "id"));
            assess.addProperty("createDate", State.text(row, "createDate"));
            assess.add("files", row.has("files") ? row.get("files") : new JsonArray());
            JsonArray rdl = new JsonArray();
            for (JsonObject revert : revertRows(ex.state, row)) {
                rdl.add(revert(ex.state, revert, row));
            }
            assess.addProperty("revertTotal", rdl.size());
            assess.add("rdl", rdl);
            list.add(assess);
        }
        return Exchange.ok(paged(list, rows.size(), ex.intParam("pageNumber", 1), pageSize));
    }

    private static JsonObject paged(List<JsonObject> data, int total, int pageNumber, int pageSize) {
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", total);
        page.addProperty("totalPages", Exchange.totalPages(total, pageSize));
        page.addProperty("pageNumber", Math.max(pageNumber, 1));
        page.addProperty("pageSize", pageSize);
        JsonObject result = new JsonObject();
        result.add("data", Exchange.array(data));
        result.add("page", page);
        return result;
    }

    /** {content, module, sourseId, score 1..5, anonymity, files}: a rating of a lesson the student had. */
    private Exchange.Answer saveAssess(Exchange ex) {
        JsonObject body = ex.json();
        if (!PJ.equals(State.text(body, "module"))) {
            return null;
        }
        JsonObject user = ex.user();
        String content = ex.required("content").trim();
        Lesson lesson = lesson(ex, user, ex.required("sourseId"));
        int score = ex.intParam("score", 0);
        if (score < 1 || score > 5) {
            return Exchange.fail(400, "评分应为1到5分");
        }
        if (!contains(lesson.teachingClass, "studentIds", State.text(user, "id"))) {
            return Exchange.fail(403, "只有上这门课的学生可以评价");
        }
        JsonObject attendance = attendance(ex.state, State.text(user, "id"), State.text(lesson.schedule, "id"), lesson.date);
        String type = State.text(attendance, "type");
        if (type.equals("2") || type.equals("4")) {
            return Exchange.fail(400, "旷课或请假的课程不能评价");
        }
        JsonArray files = new JsonArray();
        if (body.has("files") && body.get("files").isJsonArray()) {
            for (JsonElement file : body.getAsJsonArray("files")) {
                JsonObject stored = new JsonObject();
                stored.addProperty("fileSrc", State.text(file.getAsJsonObject(), "fileSrc"));
                stored.addProperty("fileName", State.text(file.getAsJsonObject(), "fileName"));
                stored.addProperty("fileSize", State.text(file.getAsJsonObject(), "fileSize").isEmpty() ? 0 : file.getAsJsonObject().get("fileSize").getAsInt());
                stored.addProperty("type", State.text(file.getAsJsonObject(), "type"));
                files.add(stored);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("module", PJ);
        row.addProperty("scheduleId", Long.parseLong(State.text(lesson.schedule, "id")));
        row.addProperty("date", lesson.date.toString());
        row.addProperty("userId", Long.parseLong(State.text(user, "id")));
        row.addProperty("score", score);
        row.addProperty("content", content);
        row.addProperty("anonymity", "true".equals(State.text(body, "anonymity")));
        row.add("files", files);
        row.addProperty("createDate", System.currentTimeMillis());
        ex.state.insert("assesses", row);
        return Exchange.ok(row);
    }

    /** assessId: the author deletes their own rating and its replies. */
    private Exchange.Answer deleteAssess(Exchange ex) {
        JsonObject assess = pjAssess(ex, ex.required("assessId"));
        if (assess == null) {
            return null;
        }
        if (!State.text(assess, "userId").equals(ex.userId())) {
            return Exchange.fail(403, "只能删除自己的评价");
        }
        ex.state.delete("reverts", r -> State.text(r, "assessId").equals(State.text(assess, "id")));
        ex.state.delete("assesses", a -> a == assess);
        JsonObject data = new JsonObject();
        data.addProperty("id", State.text(assess, "id"));
        return Exchange.ok(data);
    }

    /** {content, assessId, anonymity, toUserId}: a reply from the logged-in user, to the rating's author unless another is named. */
    private Exchange.Answer saveRevert(Exchange ex) {
        JsonObject body = ex.json();
        JsonObject assess = pjAssess(ex, ex.required("assessId"));
        if (assess == null) {
            return null;
        }
        JsonObject user = ex.user();
        String content = ex.required("content").trim();
        String toUserId = State.text(body, "toUserId");
        if (toUserId.isEmpty()) {
            toUserId = State.text(assess, "userId");
        } else if (ex.state.user(toUserId) == null) {
            return Exchange.fail(404, "没有这个用户：" + toUserId);
        }
        JsonObject row = new JsonObject();
        row.addProperty("assessId", Long.parseLong(State.text(assess, "id")));
        row.addProperty("fromUserId", Long.parseLong(State.text(user, "id")));
        row.addProperty("toUserId", Long.parseLong(toUserId));
        row.addProperty("content", content);
        row.addProperty("anonymity", "true".equals(State.text(body, "anonymity")));
        row.addProperty("createdDate", System.currentTimeMillis());
        ex.state.insert("reverts", row);
        return Exchange.ok(revert(ex.state, row, assess));
    }

    /** assessId, pageNumber, pageSize: the replies of one rating, oldest first. */
    private Exchange.Answer reverts(Exchange ex) {
        JsonObject assess = pjAssess(ex, ex.required("assessId"));
        if (assess == null) {
            return null;
        }
        ex.user();
        List<JsonObject> rows = revertRows(ex.state, assess);
        int pageNumber = ex.intParam("pageNumber", 1);
        int pageSize = ex.intParam("pageSize", 20);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : Exchange.page(rows, pageNumber, pageSize)) {
            list.add(revert(ex.state, row.getAsJsonObject(), assess));
        }
        return Exchange.ok(paged(list, rows.size(), pageNumber, pageSize));
    }

    // ---- attendance appeals ----

    /** {content, scheduleId (a lesson id), appealFiles}: an appeal of the student's absent, late or early-leave record. */
    private Exchange.Answer createAppeal(Exchange ex) {
        JsonObject body = ex.json();
        JsonObject user = ex.user();
        String content = ex.required("content").trim();
        if (content.isEmpty()) {
            return Exchange.fail(400, "申诉内容不能为空");
        }
        Lesson lesson = lesson(ex, user, ex.required("scheduleId"));
        String userId = State.text(user, "id");
        String scheduleId = State.text(lesson.schedule, "id");
        JsonObject attendance = attendance(ex.state, userId, scheduleId, lesson.date);
        String type = State.text(attendance, "type");
        if (!(type.equals("2") || type.equals("3") || type.equals("5"))) {
            return Exchange.fail(400, "这节课的考勤无需申诉");
        }
        if (!ex.state.rows("attendanceAppeals", a -> State.text(a, "userId").equals(userId) && State.text(a, "scheduleId").equals(scheduleId)
                && State.text(a, "date").equals(lesson.date.toString()) && State.text(a, "appealStatus").equals("10")).isEmpty()) {
            return Exchange.fail(400, "这节课的申诉正在审核中");
        }
        JsonArray files = new JsonArray();
        if (body.has("appealFiles") && body.get("appealFiles").isJsonArray()) {
            for (JsonElement file : body.getAsJsonArray("appealFiles")) {
                JsonObject stored = new JsonObject();
                stored.addProperty("fileSrc", State.text(file.getAsJsonObject(), "fileSrc"));
                stored.addProperty("fileName", State.text(file.getAsJsonObject(), "fileName"));
                stored.addProperty("type", State.text(file.getAsJsonObject(), "type"));
                files.add(stored);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", Long.parseLong(userId));
        row.addProperty("scheduleId", Long.parseLong(scheduleId));
        row.addProperty("date", lesson.date.toString());
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("appealStatus", 10);
        row.add("appealFiles", files);
        row.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ex.state.insert("attendanceAppeals", row);
        return Exchange.ok(appeal(ex.state, row));
    }

    private static JsonObject appeal(State state, JsonObject row) {
        JsonObject student = state.user(State.text(row, "userId"));
        JsonObject clazz = state.find("classes", "id", State.text(student, "classId"));
        JsonObject schedule = state.find("schedules", "id", State.text(row, "scheduleId"));
        JsonObject tc = state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
        JsonObject teacher = state.user(State.text(tc, "teacherId"));
        LocalDate date = LocalDate.parse(State.text(row, "date"));
        JsonObject attendance = attendance(state, State.text(row, "userId"), State.text(row, "scheduleId"), date);
        int periodNo = Integer.parseInt(State.text(schedule, "periodFrom"));
        JsonObject appeal = new JsonObject();
        appeal.addProperty("id", Integer.parseInt(State.text(row, "id")));
        appeal.addProperty("signTime", State.text(attendance, "signTime"));
        appeal.addProperty("weekName", String.valueOf(weekOf(state.find("semesters", "id", State.text(tc, "semesterId")), date)));
        appeal.addProperty("periodNo", periodNo);
        appeal.addProperty("periodNum", Integer.parseInt(State.text(schedule, "periodTo")) - periodNo + 1);
        appeal.addProperty("dayOfWeek", String.valueOf(date.getDayOfWeek().getValue()));
        appeal.addProperty("className", State.text(clazz, "name"));
        appeal.addProperty("classId", State.text(clazz, "id"));
        appeal.addProperty("courseName", courseName(state, tc));
        appeal.addProperty("courseId", State.text(tc, "courseId"));
        appeal.addProperty("type", State.text(row, "type"));
        appeal.addProperty("stuId", State.text(student, "id"));
        appeal.addProperty("stuName", State.text(student, "name"));
        appeal.addProperty("avatar", State.text(student, "avatar"));
        appeal.addProperty("appealStatus", Integer.parseInt(State.text(row, "appealStatus")));
        appeal.addProperty("appealDate", State.text(row, "createdDate"));
        appeal.addProperty("content", State.text(row, "content"));
        appeal.addProperty("teacherId", State.text(teacher, "id"));
        appeal.addProperty("teacherName", State.text(teacher, "name"));
        JsonArray files = new JsonArray();
        int n = 0;
        for (JsonElement element : row.getAsJsonArray("appealFiles")) {
            JsonObject file = element.getAsJsonObject().deepCopy();
            file.addProperty("appealId", Integer.parseInt(State.text(row, "id")));
            file.addProperty("id", State.text(row, "id") + "-" + (++n));
            file.addProperty("deleteFlag", 0);
            file.addProperty("createdDate", State.text(row, "createdDate"));
            files.add(file);
        }
        appeal.add("appealFiles", files);
        appeal.addProperty("teachingClassId", State.text(tc, "id"));
        appeal.addProperty("teachingClassName", State.text(tc, "name"));
        appeal.addProperty("createdDate", State.text(row, "createdDate"));
        appeal.addProperty("teachDate", date.toString());
        return appeal;
    }

    /** appealStatus (0 all, 10 pending, 20 granted, 30 refused), pageNumber, pageSize: the student's appeals, newest first. */
    private Exchange.Answer appeals(Exchange ex) {
        String userId = ex.userId();
        int status = ex.intParam("appealStatus", 0);
        List<JsonObject> rows = ex.state.rows("attendanceAppeals", a -> State.text(a, "userId").equals(userId)
                && (status == 0 || State.text(a, "appealStatus").equals(String.valueOf(status))));
        rows.sort(Comparator.comparing((JsonObject a) -> State.text(a, "createdDate")).reversed());
        int pageNumber = ex.intParam("pageNumber", 1);
        int pageSize = ex.intParam("pageSize", 10);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : Exchange.page(rows, pageNumber, pageSize)) {
            list.add(appeal(ex.state, row.getAsJsonObject()));
        }
        return Exchange.ok(paged(list, rows.size(), pageNumber, pageSize));
    }

    // ---- reschedule records ----

    private static String lessonTime(State state, JsonObject row, String prefix) {
        String date = State.text(row, prefix + "Date");
        if (date.isEmpty()) {
            return "";
        }
        JsonObject from = state.find("periods", "no", State.text(row, prefix + "PeriodFrom"));
        JsonObject to = state.find("periods", "no", State.text(row, prefix + "PeriodTo"));
        return date + " 第" + State.text(row, prefix + "PeriodFrom") + "-" + State.text(row, prefix + "PeriodTo") + "节 "
                + State.text(from, "startTime") + "-" + State.text(to, "endTime");
    }

    private static String lessonRoom(State state, JsonObject row, String prefix) {
        JsonObject room = state.find("classrooms", "id", State.text(row, prefix + "ClassroomId"));
        return room == null ? "" : State.text(room, "name");
    }

    /** pageNumber, pageSize: the changes of the lessons the user teaches (or attends), newest first. */
    private Exchange.Answer adjustRecords(Exchange ex) {
        String userId = ex.userId();
        List<JsonObject> rows = ex.state.rows("adjustRecords", r -> {
            JsonObject tc = ex.state.find("teachingClasses", "id", State.text(r, "teachingClassId"));
            return tc != null && (State.text(tc, "teacherId").equals(userId) || contains(tc, "studentIds", userId));
        });
        rows.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(State.text(r, "createdDate"))).reversed());
        int pageNumber = ex.intParam("pageNumber", 1);
        int pageSize = ex.intParam("pageSize", 10);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : Exchange.page(rows, pageNumber, pageSize)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject tc = ex.state.find("teachingClasses", "id", State.text(row, "teachingClassId"));
            JsonObject record = new JsonObject();
            record.addProperty("id", Integer.parseInt(State.text(row, "id")));
            record.addProperty("courseName", courseName(ex.state, tc));
            record.addProperty("teacherName", State.text(ex.state.user(State.text(tc, "teacherId")), "name"));
            record.addProperty("teachingClassName", State.text(tc, "name"));
            record.addProperty("type", State.text(row, "type"));
            record.addProperty("createdDate", Long.parseLong(State.text(row, "createdDate")));
            record.addProperty("agoAttendClassTime", lessonTime(ex.state, row, "ago"));
            record.addProperty("agoAttendClassAddress", lessonRoom(ex.state, row, "ago"));
            record.addProperty("newAttendClassTime", lessonTime(ex.state, row, "new"));
            record.addProperty("newAttendClassAddress", lessonRoom(ex.state, row, "new"));
            list.add(record);
        }
        return Exchange.ok(paged(list, rows.size(), pageNumber, pageSize));
    }
}
