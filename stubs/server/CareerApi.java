/*
 * Part of the stand-in of the school's servers (see StubServer): careers. Jobs (jobs) searched by
 * name, city, pay, company size and type and by the student's major, favourited (jobFavorites)
 * and applied for with the résumé (resumeSends); the student's résumé (resumes, made from the
 * user's record on first use) with its education, campus, work and project entries; the career
 * prospects and the assessment's jobs (prospectPositions, prospectMajors, evaluations); the live
 * talks' trailers, bookings, comments and likes (lives, liveSubscriptions, liveComments,
 * liveCommentFavors: the live list itself is the home page's, HomeApi); the welcome image list.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CareerApi extends Api {

    private static final String JOB = "/file_system_api/api/web/v1/studentjob";
    private static final String RESUME = "/file_system_api/api/web/v1/student/resume";
    private static final String EW = "/ew_api/api";

    public CareerApi() {
        on("GET", JOB + "/getList", this::jobList);
        on("GET", JOB + "/getFavoriteList", ex -> jobPage(ex, "jobFavorites"));
        on("GET", RESUME + "/getSendList", ex -> jobPage(ex, "resumeSends"));
        on("POST", JOB + "/favorite", this::favorite);
        on("POST", RESUME + "/sendResume", this::sendResume);
        on("GET", "/file_system_api/api/web/v1/common/getCityList", ex -> names(ex, "cities"));
        on("GET", "/file_system_api/api/web/v1/common/getIndustryList", ex -> names(ex, "industries"));

        on("GET", RESUME + "/getResume", ex -> Exchange.ok(resume(ex.state, resumeOf(ex), true)));
        on("GET", RESUME + "/getResumeObj", ex -> Exchange.ok(resume(ex.state, resumeOf(ex), false)));
        on("POST", RESUME + "/saveBaseInfo", this::saveBaseInfo);
        on("POST", RESUME + "/saveObjInfo", this::saveObjInfo);
        on("POST", RESUME + "/saveSelfInt", this::saveSelfInt);
        on("POST", RESUME + "/saveEduExp", ex -> saveEntry(ex, "resumeEdu", new String[]{"schoolName", "education", "profession"}, true));
        on("POST", RESUME + "/saveSchoolExp", ex -> saveEntry(ex, "resumeSchool", new String[]{"name", "type"},
                !"10".equals(ex.param("type"))));
        on("POST", RESUME + "/saveWorkExp", ex -> saveEntry(ex, "resumeWork", new String[]{"companyName", "jobType", "jobName", "jobDesc"}, true));
        on("POST", RESUME + "/saveProjectExp", ex -> saveEntry(ex, "resumeProjects", new String[]{"projectName", "role", "jobDesc"}, true));
        on("DELETE", RESUME + "/deleteSchoolExp", ex -> deleteEntry(ex, "resumeSchool"));
        on("DELETE", RESUME + "/deleteWorkExp", ex -> deleteEntry(ex, "resumeWork"));
        on("DELETE", RESUME + "/deleteProjectExp", ex -> deleteEntry(ex, "resumeProjects"));

        on("GET", EW + "/phone/v1/prospects/positions", this::positionGroups);
        on("GET", EW + "/phone/v1/prospects/fivepositions", ex -> topFive(ex, "prospectPositions"));
        on("GET", EW + "/phone/v1/prospects/fivemajors", ex -> topFive(ex, "prospectMajors"));
        on("GET", EW + "/web/v1/praEvaluation/holland/getHollandJoinMBTI", this::evaluationJobs);

        on("GET", EW + "/phone/v1/Live/recentlyNoLive", this::trailers);
        on("POST", EW + "/phone/v1/Live/saveLiveSubscription", ex -> subscription(ex, true));
        on("POST", EW + "/phone/v1/Live/cancelLiveSubscription", ex -> subscription(ex, false));
        on("GET", EW + "/phone/v2/live/queryMessageCommentList", this::comments);
        on("POST", EW + "/phone/v1/Live/saveMessageComment", this::saveComment);
        on("POST", EW + "/phone/v2/live/favor", this::favor);

        on("GET", "/diandian_api/api/phone/v1/welcome/images", this::welcomeImages);
    }

    // ---- jobs ----

    /** The jobs for the student's major that the filters keep, newest first, one page (from 1). */
    private Exchange.Answer jobList(Exchange ex) {
        String userId = ex.userId();
        String name = ex.param("name").trim().toLowerCase(Locale.ROOT);
        String city = ex.param("city").trim();
        int size = ex.intParam("companySize", 0);
        int type = ex.intParam("jobType", 0);
        int pay = ex.intParam("pay", 0);
        String professionId = ex.param("professionId").trim();
        List<JsonObject> jobs = ex.state.rows("jobs", job ->
                (name.isEmpty() || State.text(job, "jobName").toLowerCase(Locale.ROOT).contains(name))
                        && (city.isEmpty() || State.text(job, "city").contains(city) || city.contains(State.text(job, "city")))
                        && (size == 0 || job.get("companySize").getAsInt() == size)
                        && (type == 0 || job.get("jobType").getAsInt() == type)
                        && payMatches(job, pay)
                        && forMajor(job, professionId));
        jobs.sort(Comparator.comparing((JsonObject job) -> State.text(job, "publishDate")).reversed());
        return jobAnswer(ex, jobs, userId);
    }

    /** Pay codes of the filter, by the job's lowest pay (in k): 10 below 2k .. 60 from 12k, 70 negotiable. */
    private static boolean payMatches(JsonObject job, int pay) {
        int min = job.get("minPay").getAsInt();
        int max = job.get("maxPay").getAsInt();
        switch (pay) {
            case 0:
                return true;
            case 70:
                return max == 0;
            case 10:
                return max > 0 && min < 2;
            case 20:
                return max > 0 && min >= 2 && min < 3;
            case 30:
                return max > 0 && min >= 3 && min < 5;
            case 40:
                return max > 0 && min >= 5 && min < 8;
            case 50:
                return max > 0 && min >= 8 && min < 12;
            case 60:
                return max > 0 && min >= 12;
            default:
                throw Exchange.fail(400, "薪资条件不存在：" + pay);
        }
    }

    /** A job names the majors it is for; none means every major ("0" asks for every job). */
    private static boolean forMajor(JsonObject job, String professionId) {
        JsonArray majors = job.has("majorIds") ? job.getAsJsonArray("majorIds") : new JsonArray();
        if (professionId.isEmpty() || professionId.equals("0") || majors.size() == 0) {
            return true;
        }
        for (JsonElement major : majors) {
            if (major.getAsString().equals(professionId)) {
                return true;
            }
        }
        return false;
    }

    /** The jobs the user favourited or applied for, the latest first. */
    private Exchange.Answer jobPage(Exchange ex, String table) {
        String userId = ex.userId();
        List<JsonObject> marks = ex.state.rows(table, row -> State.text(row, "userId").equals(userId));
        marks.sort(Comparator.comparing((JsonObject row) -> State.text(row, "date")).reversed());
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject mark : marks) {
            JsonObject job = ex.state.find("jobs", "id", State.text(mark, "jobId"));
            if (job != null) {
                jobs.add(job);
            }
        }
        return jobAnswer(ex, jobs, userId);
    }

    private static Exchange.Answer jobAnswer(Exchange ex, List<JsonObject> jobs, String userId) {
        int pageNumber = Math.max(ex.intParam("pageNumber", 1), 1);
        int pageSize = ex.intParam("pageSize", 10);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement job : Exchange.page(jobs, pageNumber, pageSize)) {
            rows.add(job(ex.state, job.getAsJsonObject(), userId));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalElements", jobs.size());
        page.addProperty("totalPages", Math.max(1, Exchange.totalPages(jobs.size(), pageSize)));
        JsonObject data = new JsonObject();
        data.add("data", Exchange.array(rows));
        data.add("page", page);
        return Exchange.ok(data);
    }

    /** A job as the app reads it (PositionProtocol), with the user's own marks. */
    private static JsonObject job(State state, JsonObject job, String userId) {
        JsonObject out = job.deepCopy();
        out.remove("majorIds");
        out.addProperty("isFavorite", marked(state, "jobFavorites", userId, State.text(job, "id")) != null);
        out.addProperty("isSendResume", marked(state, "resumeSends", userId, State.text(job, "id")) != null);
        return out;
    }

    private static JsonObject marked(State state, String table, String userId, String jobId) {
        List<JsonObject> rows = state.rows(table, row -> State.text(row, "userId").equals(userId) && State.text(row, "jobId").equals(jobId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject jobById(Exchange ex, String id) {
        JsonObject job = ex.state.find("jobs", "id", id);
        if (job == null) {
            throw Exchange.fail(404, "职位不存在：" + id);
        }
        return job;
    }

    /** Favourites the job, or takes the favourite back. */
    private Exchange.Answer favorite(Exchange ex) {
        String userId = ex.userId();
        JsonObject job = jobById(ex, ex.required("id"));
        JsonObject mark = marked(ex.state, "jobFavorites", userId, State.text(job, "id"));
        if (mark != null) {
            ex.state.delete("jobFavorites", row -> row == mark);
        } else {
            ex.state.insert("jobFavorites", mark(userId, job));
        }
        return Exchange.ok(common(State.text(job, "id"), mark == null));
    }

    /** Sends the user's résumé to the job once; the résumé needs its name and phone. */
    private Exchange.Answer sendResume(Exchange ex) {
        String userId = ex.userId();
        JsonObject job = jobById(ex, ex.required("jobId"));
        if (marked(ex.state, "resumeSends", userId, State.text(job, "id")) != null) {
            return Exchange.fail(400, "已投递过该职位");
        }
        JsonObject resume = resumeOf(ex);
        if (State.text(resume, "name").isEmpty() || State.text(resume, "phone").isEmpty()) {
            return Exchange.fail(400, "请先完善简历的基本信息");
        }
        ex.state.insert("resumeSends", mark(userId, job));
        return Exchange.ok(common(State.text(job, "id"), true));
    }

    private static JsonObject mark(String userId, JsonObject job) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("jobId", State.text(job, "id"));
        row.addProperty("date", State.expand("${now}"));
        return row;
    }

    /** The app's plain answer (CommonProtocol) with the id it reads. */
    private static JsonObject common(String id, boolean result) {
        JsonObject data = new JsonObject();
        data.addProperty("ID", id);
        data.addProperty("success", true);
        data.addProperty("result", result);
        return data;
    }

    private Exchange.Answer names(Exchange ex, String table) {
        ex.user();
        JsonArray names = new JsonArray();
        for (JsonObject row : ex.state.rows(table)) {
            names.add(State.text(row, "name"));
        }
        return Exchange.ok(names);
    }

    // ---- résumé ----

    /** The user's résumé; the first time, one is made from the user's record. */
    private static JsonObject resumeOf(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject resume = ex.state.find("resumes", "userId", State.text(user, "id"));
        if (resume == null) {
            resume = new JsonObject();
            resume.addProperty("userId", State.text(user, "id"));
            resume.addProperty("name", State.text(user, "name"));
            resume.addProperty("gender", State.text(user, "sex"));
            resume.addProperty("birthday", "");
            resume.addProperty("phone", State.text(user, "phone"));
            resume.addProperty("mail", State.text(user, "email"));
            resume.addProperty("avatar", State.text(user, "avatar"));
            resume.addProperty("city", "");
            resume.addProperty("industry", "");
            resume.addProperty("jobType", 0);
            resume.addProperty("pay", 0);
            resume.addProperty("resumeStatus", 0);
            resume.addProperty("selfInt", "");
            ex.state.insert("resumes", resume);
        }
        return resume;
    }

    /** The résumé as the app reads it (ResumeListProtocol), with its entries when asked. */
    private static JsonObject resume(State state, JsonObject resume, boolean entries) {
        JsonObject out = resume.deepCopy();
        String id = State.text(resume, "id");
        out.addProperty("id", id);
        out.addProperty("resumeId", id);
        out.addProperty("age", age(State.text(resume, "birthday")));
        if (entries) {
            out.add("eduExpList", entries(state, "resumeEdu", id));
            out.add("schoolExpList", entries(state, "resumeSchool", id));
            out.add("workExpList", entries(state, "resumeWork", id));
            out.add("projectExpList", entries(state, "resumeProjects", id));
        }
        return out;
    }

    private static JsonArray entries(State state, String table, String resumeId) {
        return Exchange.array(state.rows(table, row -> State.text(row, "resumeId").equals(resumeId)));
    }

    /** Whole years since a birthday "yyyy.MM.dd" (or with dashes); "" when there is none. */
    private static String age(String birthday) {
        String[] parts = birthday.split("[.-]");
        if (parts.length < 3) {
            return "";
        }
        try {
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
            int month = now.get(Calendar.MONTH) + 1;
            if (month < Integer.parseInt(parts[1]) || (month == Integer.parseInt(parts[1]) && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(parts[2]))) {
                age--;
            }
            return String.valueOf(age);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The request names the user's own résumé, or none. */
    private static JsonObject ownResume(Exchange ex) {
        JsonObject resume = resumeOf(ex);
        String given = ex.param("resumeId").trim();
        if (!given.isEmpty() && !given.equals("0") && !given.equals(State.text(resume, "id"))) {
            throw Exchange.fail(403, "不能修改别人的简历：" + given);
        }
        return resume;
    }

    private Exchange.Answer saveBaseInfo(Exchange ex) {
        JsonObject resume = ownResume(ex);
        if (!ex.param("mail").contains("@")) {
            return Exchange.fail(400, "邮箱格式不正确：" + ex.param("mail"));
        }
        for (String field : new String[]{"name", "gender", "birthday", "phone", "mail"}) {
            resume.addProperty(field, ex.required(field).trim());
        }
        resume.addProperty("avatar", ex.param("avatar"));
        return Exchange.ok(common(State.text(resume, "id"), true));
    }

    /** The job intention: city, at most two industries, job type, pay and status codes. */
    private Exchange.Answer saveObjInfo(Exchange ex) {
        JsonObject resume = ownResume(ex);
        if (Exchange.list(ex.param("industry")).size() > 2) {
            return Exchange.fail(400, "最多可以选择两个行业");
        }
        resume.addProperty("city", ex.param("city"));
        resume.addProperty("industry", ex.param("industry"));
        resume.addProperty("jobType", ex.intParam("jobType", 0));
        resume.addProperty("pay", ex.intParam("pay", 0));
        resume.addProperty("resumeStatus", ex.intParam("resumeStatus", 0));
        return Exchange.ok(common(State.text(resume, "id"), true));
    }

    private Exchange.Answer saveSelfInt(Exchange ex) {
        JsonObject resume = resumeOf(ex);
        resume.addProperty("selfInt", ex.required("selfInt").trim());
        return Exchange.ok(common(State.text(resume, "id"), true));
    }

    /**
     * Adds an entry (no id, or 0) or changes one of the user's (its id): the fields named must be
     * there; the start month "yyyy.MM" too, and the end month after it when it has one.
     */
    private Exchange.Answer saveEntry(Exchange ex, String table, String[] fields, boolean hasEnd) {
        JsonObject resume = ownResume(ex);
        String id = ex.param("id").trim();
        JsonObject entry;
        if (id.isEmpty() || id.equals("0")) {
            entry = new JsonObject();
            entry.addProperty("resumeId", State.text(resume, "id"));
        } else {
            entry = ownEntry(ex, table, resume, id);
        }
        JsonObject body = ex.json();
        for (String field : fields) {
            ex.required(field);
            entry.add(field, body.get(field));
        }
        int start = month(ex.required("startDate"));
        entry.addProperty("startDate", ex.param("startDate"));
        if (hasEnd) {
            if (month(ex.required("endDate")) <= start) {
                return Exchange.fail(400, "结束时间必须大于开始时间");
            }
            entry.addProperty("endDate", ex.param("endDate"));
        } else {
            entry.addProperty("endDate", "");
        }
        if (!entry.has("id")) {
            ex.state.insert(table, entry);
        }
        return Exchange.ok(common(State.text(entry, "id"), true));
    }

    private Exchange.Answer deleteEntry(Exchange ex, String table) {
        JsonObject entry = ownEntry(ex, table, resumeOf(ex), ex.required("id"));
        ex.state.delete(table, row -> row == entry);
        return Exchange.ok(common(State.text(entry, "id"), true));
    }

    private static JsonObject ownEntry(Exchange ex, String table, JsonObject resume, String id) {
        JsonObject entry = ex.state.find(table, "id", id);
        if (entry == null || !State.text(entry, "resumeId").equals(State.text(resume, "id"))) {
            throw Exchange.fail(404, "简历中没有这一项：" + id);
        }
        return entry;
    }

    /** "yyyy.MM" as yyyyMM. */
    private static int month(String text) {
        String[] parts = text.trim().split("[.-]");
        try {
            return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            throw Exchange.fail(400, "时间格式不正确：" + text);
        }
    }

    // ---- prospects and assessment ----

    /** The positions grouped by their type (MajorListProtocol), hottest first in each. */
    private Exchange.Answer positionGroups(Exchange ex) {
        ex.user();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject position : byHeat(ex.state, "prospectPositions")) {
            groups.computeIfAbsent(State.text(position, "typeName"), k -> new JsonArray()).add(nameAndId(position));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("typeName", group.getKey());
            row.add("subNodes", group.getValue());
            list.add(row);
        }
        return Exchange.ok(list);
    }

    private Exchange.Answer topFive(Exchange ex, String table) {
        ex.user();
        JsonArray list = new JsonArray();
        for (JsonObject row : byHeat(ex.state, table)) {
            if (list.size() < 5) {
                list.add(nameAndId(row));
            }
        }
        return Exchange.ok(list);
    }

    private static List<JsonObject> byHeat(State state, String table) {
        List<JsonObject> rows = state.rows(table);
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("hot").getAsInt()).reversed());
        return rows;
    }

    private static JsonObject nameAndId(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("name", State.text(row, "name"));
        out.addProperty("id", row.get("id").getAsInt());
        return out;
    }

    /**
     * The positions that suit the user's latest assessment: their Holland letter is one of the
     * user's code and the user's MBTI type is one of theirs.
     */
    private Exchange.Answer evaluationJobs(Exchange ex) {
        String userId = ex.userId();
        List<JsonObject> evaluations = ex.state.rows("evaluations", row -> State.text(row, "userId").equals(userId));
        evaluations.sort(Comparator.comparing((JsonObject row) -> State.text(row, "date")));
        JsonArray jobs = new JsonArray();
        if (!evaluations.isEmpty()) {
            JsonObject latest = evaluations.get(evaluations.size() - 1);
            for (JsonObject position : byHeat(ex.state, "prospectPositions")) {
                boolean mbti = false;
                for (JsonElement type : position.getAsJsonArray("mbti")) {
                    mbti |= type.getAsString().equals(State.text(latest, "mbti"));
                }
                if (mbti && State.text(latest, "holland").contains(State.text(position, "holland"))) {
                    JsonObject job = new JsonObject();
                    job.addProperty("name", State.text(position, "name"));
                    job.addProperty("jobsId", position.get("id").getAsInt());
                    jobs.add(job);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("jobSet", jobs);
        return Exchange.ok(data);
    }

    // ---- live talks ----

    private static JsonObject live(Exchange ex, String id) {
        JsonObject live = ex.state.find("lives", "id", id);
        if (live == null) {
            throw Exchange.fail(404, "直播不存在：" + id);
        }
        return live;
    }

    /** The lives still to come (liveStatus 1), the soonest first. */
    private Exchange.Answer trailers(Exchange ex) {
        ex.user();
        long now = System.currentTimeMillis();
        List<JsonObject> lives = ex.state.rows("lives", live -> "1".equals(State.text(live, "liveStatus"))
                && Long.parseLong(State.text(live, "publishTime")) > now);
        lives.sort(Comparator.comparingLong((JsonObject live) -> Long.parseLong(State.text(live, "publishTime"))));
        JsonArray list = new JsonArray();
        for (JsonObject live : lives) {
            JsonObject row = live.deepCopy();
            row.remove("video");
            row.remove("onlineNumber");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("data", list);
        return Exchange.ok(data);
    }

    /** Books a live still to come, once; or takes the booking back. Body {liveId}. */
    private Exchange.Answer subscription(Exchange ex, boolean book) {
        String userId = ex.userId();
        JsonObject live = live(ex, ex.required("liveId"));
        String liveId = State.text(live, "id");
        List<JsonObject> booked = ex.state.rows("liveSubscriptions", row -> State.text(row, "userId").equals(userId)
                && State.text(row, "liveId").equals(liveId));
        if (book) {
            if (!"1".equals(State.text(live, "liveStatus"))) {
                return Exchange.fail(400, "直播已开始，无需预约");
            }
            if (!booked.isEmpty()) {
                return Exchange.fail(400, "已预约该直播");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("liveId", liveId);
            row.addProperty("date", State.expand("${now}"));
            ex.state.insert("liveSubscriptions", row);
        } else {
            if (booked.isEmpty()) {
                return Exchange.fail(400, "尚未预约该直播");
            }
            ex.state.delete("liveSubscriptions", row -> booked.contains(row));
        }
        return Exchange.ok();
    }

    /** One page (from 0) of a live's comments, the newest first. */
    private Exchange.Answer comments(Exchange ex) {
        String userId = ex.userId();
        String liveId = State.text(live(ex, ex.required("liveId")), "id");
        int pageNumber = Math.max(ex.intParam("pageNumber", 0), 0);
        int pageSize = Math.max(ex.intParam("pageSize", 20), 1);
        List<JsonObject> comments = ex.state.rows("liveComments", row -> State.text(row, "liveId").equals(liveId));
        comments.sort(Comparator.comparingLong((JsonObject row) -> Long.parseLong(State.text(row, "commentTime"))).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject row) -> row.get("id").getAsLong()).reversed()));
        JsonArray rows = new JsonArray();
        for (JsonElement comment : Exchange.page(comments, pageNumber + 1, pageSize)) {
            rows.add(comment(ex.state, comment.getAsJsonObject(), userId));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", comments.size());
        data.addProperty("pageCount", Exchange.totalPages(comments.size(), pageSize));
        data.addProperty("limit", pageSize);
        data.addProperty("offset", pageNumber * pageSize);
        data.add("data", rows);
        return Exchange.ok(data);
    }

    /** A comment on a live: body {videoId: the live, text}. */
    private Exchange.Answer saveComment(Exchange ex) {
        String userId = ex.userId();
        JsonObject live = live(ex, ex.required("videoId"));
        String text = ex.required("text").trim();
        JsonObject row = new JsonObject();
        row.addProperty("liveId", State.text(live, "id"));
        row.addProperty("userId", userId);
        row.addProperty("text", text);
        row.addProperty("commentTime", String.valueOf(System.currentTimeMillis()));
        ex.state.insert("liveComments", row);
        return Exchange.ok();
    }

    /** Likes a comment, or takes the like back; answers the comment as it now stands. */
    private Exchange.Answer favor(Exchange ex) {
        String userId = ex.userId();
        String commentId = ex.required("commentId");
        JsonObject comment = ex.state.find("liveComments", "id", commentId);
        if (comment == null) {
            return Exchange.fail(404, "评论不存在：" + commentId);
        }
        if (ex.state.delete("liveCommentFavors", row -> State.text(row, "commentId").equals(commentId)
                && State.text(row, "userId").equals(userId)) == 0) {
            JsonObject row = new JsonObject();
            row.addProperty("commentId", commentId);
            row.addProperty("userId", userId);
            ex.state.insert("liveCommentFavors", row);
        }
        return Exchange.ok(comment(ex.state, comment, userId));
    }

    /** A comment as the app reads it (CommentProtocol), with its writer and its likes. */
    private static JsonObject comment(State state, JsonObject comment, String userId) {
        JsonObject writer = state.user(State.text(comment, "userId"));
        List<JsonObject> favors = state.rows("liveCommentFavors", row -> State.text(row, "commentId").equals(State.text(comment, "id")));
        JsonObject person = new JsonObject();
        person.addProperty("id", State.text(writer, "id"));
        person.addProperty("userId", State.text(writer, "id"));
        person.addProperty("name", State.text(writer, "name"));
        person.addProperty("avatar", State.text(writer, "avatar"));
        JsonObject out = new JsonObject();
        out.addProperty("id", State.text(comment, "id"));
        out.addProperty("userId", State.text(comment, "userId"));
        out.addProperty("name", State.text(writer, "name"));
        out.addProperty("commentTime", State.text(comment, "commentTime"));
        out.addProperty("text", State.text(comment, "text"));
        out.add("userInfo", person);
        boolean mine = false;
        for (JsonObject favor : favors) {
            mine |= State.text(favor, "userId").equals(userId);
        }
        out.addProperty("isFavor", mine);
        out.addProperty("favorNum", favors.size());
        out.addProperty("videoId", State.text(comment, "liveId"));
        return out;
    }

    // ---- welcome image ----

    /**
     * The welcome images shown today (between their start and end dates), in their order, as the
     * welcome view reads them: a plain array of {iconUrl, targetUrl, logoUrl2}. Asked before login.
     */
    private Exchange.Answer welcomeImages(Exchange ex) {
        String today = State.expand("${today}");
        List<JsonObject> images = ex.state.rows("welcomeImages", row -> State.text(row, "startDate").compareTo(today) <= 0
                && State.text(row, "endDate").compareTo(today) >= 0);
        images.sort(Comparator.comparingInt((JsonObject row) -> row.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject image : images) {
            JsonObject row = new JsonObject();
            row.addProperty("iconUrl", State.text(image, "iconUrl"));
            row.addProperty("targetUrl", State.text(image, "targetUrl"));
            row.addProperty("logoUrl2", State.text(image, "logoUrl2"));
            list.add(row);
        }
        return Exchange.json(200, list);
    }
}
