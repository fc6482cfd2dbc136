/*
 * Part of the stand-in of the school's servers (see StubServer): semesters, my courses, joining a class, courseware, preview tasks and homework.
 *
 * A class (the app's groupInfoId) is a teachingClasses row; its course is courses[courseId]. The
 * courseware is the chapters of a course (chapters, parentId 0 for a top chapter) with their files
 * (courseFiles: kind doc, image or video, srcUrl); files with "reference" are the course's reference
 * files. What a student opened is kept in courseStudies, the app's learning events in trackings.
 * courseApps says which semesters' courses the app shows natively (else the course web site).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CourseApi extends Api {

    private static final String V1 = "/em_api2/api/web/v1/";

    public CourseApi() {
        on("GET", V1 + "teachingClass/getSemester", this::semesters);
        on("GET", V1 + "teachingClass/list", this::myCourses);
        on("GET", V1 + "group/get", this::groupInfo);
        on("POST", V1 + "group/student/add", this::joinGroup);
        on("GET", V1 + "course/getcourse", this::courseInfo);
        on("GET", V1 + "asccess/courseware/get", this::progress);
        on("POST", V1 + "asccess/courseware", this::studied);
        on("GET", V1 + "kingbrother/chapter/list", this::chapters);
        on("GET", V1 + "kingbrother/chapter/get", this::chapter);
        on("GET", V1 + "kingbrother/course/teaching/file/list", this::referenceFiles);
        on("GET", V1 + "bteacher/file/findFileId", this::fileSource);
        on("GET", "/mobileui/kechengapp/api/doc/getPPTUrl", this::documentAddress);
        on("POST", "/em_api2/api/phone/v1/eventtracking/add", this::tracking);
        on("GET", V1 + "preview/task/group/stu/list", this::previewTasks);
        on("GET", V1 + "preview/task/stu/info", this::previewTask);
        on("POST", V1 + "knowledge/understand/save", this::previewFeedback);
        on("GET", "/em_api2/api/web/v2/work/student/getList", this::homeworkList);
        on("GET", "/em_api2/api/web/v2/work/student/state", this::homeworkState);
        on("GET", V1 + "studentwork/getWork", this::homework);
        on("POST", V1 + "studentwork/saveAnswers", this::saveAnswers);
        on("GET", V1 + "message/get", this::homeworkMessages);
    }

    // ---- semesters and my courses ----

    private Exchange.Answer semesters(Exchange ex) {
        ex.user();
        List<JsonObject> rows = ex.state.rows("semesters");
        rows.sort(Comparator.comparingLong(row -> millis(State.text(row, "startDate"), false)));
        JsonArray list = new JsonArray();
        for (JsonObject semester : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", semester.get("id").getAsInt());
            item.addProperty("name", State.text(semester, "name"));
            item.addProperty("startDate", millis(State.text(semester, "startDate"), false));
            item.addProperty("endDate", millis(State.text(semester, "endDate"), true));
            list.add(item);
        }
        return Exchange.ok(wrap(list));
    }

    /** queryType 30: the classes the user studies in (a teacher: teaches), of one semester (the current one when none is named). */
    private Exchange.Answer myCourses(Exchange ex) {
        JsonObject user = ex.user();
        if (!"30".equals(ex.required("queryType"))) {
            return Exchange.fail(400, "不支持的查询类型：" + ex.param("queryType"));
        }
        String semesterId = ex.param("semesterId").trim();
        if (semesterId.isEmpty()) {
            JsonObject current = currentSemester(ex.state);
            semesterId = current == null ? "" : State.text(current, "id");
        } else if (ex.state.find("semesters", "id", semesterId) == null) {
            return Exchange.fail(404, "学期不存在：" + semesterId);
        }
        String semester = semesterId;
        List<JsonObject> mine = ex.state.rows("teachingClasses",
                row -> State.text(row, "semesterId").equals(semester) && isMember(row, user));
        int pageNumber = ex.intParam("pageNumber", 1);
        int pageSize = ex.intParam("pageSize", 10);
        JsonArray dataList = new JsonArray();
        for (JsonElement row : Exchange.page(mine, pageNumber, pageSize)) {
            dataList.add(teaching(ex.state, row.getAsJsonObject()));
        }
        JsonObject pageDomain = new JsonObject();
        pageDomain.addProperty("pageNumber", pageNumber);
        pageDomain.addProperty("pageSize", pageSize);
        pageDomain.addProperty("totalElements", mine.size());
        pageDomain.addProperty("totalPages", Exchange.totalPages(mine.size(), pageSize));
        JsonObject app = ex.state.find("courseApps", "semesterId", semester);
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        data.add("pageDomain", pageDomain);
        data.addProperty("isNative", app == null || app.get("native").getAsBoolean());
        return Exchange.ok(data);
    }

    private Exchange.Answer groupInfo(Exchange ex) {
        ex.user();
        JsonObject group = ex.state.find("teachingClasses", "id", ex.required("groupInfoId"));
        if (group == null) {
            return Exchange.fail(404, "班级不存在");
        }
        return Exchange.ok(wrap(teaching(ex.state, group)));
    }

    /** Puts the student into the class; the app reads a refusal as {result: false, cause}. */
    private Exchange.Answer joinGroup(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = ex.state.find("teachingClasses", "id", ex.required("groupInfoId"));
        JsonObject data = new JsonObject();
        if (group == null) {
            data.addProperty("result", false);
            data.addProperty("cause", "班级不存在，请确认二维码");
        } else if (isMember(group, user)) {
            data.addProperty("result", false);
            data.addProperty("cause", "你已经在该班级中了");
        } else if (!"ROLE_STUDENT".equals(State.text(user, "role"))) {
            data.addProperty("result", false);
            data.addProperty("cause", "只有学生可以加入班级");
        } else {
            synchronized (ex.state) {
                group.getAsJsonArray("studentIds").add(user.get("id").getAsInt());
            }
            data.addProperty("result", true);
        }
        return Exchange.ok(data);
    }

    private Exchange.Answer courseInfo(Exchange ex) {
        ex.user();
        JsonObject course = ex.state.find("courses", "id", ex.required("courseId"));
        if (course == null) {
            return Exchange.fail(404, "课程不存在");
        }
        JsonObject info = ex.state.find("courseInfos", "courseId", State.text(course, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", State.text(course, "id"));
        data.addProperty("name", State.text(course, "name"));
        data.addProperty("code", State.text(course, "code"));
        if (info != null) {
            for (String field : new String[]{"intruduce", "outLine", "petition", "stuScore", "stuHour", "profName", "picUrl1"}) {
                data.addProperty(field, State.text(info, field));
            }
            JsonArray authors = new JsonArray();
            for (JsonElement teacherId : info.getAsJsonArray("authorIds")) {
                JsonObject teacher = ex.state.user(teacherId.getAsString());
                JsonObject author = new JsonObject();
                author.addProperty("id", State.text(teacher, "id"));
                author.addProperty("name", State.text(teacher, "name"));
                author.addProperty("photo", State.text(teacher, "avatar"));
                JsonObject college = ex.state.find("colleges", "id", State.text(teacher, "collegeId"));
                author.addProperty("intruduce", State.text(college, "name"));
                authors.add(author);
            }
            data.add("authorDomainlist", authors);
        }
        return Exchange.ok(wrap(data));
    }

    // ---- courseware ----

    /** The user's courseware progress in a class: files opened of all the course's chapter files. */
    private Exchange.Answer progress(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = memberGroup(ex, user);
        List<String> files = new ArrayList<>();
        for (JsonObject chapter : ex.state.rows("chapters", row -> State.text(row, "courseId").equals(State.text(group, "courseId")))) {
            for (JsonElement fileId : chapter.getAsJsonArray("fileIds")) {
                files.add(fileId.getAsString());
            }
        }
        int learnt = 0;
        for (String fileId : files) {
            learnt += studied(ex.state, user, group, fileId) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("learningWareNum", learnt);
        data.addProperty("chaptersProgress", files.isEmpty() ? 0 : Math.round(learnt * 1000.0 / files.size()) / 10.0);
        return Exchange.ok(wrap(data));
    }

    /** {chapterId, groupId, fileId, module}: the user opened that file. */
    private Exchange.Answer studied(Exchange ex) {
        JsonObject user = ex.user();
        String fileId = ex.required("fileId");
        String groupId = ex.required("groupId");
        if (ex.state.find("courseFiles", "id", fileId) == null) {
            return Exchange.fail(404, "文件不存在：" + fileId);
        }
        if (ex.state.find("teachingClasses", "id", groupId) == null) {
            return Exchange.fail(404, "班级不存在");
        }
        String module = ex.param("module").trim();
        if (ex.state.rows("courseStudies", row -> State.text(row, "userId").equals(State.text(user, "id"))
                && State.text(row, "groupId").equals(groupId) && State.text(row, "fileId").equals(fileId)
                && State.text(row, "module").equals(module)).isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", user.get("id").getAsInt());
            row.addProperty("groupId", groupId);
            row.addProperty("chapterId", ex.param("chapterId"));
            row.addProperty("fileId", fileId);
            row.addProperty("module", module);
            row.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            ex.state.insert("courseStudies", row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return Exchange.ok(data);
    }

    /** The chapter tree of the class's course. */
    private Exchange.Answer chapters(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = memberGroup(ex, user);
        return Exchange.ok(wrap(children(ex.state, user, group, "0")));
    }

    private JsonArray children(State state, JsonObject user, JsonObject group, String parentId) {
        List<JsonObject> rows = state.rows("chapters", row -> State.text(row, "courseId").equals(State.text(group, "courseId"))
                && State.text(row, "parentId").equals(parentId));
        rows.sort(Comparator.comparingInt(row -> row.get("orderNum").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject chapter = chapterFields(state, user, group, row);
            chapter.add("childrens", children(state, user, group, State.text(row, "id")));
            list.add(chapter);
        }
        return list;
    }

    /** One chapter: its files (opened or not), its preview task and the homework set on it. */
    private Exchange.Answer chapter(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = memberGroup(ex, user);
        JsonObject row = ex.state.find("chapters", "id", ex.required("id"));
        if (row == null || !State.text(row, "courseId").equals(State.text(group, "courseId"))) {
            return Exchange.fail(404, "章节不存在");
        }
        JsonObject chapter = chapterFields(ex.state, user, group, row);
        chapter.add("childrens", children(ex.state, user, group, State.text(row, "id")));
        JsonArray resources = new JsonArray();
        int order = 0;
        for (JsonElement fileId : row.getAsJsonArray("fileIds")) {
            JsonObject file = ex.state.find("courseFiles", "id", fileId.getAsString());
            resources.add(resource(file, ++order, studied(ex.state, user, group, State.text(file, "id"))));
        }
        chapter.add("resourcesList", resources);
        JsonArray works = new JsonArray();
        for (JsonObject release : ex.state.rows("workReleases", w -> State.text(w, "chapterId").equals(State.text(row, "id"))
                && State.text(w, "groupInfoId").equals(State.text(group, "id")))) {
            for (JsonObject copy : ex.state.rows("workStudents", c -> State.text(c, "releaseId").equals(State.text(release, "id"))
                    && State.text(c, "userId").equals(State.text(user, "id")))) {
                JsonObject work = new JsonObject();
                work.addProperty("id", State.text(release, "id"));
                work.addProperty("name", State.text(release, "workName"));
                work.addProperty("workReleaseId", State.text(release, "id"));
                work.addProperty("workStuId", State.text(copy, "id"));
                work.addProperty("type", "30".equals(State.text(copy, "state")) ? 2 : "20".equals(State.text(copy, "state")) ? 1 : 0);
                work.addProperty("whetherScore", "0");
                work.addProperty("result", State.text(copy, "result"));
                works.add(work);
            }
        }
        chapter.add("workList", works);
        JsonObject preview = new JsonObject();
        JsonObject task = ex.state.rows("previewTasks", t -> State.text(t, "chapterId").equals(State.text(row, "id"))
                && State.text(t, "groupInfoId").equals(State.text(group, "id"))).stream().findFirst().orElse(null);
        if (task != null) {
            preview.addProperty("perviewTaskId", State.text(task, "id"));
            preview.addProperty("preview", previewed(ex.state, user, State.text(task, "id")));
        } else {
            preview.addProperty("preview", false);
        }
        chapter.add("perviewResultDomain", preview);
        chapter.addProperty("stuTotal", group.getAsJsonArray("studentIds").size());
        return Exchange.ok(wrap(chapter));
    }

    private JsonObject chapterFields(State state, JsonObject user, JsonObject group, JsonObject row) {
        JsonObject chapter = new JsonObject();
        for (String field : new String[]{"id", "chapterNo", "name", "introduce", "courseId", "parentId", "orderNum"}) {
            chapter.addProperty(field, State.text(row, field));
        }
        JsonArray files = row.getAsJsonArray("fileIds");
        int learnt = 0;
        for (JsonElement fileId : files) {
            learnt += studied(state, user, group, fileId.getAsString()) ? 1 : 0;
        }
        chapter.addProperty("chapterProgress", files.size() == 0 ? "0" : String.valueOf(learnt * 100 / files.size()));
        chapter.addProperty("sendPreview", !state.rows("previewTasks", t -> State.text(t, "chapterId").equals(State.text(row, "id"))).isEmpty());
        return chapter;
    }

    /** The course's reference files (课程参考资料). */
    private Exchange.Answer referenceFiles(Exchange ex) {
        JsonObject user = ex.user();
        String courseId = ex.required("courseId");
        if (ex.state.find("courses", "id", courseId) == null) {
            return Exchange.fail(404, "课程不存在");
        }
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonObject file : ex.state.rows("courseFiles", row -> State.text(row, "courseId").equals(courseId)
                && row.has("reference") && row.get("reference").getAsBoolean())) {
            JsonObject item = resource(file, ++order, !ex.state.rows("courseStudies", s -> State.text(s, "userId").equals(State.text(user, "id"))
                    && State.text(s, "fileId").equals(State.text(file, "id"))).isEmpty());
            item.addProperty("type", State.text(item, "type"));
            list.add(item);
        }
        return Exchange.ok(wrap(list));
    }

    /** A file's source: a video's player id, an image's address, a document's stored path. */
    private Exchange.Answer fileSource(Exchange ex) {
        ex.user();
        JsonObject file = ex.state.find("courseFiles", "id", ex.required("fileId"));
        if (file == null) {
            return Exchange.fail(404, "文件不存在");
        }
        JsonObject source = new JsonObject();
        source.addProperty("srcUrl", State.text(file, "srcUrl"));
        return Exchange.ok(wrap(source));
    }

    /** The viewer's address of a document, by its stored path. */
    private Exchange.Answer documentAddress(Exchange ex) {
        String path = ex.required("filePath");
        JsonObject file = ex.state.find("courseFiles", "srcUrl", path);
        if (file == null || !"doc".equals(State.text(file, "kind"))) {
            return Exchange.fail(404, "不是可预览的文档：" + path);
        }
        try {
            return Exchange.ok(wrap(new JsonPrimitive("http://course.backend.example/mobileui/kechengapp/doc/view.html?file="
                    + URLEncoder.encode(path, "UTF-8"))));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A learning event of the app (TrackingDataProtocol), kept with its user. */
    private Exchange.Answer tracking(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject event = ex.json();
        if (!event.has("feature") || !event.has("opType")) {
            return Exchange.fail(400, "缺少参数：feature/opType");
        }
        event.addProperty("userId", user.get("id").getAsInt());
        ex.state.insert("trackings", event);
        return Exchange.ok(new JsonObject());
    }

    // ---- preview tasks ----

    /** The preview tasks of the user's classes, newest first (queryType 10: all of them). */
    private Exchange.Answer previewTasks(Exchange ex) {
        JsonObject user = ex.user();
        if (!"10".equals(ex.required("queryType"))) {
            return Exchange.fail(400, "不支持的查询类型：" + ex.param("queryType"));
        }
        List<JsonObject> tasks = ex.state.rows("previewTasks", task -> {
            JsonObject group = ex.state.find("teachingClasses", "id", State.text(task, "groupInfoId"));
            return group != null && isMember(group, user);
        });
        tasks.sort(Comparator.comparing((JsonObject task) -> State.text(task, "createDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement row : Exchange.page(tasks, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))) {
            JsonObject task = row.getAsJsonObject();
            JsonObject group = ex.state.find("teachingClasses", "id", State.text(task, "groupInfoId"));
            JsonObject chapter = ex.state.find("chapters", "id", State.text(task, "chapterId"));
            JsonObject result = previewResult(ex.state, user, State.text(task, "id"));
            JsonObject item = new JsonObject();
            item.addProperty("perviewTaskId", State.text(task, "id"));
            item.addProperty("chapterId", State.text(task, "chapterId"));
            item.addProperty("chapterName", State.text(chapter, "chapterNo") + " " + State.text(chapter, "name"));
            item.addProperty("groupInfoId", State.text(group, "id"));
            item.addProperty("groupInfoName", State.text(group, "name"));
            item.addProperty("teacherName", State.text(ex.state.user(State.text(task, "teacherId")), "name"));
            item.addProperty("fileTotal", task.getAsJsonArray("fileIds").size());
            item.addProperty("createDate", millis(State.text(task, "createDate")));
            item.addProperty("perview", result != null);
            item.addProperty("commitDate", result == null ? "" : State.text(result, "date"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Exchange.ok(data);
    }

    /** A preview task: its files, its knowledge points (the class's mean rating), the notes written on it. */
    private Exchange.Answer previewTask(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject task = ex.state.find("previewTasks", "id", ex.required("previewTaskId"));
        if (task == null) {
            return Exchange.fail(404, "预习任务不存在");
        }
        JsonObject group = ex.state.find("teachingClasses", "id", State.text(task, "groupInfoId"));
        if (!isMember(group, user)) {
            return Exchange.fail(403, "你不在该班级中");
        }
        List<JsonObject> results = ex.state.rows("previewResults", row -> State.text(row, "taskId").equals(State.text(task, "id")));
        JsonArray files = new JsonArray();
        for (JsonElement fileId : task.getAsJsonArray("fileIds")) {
            JsonObject file = ex.state.find("courseFiles", "id", fileId.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("fileId", State.text(file, "id"));
            item.addProperty("name", State.text(file, "name"));
            item.addProperty("srcUrl", State.text(file, "srcUrl"));
            item.addProperty("type", State.text(file, "kind"));
            item.addProperty("study", studied(ex.state, user, group, State.text(file, "id")));
            files.add(item);
        }
        JsonArray points = new JsonArray();
        for (JsonElement element : task.getAsJsonArray("knowledge")) {
            JsonObject point = element.getAsJsonObject();
            int sum = 0;
            for (JsonObject result : results) {
                sum += rating(result, State.text(point, "id"));
            }
            JsonObject item = new JsonObject();
            item.addProperty("knowledgeId", State.text(point, "id"));
            item.addProperty("name", State.text(point, "name"));
            item.addProperty("star", results.isEmpty() ? 0 : Math.round((float) sum / results.size()));
            item.addProperty("number", 0);
            points.add(item);
        }
        JsonArray notes = new JsonArray();
        for (JsonObject result : results) {
            JsonObject student = ex.state.user(State.text(result, "userId"));
            JsonObject note = new JsonObject();
            note.addProperty("stuId", State.text(student, "id"));
            note.addProperty("stuName", State.text(student, "name"));
            note.addProperty("stuAvatar", State.text(student, "avatar"));
            note.addProperty("desc", State.text(result, "desc"));
            note.addProperty("createDate", String.valueOf(millis(State.text(result, "date"))));
            notes.add(note);
        }
        JsonObject mine = previewResult(ex.state, user, State.text(task, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("chapterId", State.text(task, "chapterId"));
        data.addProperty("desc", State.text(mine, "desc"));
        data.add("emFileDomainList", files);
        data.add("knowledgeDomainV3List", points);
        data.add("knowledgeStuDescDomainList", notes);
        return Exchange.ok(wrap(data));
    }

    /** {previewTaskId, groupInfoId, chapterId, desc, understandStuDomianList: [{knowledgeId, number 1..5}]}: every point rated. */
    private Exchange.Answer previewFeedback(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject task = ex.state.find("previewTasks", "id", ex.required("previewTaskId"));
        if (task == null) {
            return Exchange.fail(404, "预习任务不存在");
        }
        if (!isMember(ex.state.find("teachingClasses", "id", State.text(task, "groupInfoId")), user)) {
            return Exchange.fail(403, "你不在该班级中");
        }
        String desc = ex.required("desc");
        if (previewResult(ex.state, user, State.text(task, "id")) != null) {
            return Exchange.fail(400, "已经提交过预习反馈");
        }
        JsonElement sent = ex.json().get("understandStuDomianList");
        JsonArray ratings = new JsonArray();
        for (JsonElement element : task.getAsJsonArray("knowledge")) {
            String pointId = State.text(element.getAsJsonObject(), "id");
            int number = 0;
            for (JsonElement item : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                if (State.text(item.getAsJsonObject(), "knowledgeId").equals(pointId)) {
                    number = item.getAsJsonObject().get("number").getAsInt();
                }
            }
            if (number < 1 || number > 5) {
                return Exchange.fail(400, "请评价每个知识点：" + State.text(element.getAsJsonObject(), "name"));
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("knowledgeId", pointId);
            rating.addProperty("number", number);
            ratings.add(rating);
        }
        JsonObject result = new JsonObject();
        result.addProperty("taskId", State.text(task, "id"));
        result.addProperty("userId", user.get("id").getAsInt());
        result.addProperty("desc", desc);
        result.add("ratings", ratings);
        result.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        ex.state.insert("previewResults", result);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return Exchange.ok(data);
    }

    private static JsonObject previewResult(State state, JsonObject user, String taskId) {
        List<JsonObject> found = state.rows("previewResults", row -> State.text(row, "taskId").equals(taskId)
                && State.text(row, "userId").equals(State.text(user, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static int rating(JsonObject result, String pointId) {
        for (JsonElement rating : result.getAsJsonArray("ratings")) {
            if (State.text(rating.getAsJsonObject(), "knowledgeId").equals(pointId)) {
                return rating.getAsJsonObject().get("number").getAsInt();
            }
        }
        return 0;
    }

    /** yyyy-MM-dd HH:mm:ss as epoch milliseconds. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("not a time: " + time);
        }
    }

    // ---- homework ----
    // workReleases: a homework set for a class (questions, types as the app's: 10 single, 20
    // multiple choice, 30 true/false, 40.. text); workStudents: one student's copy of it, state 10
    // 未交, 20 未批 (submitted), 30 已批 (result, comment), with the answers saved so far.
    // The 消息 tab's module homework (seeded in course.json) opens WorkMessageActivity; a messages
    // row of it names a copy (data {"workStuId"}) and MessageApi tells of it with homeworkNotice.

    /** The user's homework in a class in one state (10/20/30), filtered by the name's text. */
    private Exchange.Answer homeworkList(Exchange ex) {
        JsonObject user = ex.user();
        String groupInfoId = ex.required("groupInfoId");
        String state = ex.required("state");
        String name = ex.param("workName").trim();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject copy : ex.state.rows("workStudents", row -> State.text(row, "userId").equals(State.text(user, "id"))
                && State.text(row, "state").equals(state))) {
            JsonObject release = ex.state.find("workReleases", "id", State.text(copy, "releaseId"));
            if (State.text(release, "groupInfoId").equals(groupInfoId) && State.text(release, "workName").contains(name)) {
                mine.add(copy);
            }
        }
        mine.sort(Comparator.comparing((JsonObject copy) -> State.text(ex.state.find("workReleases", "id",
                State.text(copy, "releaseId")), "downTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement row : Exchange.page(mine, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))) {
            JsonObject copy = row.getAsJsonObject();
            JsonObject release = ex.state.find("workReleases", "id", State.text(copy, "releaseId"));
            JsonObject group = ex.state.find("teachingClasses", "id", groupInfoId);
            JsonObject item = new JsonObject();
            item.addProperty("id", State.text(copy, "id"));
            item.addProperty("workName", State.text(release, "workName"));
            item.addProperty("stuId", State.text(user, "id"));
            item.addProperty("workReleaseId", State.text(release, "id"));
            item.addProperty("classId", groupInfoId);
            item.addProperty("courseId", State.text(group, "courseId"));
            item.addProperty("batchTime", State.text(release, "batchTime"));
            item.addProperty("commitTime", State.text(copy, "commitTime"));
            item.addProperty("downTime", millis(State.text(release, "downTime")));
            item.addProperty("whetherCommit", "10".equals(State.text(copy, "state")) ? 0 : 1);
            item.addProperty("whetherScore", 0);
            item.addProperty("result", State.text(copy, "result"));
            list.add(item);
        }
        return Exchange.ok(wrap(list));
    }

    private Exchange.Answer homeworkState(Exchange ex) {
        return Exchange.ok(wrap(myCopy(ex, ex.user(), ex.required("workStuId")).get("state")));
    }

    /** The questions of a homework with the user's answers; the right answers once it is graded. */
    private Exchange.Answer homework(Exchange ex) {
        JsonObject copy = myCopy(ex, ex.user(), ex.required("workStuId"));
        JsonObject release = ex.state.find("workReleases", "id", State.text(copy, "releaseId"));
        if (!State.text(release, "id").equals(ex.param("workReleaseId"))) {
            return Exchange.fail(404, "作业不存在");
        }
        boolean graded = "30".equals(State.text(copy, "state"));
        JsonArray list = new JsonArray();
        for (JsonElement element : release.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject answer = answerOf(copy, State.text(question, "id"));
            JsonObject item = new JsonObject();
            item.addProperty("questionsId", State.text(question, "id"));
            item.addProperty("questionType", question.get("questionType").getAsInt());
            item.addProperty("orderNum", question.get("orderNum").getAsInt());
            item.addProperty("content", State.text(question, "content"));
            item.addProperty("batchTime", State.text(release, "batchTime"));
            item.addProperty("stuAnswer", State.text(answer, "stuAnswer"));
            item.addProperty("whetherScore", "0");
            if (graded) {
                item.addProperty("answer", State.text(question, "answer"));
                item.addProperty("analysis", State.text(question, "analysis"));
                item.addProperty("whetherAnswer", State.text(question, "answer").equals(State.text(answer, "stuAnswer")) ? 1 : 0);
            }
            JsonArray choices = new JsonArray();
            for (JsonElement choice : question.has("choices") ? question.getAsJsonArray("choices") : new JsonArray()) {
                JsonObject option = new JsonObject();
                option.addProperty("id", State.text(question, "id") + State.text(choice.getAsJsonObject(), "option"));
                option.addProperty("workQuestionsId", State.text(question, "id"));
                option.addProperty("option", State.text(choice.getAsJsonObject(), "option"));
                option.addProperty("choiceContent", State.text(choice.getAsJsonObject(), "content"));
                choices.add(option);
            }
            item.add("choicelist", choices);
            JsonArray attachments = new JsonArray();
            for (JsonElement fileId : question.has("fileIds") ? question.getAsJsonArray("fileIds") : new JsonArray()) {
                JsonObject file = ex.state.find("courseFiles", "id", fileId.getAsString());
                JsonObject attachment = new JsonObject();
                attachment.addProperty("fileId", State.text(file, "id"));
                attachment.addProperty("accessoryName", State.text(file, "name"));
                attachment.addProperty("accessoryUrl", State.text(file, "srcUrl"));
                attachment.addProperty("type", 1);
                attachments.add(attachment);
            }
            item.add("accessorylist", attachments);
            JsonArray pictures = new JsonArray();
            for (JsonElement url : answer != null && answer.has("pictures") ? answer.getAsJsonArray("pictures") : new JsonArray()) {
                JsonObject picture = new JsonObject();
                picture.addProperty("accessoryUrl", url.getAsString());
                picture.addProperty("questionsId", State.text(question, "id"));
                pictures.add(picture);
            }
            item.add("stuAnswerAccessorylist", pictures);
            list.add(item);
        }
        return Exchange.ok(wrap(list));
    }

    /** {commit, workReleaseId, workStuId, answerList}: keeps the answers until graded; commit hands it in (未批). */
    private Exchange.Answer saveAnswers(Exchange ex) {
        JsonObject body = ex.json();
        JsonObject copy = myCopy(ex, ex.user(), ex.required("workStuId"));
        if (!State.text(copy, "releaseId").equals(ex.required("workReleaseId"))) {
            return Exchange.fail(404, "作业不存在");
        }
        if ("30".equals(State.text(copy, "state"))) {
            return Exchange.fail(400, "作业已批阅，不能修改");
        }
        JsonArray answers = new JsonArray();
        for (JsonElement element : body.has("answerList") ? body.getAsJsonArray("answerList") : new JsonArray()) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("questionsId", State.text(sent, "questionsId"));
            answer.addProperty("stuAnswer", State.text(sent, "stuAnswer"));
            JsonArray pictures = new JsonArray();
            for (JsonElement picture : sent.has("stuAnswerAccessorylist") && sent.get("stuAnswerAccessorylist").isJsonArray()
                    ? sent.getAsJsonArray("stuAnswerAccessorylist") : new JsonArray()) {
                pictures.add(State.text(picture.getAsJsonObject(), "accessoryUrl"));
            }
            answer.add("pictures", pictures);
            answers.add(answer);
        }
        synchronized (ex.state) {
            copy.add("answers", answers);
            if (body.has("commit") && body.get("commit").getAsBoolean()) {
                copy.addProperty("state", 20);
                copy.addProperty("commitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return Exchange.ok(data);
    }

    /** module homework: a notice for each homework set for the user and for each graded one. */
    private Exchange.Answer homeworkMessages(Exchange ex) {
        if (!"homework".equals(ex.param("module"))) {
            return null;
        }
        JsonObject user = ex.user();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject copy : ex.state.rows("workStudents", row -> State.text(row, "userId").equals(State.text(user, "id")))) {
            JsonObject release = ex.state.find("workReleases", "id", State.text(copy, "releaseId"));
            JsonObject group = ex.state.find("teachingClasses", "id", State.text(release, "groupInfoId"));
            JsonObject course = ex.state.find("courses", "id", State.text(group, "courseId"));
            boolean graded = "30".equals(State.text(copy, "state"));
            JsonObject notice = new JsonObject();
            notice.addProperty("id", State.text(copy, "id") + (graded ? "-5" : "-1"));
            notice.addProperty("function", graded ? "5" : "1");
            notice.addProperty("module", "homework");
            notice.addProperty("title", graded ? "作业成绩" : "布置作业");
            notice.addProperty("homeWorkName", State.text(release, "workName"));
            notice.addProperty("homeWorkResult", State.text(copy, "result"));
            notice.addProperty("businessContent", State.text(release, "workName"));
            notice.addProperty("workStuId", State.text(copy, "id"));
            notice.addProperty("workReleaseId", State.text(release, "id"));
            notice.addProperty("groupId", State.text(group, "id"));
            notice.addProperty("teachingClassName", State.text(group, "name"));
            notice.addProperty("courseId", State.text(course, "id"));
            notice.addProperty("courseName", State.text(course, "name"));
            notice.addProperty("pushTime", millis(State.text(release, "downTime")));
            notice.addProperty("endTime", millis(State.text(release, "batchTime") + " 23:59:59"));
            notices.add(notice);
        }
        notices.sort(Comparator.comparingLong((JsonObject notice) -> notice.get("pushTime").getAsLong()).reversed());
        return Exchange.ok(wrap(Exchange.page(notices, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))));
    }

    /** The text of a homework message in the 消息 tab (MessageApi: module homework, data {"workStuId"}), from that copy's homework. */
    static String homeworkNotice(State state, JsonObject copy) {
        return "布置作业：" + State.text(state.find("workReleases", "id", State.text(copy, "releaseId")), "workName");
    }

    /** The user's own copy of a homework: else 404. */
    private static JsonObject myCopy(Exchange ex, JsonObject user, String workStuId) {
        JsonObject copy = ex.state.find("workStudents", "id", workStuId);
        if (copy == null || !State.text(copy, "userId").equals(State.text(user, "id"))) {
            throw Exchange.fail(404, "作业不存在");
        }
        return copy;
    }

    private static JsonObject answerOf(JsonObject copy, String questionId) {
        for (JsonElement answer : copy.has("answers") ? copy.getAsJsonArray("answers") : new JsonArray()) {
            if (State.text(answer.getAsJsonObject(), "questionsId").equals(questionId)) {
                return answer.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers ----

    /** The class named by groupInfoId that the user is in: else 404 or 403. */
    private static JsonObject memberGroup(Exchange ex, JsonObject user) {
        JsonObject group = ex.state.find("teachingClasses", "id", ex.required("groupInfoId"));
        if (group == null) {
            throw Exchange.fail(404, "班级不存在");
        }
        if (!isMember(group, user)) {
            throw Exchange.fail(403, "你不在该班级中");
        }
        return group;
    }

    static boolean isMember(JsonObject group, JsonObject user) {
        if (State.text(group, "teacherId").equals(State.text(user, "id"))) {
            return true;
        }
        for (JsonElement id : group.getAsJsonArray("studentIds")) {
            if (id.getAsString().equals(State.text(user, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean studied(State state, JsonObject user, JsonObject group, String fileId) {
        return !state.rows("courseStudies", row -> State.text(row, "userId").equals(State.text(user, "id"))
                && State.text(row, "groupId").equals(State.text(group, "id")) && State.text(row, "fileId").equals(fileId)).isEmpty();
    }

    static boolean previewed(State state, JsonObject user, String taskId) {
        return previewResult(state, user, taskId) != null;
    }

    /** A file as a chapter's resource (type 1 document, 2 video, 6 image). */
    static JsonObject resource(JsonObject file, int order, boolean study) {
        JsonObject item = new JsonObject();
        String kind = State.text(file, "kind");
        item.addProperty("type", "video".equals(kind) ? 2 : "image".equals(kind) ? 6 : 1);
        item.addProperty("resourceId", State.text(file, "id"));
        item.addProperty("sourceId", State.text(file, "id"));
        item.addProperty("name", State.text(file, "name"));
        item.addProperty("study", study);
        item.addProperty("down", false);
        item.addProperty("order", order);
        return item;
    }

    /** A class as the app's TeachingProtocol. */
    static JsonObject teaching(State state, JsonObject group) {
        JsonObject course = state.find("courses", "id", State.text(group, "courseId"));
        JsonObject teacher = state.user(State.text(group, "teacherId"));
        JsonObject item = new JsonObject();
        item.addProperty("id", group.get("id").getAsInt());
        item.addProperty("groupInfoId", State.text(group, "id"));
        boolean own = group.has("teacherCourse") && group.get("teacherCourse").getAsBoolean();
        item.addProperty("teachingClassId", own ? 0 : group.get("id").getAsInt());
        item.addProperty("teachingClassName", State.text(group, "name"));
        item.addProperty("courseId", course.get("id").getAsInt());
        item.addProperty("courseName", State.text(course, "name"));
        item.addProperty("emCourseId", course.get("id").getAsInt());
        item.addProperty("emCourseName", State.text(course, "name"));
        item.addProperty("schoolCourseId", course.get("id").getAsInt());
        item.addProperty("schoolCourseName", State.text(course, "name"));
        item.addProperty("stuTotal", group.getAsJsonArray("studentIds").size());
        JsonArray teachers = new JsonArray();
        JsonObject name = new JsonObject();
        name.addProperty("teacherId", State.text(teacher, "id"));
        name.addProperty("teacherName", State.text(teacher, "name"));
        teachers.add(name);
        item.add("teacherInfoList", teachers);
        item.add("teacherInfoDomainList", teachers);
        return item;
    }

    private static JsonObject currentSemester(State state) {
        long now = System.currentTimeMillis();
        for (JsonObject semester : state.rows("semesters")) {
            if (millis(State.text(semester, "startDate"), false) <= now && now <= millis(State.text(semester, "endDate"), true)) {
                return semester;
            }
        }
        return null;
    }

    /** A day's first (or last) millisecond. */
    static long millis(String day, boolean end) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + (end ? 86399999L : 0L);
        } catch (ParseException e) {
            throw new IllegalStateException("not a day: " + day);
        }
    }

    /** The app's inner {data: ...}. */
    static JsonObject wrap(JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.add("data", data);
        return inner;
    }
}
