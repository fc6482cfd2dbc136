/*
 * Part of the stand-in of the school's servers (see StubServer): course Q&A, in-class tests and course statistics.
 *
 * Tables (seeds in data/courseqa.json; times "yyyy-MM-dd HH:mm:ss"):
 *   problems          a question asked in a class (teachingClasses row groupInfoId):
 *                     {id, groupInfoId, courseId, userId, title, context, anonymous, imgList [..],
 *                      createdDate, askUserIds [..] (同问: its heat is their number),
 *                      recommended (the teacher picked a best answer)}
 *   problemAnswers    {id, problemId, userId, context, imgList [..], createdDate, bestAnswer,
 *                      agrees [{userId, agree true 赞成 | false 反对}]}
 *   problemComments   a comment on an answer (parentId 0; module "answering", sourceId the answer)
 *                     or a reply to a comment (parentId the comment, toUserId whom it answers):
 *                     {id, module, sourceId, parentId, userId, toUserId, context, createdDate}
 *   classTests        an in-class test of a class: {id, groupId, name, creatorId, createDate, endTime,
 *                      timeLimitNum, questions [{orderNum, exerciseType 10 single | 20 multiple
 *                      choice | 30 true/false (正确/错误) | 70 short answer, describe, options [..],
 *                      correctAnswer (choices joined by ","), score, resourceMap {n: picture}}]}
 *   classTestAnswers  one student's answers: {id, testId, userId, useTime (seconds), commitDate,
 *                      answers {orderNum: answer}, resources {orderNum: [pictures]},
 *                      marks {orderNum: right} (choice and true/false questions), score}
 *
 * The course statistics are computed from the student's records in the class: courseware opened
 * (CourseApi's courseStudies), attendances (SignApi's), homework, preview feedback and tests.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CourseQaApi extends Api {

    private static final String V1 = "/em_api2/api/web/v1/";
    private static final String TEST = "/em_api2/api/app/v1/classtest/";

    public CourseQaApi() {
        on("GET", V1 + "problem/stu/list", this::problems);
        on("GET", V1 + "problem/get", this::problem);
        on("POST", V1 + "problem/save", this::ask);
        on("POST", V1 + "problem/with/ask", this::askToo);
        on("POST", V1 + "problem/recommended", this::recommend);
        on("GET", V1 + "problem/answer/list", this::answers);
        on("GET", V1 + "problem/answer/get", this::answer);
        on("POST", V1 + "problem/answer/save", this::addAnswer);
        on("POST", V1 + "problem/answer/agree", this::agree);
        on("GET", V1 + "comment_back/findAll", this::comments);
        on("POST", V1 + "comment/save", this::addComment);
        on("POST", V1 + "back/save", this::addReply);
        on("DELETE", V1 + "commentBack/detele", this::deleteComment);
        on("GET", TEST + "page", this::tests);
        on("PUT", TEST + "commit", this::commit);
        on("GET", TEST + "findstuanswer", this::testAnswers);
        on("GET", V1 + "message/get", this::testMessages);
        on("GET", V1 + "teaching/user", this::statistics);
    }

    // ---- questions ----

    /** type 10 my questions, 20 the teacher's picks, 30 by heat, 40 newest; name filters title and text. */
    private Exchange.Answer problems(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = memberGroup(ex, user, ex.required("groupInfoId"));
        String type = ex.required("type");
        String name = ex.param("name").trim();
        String me = State.text(user, "id");
        List<JsonObject> rows = ex.state.rows("problems", row -> State.text(row, "groupInfoId").equals(State.text(group, "id"))
                && (State.text(row, "title").contains(name) || State.text(row, "context").contains(name)));
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate")).reversed());
        switch (type) {
            case "10":
                rows.removeIf(row -> !State.text(row, "userId").equals(me));
                break;
            case "20":
                rows.removeIf(row -> !row.get("recommended").getAsBoolean());
                break;
            case "30":
                rows.sort(Comparator.comparingInt((JsonObject row) -> row.getAsJsonArray("askUserIds").size()).reversed());
                break;
            case "40":
                break;
            default:
                return Exchange.fail(400, "不支持的类型：" + type);
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : Exchange.page(rows, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))) {
            list.add(problemFields(ex.state, user, row.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Exchange.ok(data);
    }

    private Exchange.Answer problem(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject problem = visibleProblem(ex, user, ex.required("id"));
        return Exchange.ok(CourseApi.wrap(problemFields(ex.state, user, problem)));
    }

    /** {anonymous, title, context, courseId, imgList, groupInfoId}: a new question of the class. */
    private Exchange.Answer ask(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject body = ex.json();
        JsonObject group = memberGroup(ex, user, ex.required("groupInfoId"));
        String title = ex.required("title");
        String context = ex.required("context");
        JsonObject row = new JsonObject();
        row.addProperty("groupInfoId", group.get("id").getAsInt());
        row.addProperty("courseId", group.get("courseId").getAsInt());
        row.addProperty("userId", user.get("id").getAsInt());
        row.addProperty("title", title);
        row.addProperty("context", context);
        row.addProperty("anonymous", body.has("anonymous") && body.get("anonymous").getAsBoolean());
        row.add("imgList", texts(body.get("imgList")));
        row.addProperty("createdDate", now());
        row.add("askUserIds", new JsonArray());
        row.addProperty("recommended", false);
        ex.state.insert("problems", row);
        return Exchange.ok(new JsonObject());
    }

    /** {problemId}: 同问, once per user, not on one's own question. */
    private Exchange.Answer askToo(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject problem = visibleProblem(ex, user, ex.required("problemId"));
        if (State.text(problem, "userId").equals(State.text(user, "id"))) {
            return Exchange.fail(400, "不能同问自己的提问");
        }
        if (contains(problem.getAsJsonArray("askUserIds"), State.text(user, "id"))) {
            return Exchange.fail(400, "你已经同问过了");
        }
        synchronized (ex.state) {
            problem.getAsJsonArray("askUserIds").add(user.get("id").getAsInt());
        }
        return Exchange.ok(new JsonObject());
    }

    /**
     * {id: question, problemAnswerId, bestAnswer}: the class's teacher makes that answer the best
     * (the question becomes a teacher's pick) or takes it back.
     */
    private Exchange.Answer recommend(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject problem = visibleProblem(ex, user, ex.required("id"));
        JsonObject group = ex.state.find("teachingClasses", "id", State.text(problem, "groupInfoId"));
        if (!State.text(group, "teacherId").equals(State.text(user, "id"))) {
            return Exchange.fail(403, "只有任课老师可以设置最佳答案");
        }
        JsonObject answer = ex.state.find("problemAnswers", "id", ex.required("problemAnswerId"));
        if (answer == null || !State.text(answer, "problemId").equals(State.text(problem, "id"))) {
            return Exchange.fail(404, "回答不存在");
        }
        boolean best = "true".equals(ex.param("bestAnswer"));
        synchronized (ex.state) {
            for (JsonObject other : answersOf(ex.state, problem)) {
                if (best || other == answer) {
                    other.addProperty("bestAnswer", best && other == answer);
                }
            }
            problem.addProperty("recommended", hasBest(ex.state, problem));
        }
        return Exchange.ok(new JsonObject());
    }

    // ---- answers ----

    /** The answers of a question: sort date (newest first) or quality (best, then most agreed). */
    private Exchange.Answer answers(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject problem = visibleProblem(ex, user, ex.required("problemId"));
        List<JsonObject> rows = answersOf(ex.state, problem);
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate")).reversed());
        if ("quality".equals(ex.param("sort"))) {
            rows.sort(Comparator.comparingInt((JsonObject row) -> (row.get("bestAnswer").getAsBoolean() ? 100000 : 0)
                    + votes(row, true) - votes(row, false)).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : Exchange.page(rows, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))) {
            list.add(answerFields(ex.state, user, row.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Exchange.ok(data);
    }

    private Exchange.Answer answer(Exchange ex) {
        JsonObject user = ex.user();
        return Exchange.ok(CourseApi.wrap(answerFields(ex.state, user, visibleAnswer(ex, user, ex.required("id")))));
    }

    /** {problemId, context, imgList}: an answer to the question. */
    private Exchange.Answer addAnswer(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject problem = visibleProblem(ex, user, ex.required("problemId"));
        String context = ex.required("context");
        JsonObject row = new JsonObject();
        row.addProperty("problemId", problem.get("id").getAsInt());
        row.addProperty("userId", user.get("id").getAsInt());
        row.addProperty("context", context);
        row.add("imgList", texts(ex.json().get("imgList")));
        row.addProperty("createdDate", now());
        row.addProperty("bestAnswer", false);
        row.add("agrees", new JsonArray());
        ex.state.insert("problemAnswers", row);
        return Exchange.ok(new JsonObject());
    }

    /** {problemAnswerId, agree}: the user's 赞成 or 反对 (a new one replaces the old); not on one's own answer. */
    private Exchange.Answer agree(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject answer = visibleAnswer(ex, user, ex.required("problemAnswerId"));
        if (State.text(answer, "userId").equals(State.text(user, "id"))) {
            return Exchange.fail(400, "不能评价自己的回答");
        }
        JsonObject vote = new JsonObject();
        vote.addProperty("userId", user.get("id").getAsInt());
        vote.addProperty("agree", "true".equals(ex.required("agree")));
        synchronized (ex.state) {
            JsonArray agrees = answer.getAsJsonArray("agrees");
            for (int i = agrees.size() - 1; i >= 0; i--) {
                if (State.text(agrees.get(i).getAsJsonObject(), "userId").equals(State.text(user, "id"))) {
                    agrees.remove(i);
                }
            }
            agrees.add(vote);
        }
        return Exchange.ok(new JsonObject());
    }

    // ---- comments and replies ----

    /** module answering, sourceId the answer: its comments (oldest first, or newest with sort desc), each with its replies. */
    private Exchange.Answer comments(Exchange ex) {
        JsonObject user = ex.user();
        if (!"answering".equals(ex.required("module"))) {
            return Exchange.fail(400, "不支持的模块：" + ex.param("module"));
        }
        JsonObject answer = visibleAnswer(ex, user, ex.required("sourceId"));
        List<JsonObject> rows = ex.state.rows("problemComments", row -> State.text(row, "sourceId").equals(State.text(answer, "id"))
                && "0".equals(State.text(row, "parentId")));
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate")));
        if ("desc".equals(ex.param("sort"))) {
            rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createdDate")).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject author = ex.state.user(State.text(row, "userId"));
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", State.text(row, "id"));
            comment.addProperty("context", State.text(row, "context"));
            comment.addProperty("createdDate", CourseApi.millis(State.text(row, "createdDate")));
            comment.addProperty("customerId", State.text(author, "id"));
            comment.addProperty("customerName", State.text(author, "name"));
            comment.addProperty("customerAvtar", State.text(author, "avatar"));
            JsonArray backs = new JsonArray();
            List<JsonObject> replies = ex.state.rows("problemComments", r -> State.text(r, "parentId").equals(State.text(row, "id")));
            replies.sort(Comparator.comparing((JsonObject r) -> State.text(r, "createdDate")));
            for (JsonObject reply : replies) {
                JsonObject from = ex.state.user(State.text(reply, "userId"));
                JsonObject to = ex.state.user(State.text(reply, "toUserId"));
                JsonObject back = new JsonObject();
                back.addProperty("backId", State.text(reply, "id"));
                back.addProperty("parentId", State.text(row, "id"));
                back.addProperty("context", State.text(reply, "context"));
                back.addProperty("createdDate", CourseApi.millis(State.text(reply, "createdDate")));
                back.addProperty("fromCustomerId", State.text(from, "id"));
                back.addProperty("fromCustomerName", State.text(from, "name"));
                back.addProperty("fromCustomerAvtar", State.text(from, "avatar"));
                back.addProperty("toCustomerId", State.text(to, "id"));
                back.addProperty("toCustomerName", State.text(to, "name"));
                back.addProperty("toCustomerAvtar", State.text(to, "avatar"));
                backs.add(back);
            }
            comment.add("backDomainV2List", backs);
            list.add(comment);
        }
        return Exchange.ok(list);
    }

    /** {context, module answering, sourceId the answer}: a comment on the answer. */
    private Exchange.Answer addComment(Exchange ex) {
        JsonObject user = ex.user();
        if (!"answering".equals(ex.required("module"))) {
            return Exchange.fail(400, "不支持的模块：" + ex.param("module"));
        }
        JsonObject answer = visibleAnswer(ex, user, ex.required("sourceId"));
        return Exchange.ok(comment(ex, user, "answering", State.text(answer, "id"), "0", "0", ex.required("context")));
    }

    /** {context, parentId the comment}: a reply to the comment's author. */
    private Exchange.Answer addReply(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject parent = ex.state.find("problemComments", "id", ex.required("parentId"));
        if (parent == null || !"0".equals(State.text(parent, "parentId"))) {
            return Exchange.fail(404, "评论不存在");
        }
        visibleAnswer(ex, user, State.text(parent, "sourceId"));
        return Exchange.ok(comment(ex, user, State.text(parent, "module"), State.text(parent, "sourceId"),
                State.text(parent, "id"), State.text(parent, "userId"), ex.required("context")));
    }

    private static JsonObject comment(Exchange ex, JsonObject user, String module, String sourceId, String parentId,
                                      String toUserId, String context) {
        JsonObject row = new JsonObject();
        row.addProperty("module", module);
        row.addProperty("sourceId", Integer.parseInt(sourceId));
        row.addProperty("parentId", Integer.parseInt(parentId));
        row.addProperty("userId", user.get("id").getAsInt());
        row.addProperty("toUserId", Integer.parseInt(toUserId));
        row.addProperty("context", context);
        row.addProperty("createdDate", now());
        ex.state.insert("problemComments", row);
        JsonObject data = new JsonObject();
        data.addProperty("id", State.text(row, "id"));
        return data;
    }

    /** ?id of a comment (with its replies) or of a reply: only the author's; a refusal is {result false, cause}. */
    private Exchange.Answer deleteComment(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject row = ex.state.find("problemComments", "id", ex.required("id"));
        JsonObject data = new JsonObject();
        if (row == null) {
            data.addProperty("result", false);
            data.addProperty("cause", "评论不存在");
        } else if (!State.text(row, "userId").equals(State.text(user, "id"))) {
            data.addProperty("result", false);
            data.addProperty("cause", "只能删除自己的评论");
        } else {
            ex.state.delete("problemComments", r -> r == row || State.text(r, "parentId").equals(State.text(row, "id")));
            data.addProperty("result", true);
        }
        return Exchange.ok(data);
    }

    // ---- in-class tests ----

    /** The tests of a class, newest first; flag all, ongoing (not yet ended) or finished. */
    private Exchange.Answer tests(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = memberGroup(ex, user, ex.required("groupId"));
        String flag = ex.param("flag").isEmpty() ? "all" : ex.param("flag");
        if (!Arrays.asList("all", "ongoing", "finished").contains(flag)) {
            return Exchange.fail(400, "不支持的筛选：" + flag);
        }
        long now = System.currentTimeMillis();
        List<JsonObject> rows = ex.state.rows("classTests", row -> State.text(row, "groupId").equals(State.text(group, "id"))
                && ("all".equals(flag) || ("ongoing".equals(flag) == (CourseApi.millis(State.text(row, "endTime")) > now))));
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement row : Exchange.page(rows, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))) {
            list.add(testFields(ex.state, user, group, row.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Exchange.ok(data);
    }

    /** {useTime, inClassTestId, answerMap {orderNum: answer}, resourceMap {orderNum: [pictures]}}: marks the choice questions. */
    private Exchange.Answer commit(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject body = ex.json();
        JsonObject test = ex.state.find("classTests", "id", ex.required("inClassTestId"));
        if (test == null) {
            return Exchange.fail(404, "随堂测不存在");
        }
        memberGroup(ex, user, State.text(test, "groupId"));
        if (CourseApi.millis(State.text(test, "endTime")) <= System.currentTimeMillis()) {
            return Exchange.fail(400, "随堂测已结束");
        }
        if (answerOf(ex.state, user, test) != null) {
            return Exchange.fail(400, "你已经提交过了");
        }
        JsonObject sent = body.has("answerMap") && body.get("answerMap").isJsonObject() ? body.getAsJsonObject("answerMap") : new JsonObject();
        JsonObject pictures = body.has("resourceMap") && body.get("resourceMap").isJsonObject() ? body.getAsJsonObject("resourceMap") : new JsonObject();
        JsonObject answers = new JsonObject();
        JsonObject resources = new JsonObject();
        JsonObject marks = new JsonObject();
        int score = 0;
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String no = State.text(question, "orderNum");
            String answer = State.text(sent, no);
            answers.addProperty(no, answer);
            resources.add(no, texts(pictures.get(no)));
            if (question.get("exerciseType").getAsInt() != 70) {
                boolean right = choices(answer).equals(choices(State.text(question, "correctAnswer")));
                marks.addProperty(no, right);
                score += right ? question.get("score").getAsInt() : 0;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("testId", test.get("id").getAsInt());
        row.addProperty("userId", user.get("id").getAsInt());
        row.addProperty("useTime", ex.intParam("useTime", 0));
        row.addProperty("commitDate", now());
        row.add("answers", answers);
        row.add("resources", resources);
        row.add("marks", marks);
        row.addProperty("score", score);
        ex.state.insert("classTestAnswers", row);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return Exchange.ok(data);
    }

    /** {stuId, inClassTestId}: a student's answers to a test (the student, or the class's teacher, asks). */
    private Exchange.Answer testAnswers(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject test = ex.state.find("classTests", "id", ex.required("inClassTestId"));
        if (test == null) {
            return Exchange.fail(404, "随堂测不存在");
        }
        JsonObject group = memberGroup(ex, user, State.text(test, "groupId"));
        JsonObject student = ex.state.user(ex.required("stuId"));
        if (student == null) {
            return Exchange.fail(404, "学生不存在");
        }
        if (!student.equals(user) && !State.text(group, "teacherId").equals(State.text(user, "id"))) {
            return Exchange.fail(403, "不能查看他人的答题");
        }
        JsonObject done = answerOf(ex.state, student, test);
        boolean shown = done != null || CourseApi.millis(State.text(test, "endTime")) <= System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String no = State.text(question, "orderNum");
            JsonObject item = questionFields(question, shown);
            item.addProperty("questionOrderNum", no);
            item.addProperty("inClassTestId", State.text(test, "id"));
            item.addProperty("stuAnswer", done == null ? "" : State.text(done.getAsJsonObject("answers"), no));
            item.add("imgList", done == null || !done.getAsJsonObject("resources").has(no) ? new JsonArray()
                    : done.getAsJsonObject("resources").get(no));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Exchange.ok(data);
    }

    /** module classtest: a notice of each test of the user's classes, newest first. */
    private Exchange.Answer testMessages(Exchange ex) {
        if (!"classtest".equals(ex.param("module"))) {
            return null;
        }
        JsonObject user = ex.user();
        List<JsonObject> tests = ex.state.rows("classTests", row -> {
            JsonObject group = ex.state.find("teachingClasses", "id", State.text(row, "groupId"));
            return group != null && CourseApi.isMember(group, user);
        });
        tests.sort(Comparator.comparing((JsonObject row) -> State.text(row, "createDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement element : Exchange.page(tests, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10))) {
            JsonObject test = element.getAsJsonObject();
            JsonObject group = ex.state.find("teachingClasses", "id", State.text(test, "groupId"));
            JsonObject course = ex.state.find("courses", "id", State.text(group, "courseId"));
            JsonObject notice = new JsonObject();
            notice.addProperty("id", State.text(test, "id"));
            notice.addProperty("module", "classtest");
            notice.addProperty("function", "classtest");
            notice.addProperty("title", "随堂测");
            notice.addProperty("businessContent", State.text(test, "name"));
            notice.addProperty("classTestId", State.text(test, "id"));
            notice.addProperty("groupId", State.text(group, "id"));
            notice.addProperty("teachingClassName", State.text(group, "name"));
            notice.addProperty("courseId", State.text(course, "id"));
            notice.addProperty("courseName", State.text(course, "name"));
            notice.addProperty("pushTime", CourseApi.millis(State.text(test, "createDate")));
            notice.addProperty("endTime", CourseApi.millis(State.text(test, "endTime")));
            notice.addProperty("haveRead", answerOf(ex.state, user, test) != null);
            list.add(notice);
        }
        return Exchange.ok(CourseApi.wrap(list));
    }

    private static JsonObject testFields(State state, JsonObject user, JsonObject group, JsonObject test) {
        JsonObject done = answerOf(state, user, test);
        boolean ended = CourseApi.millis(State.text(test, "endTime")) <= System.currentTimeMillis();
        JsonObject item = new JsonObject();
        item.addProperty("id", State.text(test, "id"));
        item.addProperty("name", State.text(test, "name"));
        item.addProperty("creatorName", State.text(state.user(State.text(test, "creatorId")), "name"));
        item.addProperty("createdBy", State.text(test, "creatorId"));
        item.addProperty("createDate", State.text(test, "createDate"));
        item.addProperty("endTime", CourseApi.millis(State.text(test, "endTime")));
        item.addProperty("groupId", State.text(group, "id"));
        item.addProperty("timeLimitNum", test.get("timeLimitNum").getAsInt());
        item.addProperty("questionsNum", test.getAsJsonArray("questions").size());
        item.addProperty("stuNum", group.getAsJsonArray("studentIds").size());
        item.addProperty("commitStuNum", state.rows("classTestAnswers", row -> State.text(row, "testId").equals(State.text(test, "id"))).size());
        item.addProperty("answer", done != null);
        JsonArray questions = new JsonArray();
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = questionFields(element.getAsJsonObject(), done != null || ended);
            question.addProperty("orderNum", State.text(element.getAsJsonObject(), "orderNum"));
            question.addProperty("inClassTestId", State.text(test, "id"));
            questions.add(question);
        }
        item.add("questions", questions);
        return item;
    }

    /** A question as the app reads it; the right answer only once the student may see it. */
    private static JsonObject questionFields(JsonObject question, boolean withAnswer) {
        JsonObject item = new JsonObject();
        item.addProperty("describe", State.text(question, "describe"));
        item.addProperty("exerciseType", question.get("exerciseType").getAsInt());
        item.add("options", question.has("options") ? question.get("options") : new JsonArray());
        item.add("resourceMap", question.has("resourceMap") ? question.get("resourceMap") : new JsonObject());
        item.addProperty("correctAnswer", withAnswer ? State.text(question, "correctAnswer") : "");
        return item;
    }

    private static JsonObject answerOf(State state, JsonObject user, JsonObject test) {
        List<JsonObject> found = state.rows("classTestAnswers", row -> State.text(row, "testId").equals(State.text(test, "id"))
                && State.text(row, "userId").equals(State.text(user, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The chosen options of an answer, whatever their order. */
    private static TreeSet<String> choices(String answer) {
        return new TreeSet<>(Exchange.list(answer));
    }

    // ---- course statistics ----

    /** groupInfoId: the user's learning, attendance and test figures in the class. */
    private Exchange.Answer statistics(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject group = memberGroup(ex, user, ex.required("groupInfoId"));
        String me = State.text(user, "id");
        String groupId = State.text(group, "id");
        State state = ex.state;
        TreeSet<String> days = new TreeSet<>();

        // courseware: the chapter files of the class's course that the user opened
        List<String> files = new ArrayList<>();
        for (JsonObject chapter : state.rows("chapters", row -> State.text(row, "courseId").equals(State.text(group, "courseId")))) {
            for (JsonElement fileId : chapter.getAsJsonArray("fileIds")) {
                files.add(fileId.getAsString());
            }
        }
        TreeSet<String> studied = new TreeSet<>();
        for (JsonObject row : state.rows("courseStudies", row -> State.text(row, "userId").equals(me)
                && State.text(row, "groupId").equals(groupId))) {
            if (files.contains(State.text(row, "fileId"))) {
                studied.add(State.text(row, "fileId"));
            }
            days.add(day(State.text(row, "date")));
        }
        double progress = files.isEmpty() ? 0 : Math.round(studied.size() * 10000.0 / files.size()) / 100.0;

        // homework and preview tasks
        int homework = 0;
        int tasks = 0;
        for (JsonObject copy : state.rows("workStudents", row -> State.text(row, "userId").equals(me))) {
            JsonObject release = state.find("workReleases", "id", State.text(copy, "releaseId"));
            if (State.text(release, "groupInfoId").equals(groupId)) {
                homework++;
                if (!"10".equals(State.text(copy, "state"))) {
                    tasks++;
                    days.add(day(State.text(copy, "commitTime")));
                }
            }
        }
        for (JsonObject result : state.rows("previewResults", row -> State.text(row, "userId").equals(me))) {
            JsonObject task = state.find("previewTasks", "id", State.text(result, "taskId"));
            if (State.text(task, "groupInfoId").equals(groupId)) {
                tasks++;
                days.add(day(State.text(result, "date")));
            }
        }

        // tests: the score of the choice questions of those done, of what they were worth
        int tests = 0;
        int score = 0;
        int worth = 0;
        for (JsonObject test : state.rows("classTests", row -> State.text(row, "groupId").equals(groupId))) {
            JsonObject done = answerOf(state, user, test);
            if (done != null) {
                tests++;
                score += done.get("score").getAsInt();
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    if (question.getAsJsonObject().get("exerciseType").getAsInt() != 70) {
                        worth += question.getAsJsonObject().get("score").getAsInt();
                    }
                }
                days.add(day(State.text(done, "commitDate")));
            }
        }
        tasks += tests;

        // Q&A: the questions, answers and comments the user wrote in the class
        int answering = 0;
        int comments = 0;
        for (JsonObject problem : state.rows("problems", row -> State.text(row, "groupInfoId").equals(groupId))) {
            if (State.text(problem, "userId").equals(me)) {
                answering++;
                days.add(day(State.text(problem, "createdDate")));
            }
            for (JsonObject answer : answersOf(state, problem)) {
                if (State.text(answer, "userId").equals(me)) {
                    answering++;
                    days.add(day(State.text(answer, "createdDate")));
                }
                for (JsonObject comment : state.rows("problemComments", row -> State.text(row, "sourceId").equals(State.text(answer, "id"))
                        && State.text(row, "userId").equals(me))) {
                    comments++;
                    days.add(day(State.text(comment, "createdDate")));
                }
            }
        }

        // attendance: the user's records of the class's lessons (1 已到 2 旷课 3 迟到 4 请假 5 早退)
        int[] kinds = new int[6];
        int records = 0;
        for (JsonObject schedule : state.rows("schedules", row -> State.text(row, "teachingClassId").equals(groupId))) {
            for (JsonObject row : state.rows("attendances", r -> State.text(r, "userId").equals(me)
                    && State.text(r, "scheduleId").equals(State.text(schedule, "id")))) {
                int type = Integer.parseInt(State.text(row, "type"));
                if (type >= 1 && type <= 5) {
                    kinds[type]++;
                    records++;
                }
            }
        }
        double attendance = records == 0 ? 0 : Math.round((kinds[1] + kinds[3] + kinds[5]) * 10000.0 / records) / 100.0;
        double testRate = worth == 0 ? 0 : score * 100.0 / worth;
        days.remove("");

        JsonObject data = new JsonObject();
        data.addProperty("groupInfoId", groupId);
        data.addProperty("name", State.text(group, "name"));
        data.addProperty("learningDays", String.valueOf(days.size()));
        data.addProperty("taskItem", String.valueOf(tasks));
        // 学习能力值: the mean of courseware progress, attendance and the tests' score rate
        data.addProperty("learningAbilityValue", String.valueOf(Math.round((progress + attendance + testRate) / 3)));
        data.addProperty("learningCourseware", String.valueOf(studied.size()));
        data.addProperty("learningChapterProgress", progress);
        data.addProperty("cumCourseware", String.valueOf(files.size()));
        data.addProperty("workNum", String.valueOf(homework));
        data.addProperty("attendance", attendance);
        data.addProperty("lateNum", String.valueOf(kinds[3]));
        data.addProperty("truancyNum", String.valueOf(kinds[2]));
        data.addProperty("askLeaveNum", String.valueOf(kinds[4]));
        data.addProperty("leaveEarlyNum", String.valueOf(kinds[5]));
        data.addProperty("examNum", String.valueOf(tests));
        data.addProperty("examTotalScore", String.valueOf(score));
        data.addProperty("commitClassTestTotal", String.valueOf(tests));
        data.addProperty("answeringTotal", String.valueOf(answering));
        data.addProperty("commentBackTotal", String.valueOf(comments));
        return Exchange.ok(CourseApi.wrap(data));
    }

    // ---- helpers ----

    /** A question as the app reads it (AnsweringProtocol); an anonymous one names nobody. */
    private static JsonObject problemFields(State state, JsonObject user, JsonObject row) {
        boolean anonymous = row.get("anonymous").getAsBoolean();
        JsonObject author = state.user(State.text(row, "userId"));
        List<JsonObject> answers = answersOf(state, row);
        answers.sort(Comparator.comparing((JsonObject answer) -> State.text(answer, "createdDate")));
        JsonObject item = new JsonObject();
        item.addProperty("id", State.text(row, "id"));
        item.addProperty("title", State.text(row, "title"));
        item.addProperty("context", State.text(row, "context"));
        item.addProperty("anonymous", anonymous);
        item.addProperty("userId", anonymous ? "" : State.text(author, "id"));
        item.addProperty("createdBy", anonymous ? "" : State.text(author, "id"));
        item.addProperty("userName", anonymous ? "匿名" : State.text(author, "name"));
        item.addProperty("createName", anonymous ? "匿名" : State.text(author, "name"));
        item.addProperty("userAvatar", anonymous ? "" : State.text(author, "avatar"));
        item.addProperty("classesName", anonymous ? "" : className(state, author));
        item.addProperty("createdDate", CourseApi.millis(State.text(row, "createdDate")));
        item.addProperty("answerNum", answers.size());
        item.addProperty("heat", row.getAsJsonArray("askUserIds").size());
        item.addProperty("ask", contains(row.getAsJsonArray("askUserIds"), State.text(user, "id")));
        item.addProperty("recommended", row.get("recommended").getAsBoolean());
        item.addProperty("best", hasBest(state, row));
        if (!answers.isEmpty()) {
            JsonObject last = answers.get(answers.size() - 1);
            JsonObject lastUser = state.user(State.text(last, "userId"));
            item.addProperty("lastAnswerDate", String.valueOf(CourseApi.millis(State.text(last, "createdDate"))));
            item.addProperty("lastAnswerUserId", State.text(lastUser, "id"));
            item.addProperty("lastAnswerUserName", State.text(lastUser, "name"));
        }
        item.add("imgList", row.get("imgList"));
        return item;
    }

    /** An answer as the app reads it (AnsweringDetailProtocol); agreeType 20 or 30 is the user's own vote. */
    private static JsonObject answerFields(State state, JsonObject user, JsonObject row) {
        JsonObject author = state.user(State.text(row, "userId"));
        JsonObject item = new JsonObject();
        item.addProperty("id", State.text(row, "id"));
        item.addProperty("context", State.text(row, "context"));
        item.addProperty("userId", State.text(author, "id"));
        item.addProperty("userName", State.text(author, "name"));
        item.addProperty("userAvatar", State.text(author, "avatar"));
        item.addProperty("classesId", State.text(author, "classId"));
        item.addProperty("classesName", className(state, author));
        item.addProperty("createdDate", CourseApi.millis(State.text(row, "createdDate")));
        item.addProperty("bestAnswer", row.get("bestAnswer").getAsBoolean());
        item.addProperty("agreeTotal", votes(row, true));
        item.addProperty("noAgreeTotal", votes(row, false));
        item.addProperty("commentTotal", state.rows("problemComments", c -> State.text(c, "sourceId").equals(State.text(row, "id"))
                && "0".equals(State.text(c, "parentId"))).size());
        for (JsonElement vote : row.getAsJsonArray("agrees")) {
            if (State.text(vote.getAsJsonObject(), "userId").equals(State.text(user, "id"))) {
                item.addProperty("agreeType", vote.getAsJsonObject().get("agree").getAsBoolean() ? 20 : 30);
            }
        }
        item.add("imgList", row.get("imgList"));
        return item;
    }

    private static String className(State state, JsonObject person) {
        JsonObject clazz = state.find("classes", "id", State.text(person, "classId"));
        return clazz != null ? State.text(clazz, "name") : "ROLE_TEACHER".equals(State.text(person, "role")) ? "教师" : "";
    }

    private static List<JsonObject> answersOf(State state, JsonObject problem) {
        return state.rows("problemAnswers", row -> State.text(row, "problemId").equals(State.text(problem, "id")));
    }

    private static boolean hasBest(State state, JsonObject problem) {
        for (JsonObject answer : answersOf(state, problem)) {
            if (answer.get("bestAnswer").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static int votes(JsonObject answer, boolean agree) {
        int count = 0;
        for (JsonElement vote : answer.getAsJsonArray("agrees")) {
            count += vote.getAsJsonObject().get("agree").getAsBoolean() == agree ? 1 : 0;
        }
        return count;
    }

    /** A question of a class the user is in: else 404 or 403. */
    private static JsonObject visibleProblem(Exchange ex, JsonObject user, String id) {
        JsonObject problem = ex.state.find("problems", "id", id);
        if (problem == null) {
            throw Exchange.fail(404, "问题不存在");
        }
        memberGroup(ex, user, State.text(problem, "groupInfoId"));
        return problem;
    }

    private static JsonObject visibleAnswer(Exchange ex, JsonObject user, String id) {
        JsonObject answer = ex.state.find("problemAnswers", "id", id);
        if (answer == null) {
            throw Exchange.fail(404, "回答不存在");
        }
        visibleProblem(ex, user, State.text(answer, "problemId"));
        return answer;
    }

    /** The class of that id that the user studies or teaches in: else 404 or 403. */
    private static JsonObject memberGroup(Exchange ex, JsonObject user, String groupId) {
        JsonObject group = ex.state.find("teachingClasses", "id", groupId);
        if (group == null) {
            throw Exchange.fail(404, "班级不存在");
        }
        if (!CourseApi.isMember(group, user)) {
            throw Exchange.fail(403, "你不在该班级中");
        }
        return group;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A JSON list of texts (pictures), or an empty one. */
    private static JsonArray texts(JsonElement value) {
        JsonArray list = new JsonArray();
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (!item.isJsonNull() && !item.getAsString().isEmpty()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
