/*
 * Part of the stand-in of the school's servers (see StubServer): 我的: collection, questionnaires, version check.
 *
 * Phone binding (account_api): a code request makes a six-digit code for the phone and keeps it in
 * the table smsCodes ({userId, phone, purpose "bind"/"unbind", code, sentAt, used}), where an SMS
 * gateway would send it and a test reads it; the right code (within ten minutes) binds the phone
 * as the user's phone, or unbinds it and resets the password to the initial 123456. These answer
 * plain text, and errors in the app's error shape (its cause shows on the screen).
 * The avatar upload keeps the file and makes it the user's avatar. The version check answers the
 * newest row of appVersions. 我的收藏 pages the user's rows of
 * collections. Teaching-evaluation questionnaires: questionnaires (the questions), their sending
 * to a teaching class (questionnaireAssigns, with the end date and "remove" when revoked) and each
 * student's copy (questionnaireStudents: commit, answers, comment, total score).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MineApi extends Api {

    private static final String USERS = "/account_api/api/web/v1/users/";
    private static final String PHONE = "/diandian_api/api/phone/v1/";
    /** How long a code stays good. */
    private static final long CODE_MINUTES = 10;
    /** The password an unbinding resets to (the initial one, which login asks to change). */
    static final String INITIAL_PASSWORD = "123456";

    private final Random random = new Random();

    public MineApi() {
        on("GET", USERS + "checkuserisexist", this::boundPhone);
        on("PUT", USERS + "sendbindingphonecode", this::sendBindCode);
        on("PUT", USERS + "dobindingphone", this::bind);
        on("PUT", USERS + "sendunbindingphonecode", this::sendUnbindCode);
        on("PUT", USERS + "dounbindingphoneandresetpwd", this::unbind);
        on("POST", PHONE + "user/avatar", this::avatar);
        on("GET", PHONE + "upgrade/getInfo", this::version);
        on("GET", "/ew_api/api/phone/v1/prospects/list", this::collection);
        on("GET", PHONE + "student/getQuestionnaireInfo", this::questionnaires);
        on("GET", PHONE + "student/getQuestionsInfo", this::questionnaire);
        on("POST", PHONE + "saveQuestions", this::saveQuestionnaire);
    }

    // ---- phone binding ----

    /** The phone bound to an account ({phone}, empty when none). */
    private Exchange.Answer boundPhone(Exchange ex) {
        JsonObject user = ex.state.find("users", "login", ex.required("account").trim());
        if (user == null) {
            return Exchange.fail(404, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", State.text(user, "phone"));
        return Exchange.ok(data);
    }

    /** {phone}: a code for binding that phone, unless another account has it. */
    private Exchange.Answer sendBindCode(Exchange ex) {
        JsonObject user = ex.user();
        String phone = ex.required("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Exchange.fail(400, "手机号格式不正确");
        }
        if (phone.equals(State.text(user, "phone"))) {
            return Exchange.fail(400, "该手机号已绑定当前账号");
        }
        if (ex.state.find("users", "phone", phone) != null) {
            return Exchange.fail(400, "该手机号已被其他账号绑定");
        }
        sendCode(ex.state, user, phone, "bind");
        return sent();
    }

    /** {phone, code}: the code sent for that phone binds it. */
    private Exchange.Answer bind(Exchange ex) {
        JsonObject user = ex.user();
        String phone = ex.required("phone").trim();
        checkCode(ex, user, phone, "bind", ex.required("code").trim());
        if (ex.state.find("users", "phone", phone) != null) {
            return Exchange.fail(400, "该手机号已被其他账号绑定");
        }
        user.addProperty("phone", phone);
        return Exchange.text(200, "text/plain; charset=utf-8", "绑定成功");
    }

    /** A code for unbinding, sent to the bound phone. */
    private Exchange.Answer sendUnbindCode(Exchange ex) {
        JsonObject user = ex.user();
        if (State.text(user, "phone").isEmpty()) {
            return Exchange.fail(400, "当前账号未绑定手机号");
        }
        sendCode(ex.state, user, State.text(user, "phone"), "unbind");
        return sent();
    }

    /** {code}: unbinds the phone and resets the password to the initial one. */
    private Exchange.Answer unbind(Exchange ex) {
        JsonObject user = ex.user();
        String phone = State.text(user, "phone");
        if (phone.isEmpty()) {
            return Exchange.fail(400, "当前账号未绑定手机号");
        }
        checkCode(ex, user, phone, "unbind", ex.required("code").trim());
        user.addProperty("phone", "");
        user.addProperty("password", INITIAL_PASSWORD);
        return Exchange.text(200, "text/plain; charset=utf-8", "解绑成功，密码已重置");
    }

    private void sendCode(State state, JsonObject user, String phone, String purpose) {
        JsonObject code = new JsonObject();
        code.addProperty("userId", State.text(user, "id"));
        code.addProperty("phone", phone);
        code.addProperty("purpose", purpose);
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        code.addProperty("sentAt", System.currentTimeMillis());
        code.addProperty("used", false);
        state.insert("smsCodes", code);
    }

    /** The newest unused code of that user, phone and purpose must be this one and fresh; it is then used up. */
    private static void checkCode(Exchange ex, JsonObject user, String phone, String purpose, String typed) {
        List<JsonObject> codes = ex.state.rows("smsCodes", c -> State.text(c, "userId").equals(State.text(user, "id"))
                && State.text(c, "phone").equals(phone) && State.text(c, "purpose").equals(purpose)
                && !"true".equals(State.text(c, "used")));
        if (codes.isEmpty()) {
            throw Exchange.fail(400, "请先获取验证码");
        }
        JsonObject code = codes.get(codes.size() - 1);
        if (!State.text(code, "code").equals(typed)) {
            throw Exchange.fail(400, "验证码错误");
        }
        if (System.currentTimeMillis() - code.get("sentAt").getAsLong() > CODE_MINUTES * 60000) {
            throw Exchange.fail(400, "验证码已过期，请重新获取");
        }
        code.addProperty("used", true);
    }

    private static Exchange.Answer sent() {
        return Exchange.text(200, "text/plain; charset=utf-8", "发送成功");
    }

    // ---- avatar, version, collection ----

    /**
     * The multipart "file" becomes the user's avatar: kept and served back at /files/avatar/...
     * on the file host, which the user's record then names.
     */
    private Exchange.Answer avatar(Exchange ex) {
        JsonObject user = ex.user();
        Multipart.Part file = ex.file();
        if (file == null || !"file".equals(file.name) || file.data.length == 0) {
            return Exchange.fail(400, "缺少头像文件");
        }
        String name = file.fileName == null ? "" : file.fileName;
        String path = "/files/avatar/" + State.text(user, "id") + "-" + System.currentTimeMillis()
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        synchronized (ex.state) {
            ex.state.files.put(path, file.data);
        }
        user.addProperty("avatar", "http://s1.campus.example" + path);
        JsonObject data = new JsonObject();
        data.addProperty("avatar", State.text(user, "avatar"));
        return Exchange.ok(data);
    }

    /** The newest published version (the row with the highest id). */
    private Exchange.Answer version(Exchange ex) {
        JsonObject newest = null;
        for (JsonObject row : ex.state.rows("appVersions")) {
            if (newest == null || row.get("id").getAsLong() > newest.get("id").getAsLong()) {
                newest = row;
            }
        }
        if (newest == null) {
            return Exchange.fail(404, "没有版本信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", State.text(newest, "version"));
        data.addProperty("url", State.text(newest, "url"));
        data.addProperty("versionDescrip", State.text(newest, "versionDescrip"));
        data.addProperty("isRequired", "true".equals(State.text(newest, "isRequired")));
        data.addProperty("trueMSG", true);
        return Exchange.ok(data);
    }

    /** The user's saved articles, newest first, paged: {totalCount, pageCount, offset, limit, data}. */
    private Exchange.Answer collection(Exchange ex) {
        String userId = ex.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject saved : ex.state.rows("collections", c -> State.text(c, "userId").equals(userId))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", State.text(saved, "articleId"));
            row.addProperty("title", State.text(saved, "title"));
            row.addProperty("picUrl", State.text(saved, "picUrl"));
            row.addProperty("linkUrl", "/mobileui/article?" + State.text(saved, "articleId"));
            row.addProperty("hitCount", saved.get("hitCount").getAsInt());
            row.addProperty("praiseCount", saved.get("praiseCount").getAsInt());
            rows.add(row);
        }
        Collections.reverse(rows);
        int pageNumber = Math.max(ex.intParam("pageNumber", 1), 1);
        int pageSize = Math.max(ex.intParam("pageSize", 10), 1);
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.addProperty("pageCount", Math.max(Exchange.totalPages(rows.size(), pageSize), 1));
        data.addProperty("offset", (pageNumber - 1) * pageSize);
        data.addProperty("limit", pageSize);
        data.add("data", Exchange.page(rows, pageNumber, pageSize));
        return Exchange.ok(data);
    }

    // ---- questionnaires ----

    /** The user's questionnaires: status 10 not yet submitted, 20 submitted. */
    private Exchange.Answer questionnaires(Exchange ex) {
        String userId = ex.userId();
        String status = ex.required("status");
        if (!"10".equals(status) && !"20".equals(status)) {
            return Exchange.fail(400, "状态只能是10或20：" + status);
        }
        boolean submitted = "20".equals(status);
        JsonArray rows = new JsonArray();
        for (JsonObject copy : ex.state.rows("questionnaireStudents", s -> State.text(s, "userId").equals(userId)
                && "true".equals(State.text(s, "commit")) == submitted)) {
            JsonObject assign = ex.state.find("questionnaireAssigns", "id", State.text(copy, "assignId"));
            JsonObject paper = ex.state.find("questionnaires", "id", State.text(assign, "questionnaireId"));
            JsonObject teaching = ex.state.find("teachingClasses", "id", State.text(assign, "teachingClassId"));
            JsonObject course = ex.state.find("courses", "id", State.text(teaching, "courseId"));
            JsonObject teacher = ex.state.user(State.text(teaching, "teacherId"));
            JsonObject row = new JsonObject();
            row.addProperty("id", State.text(paper, "id"));
            row.addProperty("questionnaireAssignId", State.text(assign, "id"));
            row.addProperty("questionnaireAssignStudentId", State.text(copy, "id"));
            row.addProperty("name", State.text(paper, "name"));
            row.addProperty("adminName", State.text(assign, "adminName"));
            row.addProperty("courseId", State.text(course, "id"));
            row.addProperty("courseName", State.text(course, "name"));
            row.addProperty("courseCode", State.text(course, "code"));
            row.addProperty("teacherId", State.text(teacher, "id"));
            row.addProperty("teacherName", State.text(teacher, "name"));
            row.addProperty("teachingNum", State.text(teaching, "id"));
            row.addProperty("createDate", State.text(assign, "createDate"));
            row.addProperty("endDate", State.text(assign, "endDate"));
            row.addProperty("enddate", State.text(assign, "endDate"));
            row.addProperty("systemDate", State.text(assign, "createDate"));
            row.addProperty("isEnd", String.valueOf(isEnded(assign)));
            row.addProperty("questionnaireStatus", State.text(assign, "status"));
            row.addProperty("status", submitted ? "20" : "10");
            row.addProperty("choiceQuestion", flag(paper, "choiceQuestion"));
            row.addProperty("quantification", flag(paper, "quantification"));
            row.addProperty("qcomment", flag(paper, "qcomment"));
            row.addProperty("questions", String.valueOf(paper.getAsJsonArray("questions").size()));
            row.addProperty("totalQuestions", String.valueOf(paper.getAsJsonArray("questions").size()));
            row.addProperty("totalScore", String.valueOf(totalScore(paper)));
            rows.add(row);
        }
        return Exchange.ok(rows);
    }

    /** One questionnaire with the user's answers (QuestionnaireEditeProtocol). */
    private Exchange.Answer questionnaire(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject copy = copyOf(ex, user, ex.required("questionnaireAssginStudentId"));
        JsonObject assign = ex.state.find("questionnaireAssigns", "id", State.text(copy, "assignId"));
        JsonObject paper = ex.state.find("questionnaires", "id", State.text(assign, "questionnaireId"));
        if (!State.text(assign, "id").equals(ex.param("questionnaireAssginId").trim())
                || !State.text(paper, "id").equals(ex.param("questionnaireId").trim())) {
            return Exchange.fail(404, "问卷不存在");
        }
        JsonObject teaching = ex.state.find("teachingClasses", "id", State.text(assign, "teachingClassId"));
        JsonObject course = ex.state.find("courses", "id", State.text(teaching, "courseId"));
        JsonObject clazz = ex.state.find("classes", "id", State.text(user, "classId"));
        JsonObject data = new JsonObject();
        data.addProperty("id", State.text(paper, "id"));
        data.addProperty("questionnaireAssginId", State.text(assign, "id"));
        data.addProperty("questionnaireAssginStudentId", State.text(copy, "id"));
        data.addProperty("name", State.text(paper, "name"));
        data.addProperty("courseName", State.text(course, "name"));
        data.addProperty("courseCode", State.text(course, "code"));
        data.addProperty("teacherName", State.text(ex.state.user(State.text(teaching, "teacherId")), "name"));
        data.addProperty("teachingNum", State.text(teaching, "id"));
        data.addProperty("className", State.text(clazz, "name"));
        data.addProperty("studentName", State.text(user, "name"));
        data.addProperty("createDate", State.text(assign, "createDate"));
        data.addProperty("endDate", State.text(assign, "endDate"));
        data.addProperty("isEnd", String.valueOf(isEnded(assign)));
        data.addProperty("status", State.text(assign, "status"));
        data.addProperty("commit", String.valueOf("true".equals(State.text(copy, "commit"))));
        data.addProperty("comment", State.text(copy, "comment"));
        data.addProperty("choiceQuestion", flag(paper, "choiceQuestion"));
        data.addProperty("quantification", flag(paper, "quantification"));
        data.addProperty("qcomment", flag(paper, "qcomment"));
        data.addProperty("totalQuestions", String.valueOf(paper.getAsJsonArray("questions").size()));
        data.addProperty("totalScore", String.valueOf(totalScore(paper)));
        data.addProperty("totalActualScore2", copy.has("totalActualScore2") ? copy.get("totalActualScore2").getAsDouble() : 0);
        JsonArray questions = new JsonArray();
        for (JsonElement element : paper.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            JsonObject answer = answerOf(copy, State.text(question, "id"));
            question.addProperty("answer", State.text(answer, "answer"));
            question.addProperty("actualScore2", answer != null ? answer.get("actualScore2").getAsDouble() : 0);
            for (JsonElement choice : choices(question)) {
                choice.getAsJsonObject().addProperty("questionId", State.text(question, "id"));
            }
            questions.add(question);
        }
        data.add("questions", questions);
        return Exchange.ok(data);
    }

    /**
     * The answered questionnaire as the app sends it back: every question answered (a choice among
     * its own, a score within its full score), the comment when asked for; the server adds up the
     * score and the copy counts as submitted.
     */
    private Exchange.Answer saveQuestionnaire(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject sent = ex.json();
        JsonObject copy = copyOf(ex, user, State.text(sent, "questionnaireAssginStudentId"));
        JsonObject assign = ex.state.find("questionnaireAssigns", "id", State.text(copy, "assignId"));
        JsonObject paper = ex.state.find("questionnaires", "id", State.text(assign, "questionnaireId"));
        if ("true".equals(State.text(copy, "commit"))) {
            return Exchange.fail(400, "问卷已提交，不能重复提交");
        }
        if ("remove".equals(State.text(assign, "status"))) {
            return Exchange.fail(400, "问卷已撤销");
        }
        if (isEnded(assign)) {
            return Exchange.fail(400, "问卷已过期");
        }
        boolean choice = flag(paper, "choiceQuestion");
        boolean scored = flag(paper, "quantification");
        JsonArray answers = new JsonArray();
        double total = 0;
        int no = 0;
        for (JsonElement element : paper.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            no++;
            String answer = "";
            JsonElement sentQuestions = sent.get("questions");
            if (sentQuestions != null && sentQuestions.isJsonArray()) {
                for (JsonElement item : sentQuestions.getAsJsonArray()) {
                    if (State.text(item.getAsJsonObject(), "id").equals(State.text(question, "id"))) {
                        answer = State.text(item.getAsJsonObject(), "answer").trim();
                    }
                }
            }
            if (answer.isEmpty()) {
                return Exchange.fail(400, "请完成所有题目：第" + no + "题未作答");
            }
            double score = 0;
            if (flag(question, "qa")) {
                score = 0;
            } else if (choice) {
                if (flag(question, "radio") && answer.length() != 1) {
                    return Exchange.fail(400, "第" + no + "题是单选题");
                }
                for (char letter : answer.toCharArray()) {
                    JsonObject picked = null;
                    for (JsonElement option : choices(question)) {
                        if (State.text(option.getAsJsonObject(), "choice").equals(String.valueOf(letter))) {
                            picked = option.getAsJsonObject();
                        }
                    }
                    if (picked == null || answer.indexOf(letter) != answer.lastIndexOf(letter)) {
                        return Exchange.fail(400, "第" + no + "题的选项无效：" + answer);
                    }
                    score += scored ? picked.get("score2").getAsDouble() : 0;
                }
            } else if (scored) {
                double full = question.get("score2").getAsDouble();
                try {
                    score = Double.parseDouble(answer);
                } catch (NumberFormatException e) {
                    return Exchange.fail(400, "第" + no + "题的分数无效：" + answer);
                }
                if (score <= 0 || score > full) {
                    return Exchange.fail(400, "第" + no + "题的分数应大于0且不超过" + full);
                }
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("questionId", State.text(question, "id"));
            stored.addProperty("answer", answer);
            stored.addProperty("actualScore2", score);
            answers.add(stored);
            total += score;
        }
        String comment = State.text(sent, "comment").trim();
        if (flag(paper, "qcomment") && comment.isEmpty()) {
            return Exchange.fail(400, "评语不能为空");
        }
        copy.add("answers", answers);
        copy.addProperty("comment", comment);
        copy.addProperty("totalActualScore2", total);
        copy.addProperty("commit", true);
        copy.addProperty("commitDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Exchange.ok();
    }

    /** The user's own copy of a questionnaire by its id: else 404. */
    private static JsonObject copyOf(Exchange ex, JsonObject user, String id) {
        JsonObject copy = ex.state.find("questionnaireStudents", "id", id.trim());
        if (copy == null || !State.text(copy, "userId").equals(State.text(user, "id"))) {
            throw Exchange.fail(404, "问卷不存在");
        }
        return copy;
    }

    private static JsonObject answerOf(JsonObject copy, String questionId) {
        JsonElement answers = copy.get("answers");
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement answer : answers.getAsJsonArray()) {
                if (State.text(answer.getAsJsonObject(), "questionId").equals(questionId)) {
                    return answer.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray choices(JsonObject question) {
        JsonElement choices = question.get("questionChioce");
        return choices != null && choices.isJsonArray() ? choices.getAsJsonArray() : new JsonArray();
    }

    /** Past its end date (the whole end day still counts). */
    private static boolean isEnded(JsonObject assign) {
        return State.text(assign, "endDate").compareTo(State.day(new Date())) < 0;
    }

    private static boolean flag(JsonObject row, String field) {
        return "true".equals(State.text(row, field));
    }

    private static double totalScore(JsonObject paper) {
        double total = 0;
        for (JsonElement question : paper.getAsJsonArray("questions")) {
            total += question.getAsJsonObject().get("score2").getAsDouble();
        }
        return total;
    }
}
