/*
 * Part of the stand-in of the school's servers (see StubServer): quality credits. A credit
 * (credits) rates the students of some classes (creditClasses) with the questions of a template
 * (creditTemplets); the students named in its ratingPersonIds rate their classmates. Each rating
 * is one score per question (creditScores: credit, student, rater, question); a student's
 * detail shows, per question, every rater's score and their average.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GradeApi extends Api {

    private static final String BASE = "/diandian_api/api/phone/v1/credit";

    public GradeApi() {
        on("GET", BASE + "/student/getCreditList", this::creditList);
        on("GET", BASE + "/student/getClassStudentList", this::classStudents);
        on("GET", BASE + "/student/getCreditDetails", this::details);
        on("POST", BASE + "/student/ratingCredit", this::rate);
        on("POST", BASE + "/teacher/updateCreditStudentRecordScore", this::updateScores);
    }

    /** The credits of the user's class (a student), or the credits the user set (a teacher). */
    private Exchange.Answer creditList(Exchange ex) {
        JsonObject user = ex.user();
        String userId = State.text(user, "id");
        JsonArray list = new JsonArray();
        for (JsonObject link : ex.state.rows("creditClasses")) {
            JsonObject credit = ex.state.find("credits", "id", State.text(link, "creditId"));
            if (credit == null) {
                continue;
            }
            boolean mine = State.text(link, "classId").equals(State.text(user, "classId"))
                    || State.text(credit, "teacherId").equals(userId);
            if (!mine) {
                continue;
            }
            String classId = State.text(link, "classId");
            JsonObject clazz = ex.state.find("classes", "id", classId);
            List<String> rated = new ArrayList<>();
            double total = 0;
            for (JsonObject student : students(ex.state, classId)) {
                String stuId = State.text(student, "id");
                if (!scores(ex.state, State.text(credit, "id"), stuId, null).isEmpty()) {
                    rated.add(stuId);
                    total += studentTotal(ex.state, credit, stuId);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", State.text(link, "id"));
            row.addProperty("deleteFlag", 0);
            row.addProperty("classId", classId);
            row.addProperty("className", State.text(clazz, "name"));
            row.addProperty("commitCount", rated.size());
            row.addProperty("avgScore", rated.isEmpty() ? "0" : number(total / rated.size()));
            double max = templetMax(ex.state, credit);
            if (!rated.isEmpty() && max > 0) {
                row.addProperty("avgScorePct", round(total / rated.size() * 100 / max));
            }
            row.addProperty("createdDate", State.text(link, "createdDate"));
            row.add("credit", credit(ex.state, credit));
            list.add(row);
        }
        return Exchange.ok(list);
    }

    /** The students of one class of a credit, with how often they were rated and their total. */
    private Exchange.Answer classStudents(Exchange ex) {
        JsonObject credit = credit(ex, ex.required("creditId"));
        mustRate(ex, credit);
        String classId = ex.required("classId");
        if (ex.state.rows("creditClasses", row -> State.text(row, "creditId").equals(State.text(credit, "id"))
                && State.text(row, "classId").equals(classId)).isEmpty()) {
            return Exchange.fail(404, "该班级不在此次素质学分评分中：" + classId);
        }
        JsonArray list = new JsonArray();
        for (JsonObject student : students(ex.state, classId)) {
            String stuId = State.text(student, "id");
            Set<String> raters = new LinkedHashSet<>();
            for (JsonObject score : scores(ex.state, State.text(credit, "id"), stuId, null)) {
                raters.add(State.text(score, "raterId"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", stuId);
            row.addProperty("deleteFlag", 0);
            row.addProperty("stuId", stuId);
            row.addProperty("creditId", State.text(credit, "id"));
            row.addProperty("ratingCount", String.valueOf(raters.size()));
            row.addProperty("stuName", State.text(student, "name"));
            row.addProperty("classId", classId);
            row.addProperty("avgScore", raters.isEmpty() ? "0" : number(studentTotal(ex.state, credit, stuId)));
            row.addProperty("createdDate", State.text(credit, "createdDate"));
            row.addProperty("jobNum", State.text(student, "personId"));
            row.addProperty("avatar", State.text(student, "avatar"));
            list.add(row);
        }
        return Exchange.ok(list);
    }

    /** One student's scores per question: the student themself, a rater or the credit's teacher. */
    private Exchange.Answer details(Exchange ex) {
        JsonObject credit = credit(ex, ex.required("creditId"));
        String stuId = ex.required("stuId");
        if (!stuId.equals(ex.userId())) {
            mustRate(ex, credit);
        }
        student(ex, credit, stuId);
        JsonArray list = new JsonArray();
        for (JsonObject question : questions(ex.state, credit)) {
            List<JsonObject> scores = scores(ex.state, State.text(credit, "id"), stuId, State.text(question, "id"));
            StringBuilder text = new StringBuilder();
            double sum = 0;
            for (JsonObject score : scores) {
                double value = score.get("score").getAsDouble();
                sum += value;
                text.append(text.length() > 0 ? "," : "").append(number(value)).append("分");
            }
            JsonObject row = new JsonObject();
            row.addProperty("quesId", State.text(question, "id"));
            row.addProperty("content", State.text(question, "content"));
            row.addProperty("minScore", question.get("minScore").getAsDouble());
            row.addProperty("maxScore", question.get("maxScore").getAsDouble());
            row.addProperty("avgScore", scores.isEmpty() ? "" : number(sum / scores.size()));
            row.addProperty("scores", text.toString());
            list.add(row);
        }
        return Exchange.ok(list);
    }

    /**
     * A rater's scores for a student, one per question of the template, each in the question's
     * range; they replace what the same rater gave the same student before.
     */
    private Exchange.Answer rate(Exchange ex) {
        JsonObject body = ex.json();
        JsonObject credit = credit(ex, ex.required("creditId"));
        mustBeRater(ex, credit);
        String stuId = ex.required("stuId");
        student(ex, credit, stuId);
        JsonElement quesList = body.get("quesList");
        if (quesList == null || !quesList.isJsonArray()) {
            return Exchange.fail(400, "缺少参数：quesList");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : questions(ex.state, credit)) {
            String given = null;
            for (JsonElement item : quesList.getAsJsonArray()) {
                if (item.isJsonObject() && State.text(item.getAsJsonObject(), "quesId").equals(State.text(question, "id"))) {
                    given = State.text(item.getAsJsonObject(), "score");
                }
            }
            if (given == null || given.trim().isEmpty()) {
                return Exchange.fail(400, "请对所有题目进行评分：" + State.text(question, "content"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("creditId", State.text(credit, "id"));
            row.addProperty("stuId", stuId);
            row.addProperty("raterId", ex.userId());
            row.addProperty("quesId", State.text(question, "id"));
            row.addProperty("score", score(question, given));
            rows.add(row);
        }
        String raterId = ex.userId();
        ex.state.delete("creditScores", row -> State.text(row, "creditId").equals(State.text(credit, "id"))
                && State.text(row, "stuId").equals(stuId) && State.text(row, "raterId").equals(raterId));
        for (JsonObject row : rows) {
            ex.state.insert("creditScores", row);
        }
        return Exchange.ok();
    }

    /**
     * The scores of one question of a student, as the detail lists them ("8分,9分") with one of
     * them changed: as many as there are, each in the question's range, set in their order.
     */
    private Exchange.Answer updateScores(Exchange ex) {
        JsonObject credit = credit(ex, ex.required("creditId"));
        mustBeRater(ex, credit);
        String stuId = ex.required("stuId");
        student(ex, credit, stuId);
        String quesId = ex.required("quesId");
        JsonObject question = null;
        for (JsonObject candidate : questions(ex.state, credit)) {
            if (State.text(candidate, "id").equals(quesId)) {
                question = candidate;
            }
        }
        if (question == null) {
            return Exchange.fail(404, "题目不存在：" + quesId);
        }
        List<String> given = Exchange.list(ex.required("scores"));
        List<JsonObject> scores = scores(ex.state, State.text(credit, "id"), stuId, quesId);
        if (given.size() != scores.size()) {
            return Exchange.fail(400, "分数个数与评分次数不符：" + given.size() + "/" + scores.size());
        }
        List<Double> values = new ArrayList<>();
        for (String text : given) {
            values.add(score(question, text.replace("分", "")));
        }
        for (int i = 0; i < scores.size(); i++) {
            scores.get(i).addProperty("score", values.get(i));
        }
        return Exchange.ok();
    }

    // ---- rules ----

    private static JsonObject credit(Exchange ex, String id) {
        JsonObject credit = ex.state.find("credits", "id", id);
        if (credit == null) {
            throw Exchange.fail(404, "素质学分不存在：" + id);
        }
        return credit;
    }

    private static boolean isRater(JsonObject credit, String userId) {
        JsonElement raters = credit.get("ratingPersonIds");
        if (raters != null && raters.isJsonArray()) {
            for (JsonElement rater : raters.getAsJsonArray()) {
                if (rater.getAsString().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Raters rate; the credit's teacher may look on. */
    private static void mustRate(Exchange ex, JsonObject credit) {
        if (!isRater(credit, ex.userId()) && !State.text(credit, "teacherId").equals(ex.userId())) {
            throw Exchange.fail(403, "你不是该素质学分的评分人员");
        }
    }

    private static void mustBeRater(Exchange ex, JsonObject credit) {
        if (!isRater(credit, ex.userId())) {
            throw Exchange.fail(403, "你不是该素质学分的评分人员");
        }
    }

    /** A student of one of the credit's classes. */
    private static JsonObject student(Exchange ex, JsonObject credit, String stuId) {
        JsonObject student = ex.state.user(stuId);
        if (student == null || ex.state.rows("creditClasses", row -> State.text(row, "creditId").equals(State.text(credit, "id"))
                && State.text(row, "classId").equals(State.text(student, "classId"))).isEmpty()) {
            throw Exchange.fail(404, "学生不在此次素质学分评分中：" + stuId);
        }
        return student;
    }

    /** A score as a number in the question's range (a range of 0-0 is none). */
    private static double score(JsonObject question, String text) {
        double value;
        try {
            value = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw Exchange.fail(400, "分数不是数字：" + text);
        }
        double min = question.get("minScore").getAsDouble();
        double max = question.get("maxScore").getAsDouble();
        if (value < 0) {
            throw Exchange.fail(400, "分数必须大于等于0");
        }
        if ((min != 0 || max != 0) && (value < min || value > max)) {
            throw Exchange.fail(400, "分数须在" + number(min) + "-" + number(max) + "分之间：" + State.text(question, "content"));
        }
        return value;
    }

    // ---- reading ----

    private static List<JsonObject> students(State state, String classId) {
        return state.rows("users", row -> "ROLE_STUDENT".equals(State.text(row, "role")) && State.text(row, "classId").equals(classId));
    }

    private static List<JsonObject> questions(State state, JsonObject credit) {
        List<JsonObject> questions = new ArrayList<>();
        JsonObject templet = state.find("creditTemplets", "id", State.text(credit, "templetId"));
        if (templet != null && templet.has("questions")) {
            for (JsonElement question : templet.getAsJsonArray("questions")) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    /** The scores given to a student (for one question, or all when quesId is null), oldest first. */
    private static List<JsonObject> scores(State state, String creditId, String stuId, String quesId) {
        return state.rows("creditScores", row -> State.text(row, "creditId").equals(creditId)
                && State.text(row, "stuId").equals(stuId) && (quesId == null || State.text(row, "quesId").equals(quesId)));
    }

    /** A student's total: the sum of their average score per question. */
    private static double studentTotal(State state, JsonObject credit, String stuId) {
        double total = 0;
        for (JsonObject question : questions(state, credit)) {
            List<JsonObject> scores = scores(state, State.text(credit, "id"), stuId, State.text(question, "id"));
            double sum = 0;
            for (JsonObject score : scores) {
                sum += score.get("score").getAsDouble();
            }
            total += scores.isEmpty() ? 0 : sum / scores.size();
        }
        return total;
    }

    private static double templetMax(State state, JsonObject credit) {
        double max = 0;
        for (JsonObject question : questions(state, credit)) {
            max += question.get("maxScore").getAsDouble();
        }
        return max;
    }

    /** The credit as the app reads it (QualityGradeProtocol), with its raters. */
    private static JsonObject credit(State state, JsonObject credit) {
        JsonObject teacher = state.user(State.text(credit, "teacherId"));
        JsonObject templet = state.find("creditTemplets", "id", State.text(credit, "templetId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", State.text(credit, "id"));
        out.addProperty("templetId", State.text(credit, "templetId"));
        out.addProperty("name", State.text(credit, "name"));
        out.addProperty("createdDate", State.text(credit, "createdDate"));
        out.addProperty("teacherId", State.text(credit, "teacherId"));
        out.addProperty("teacherName", State.text(teacher, "name"));
        out.addProperty("templetName", State.text(templet, "name"));
        out.addProperty("deleteFlag", 0);
        List<JsonObject> classes = state.rows("creditClasses", row -> State.text(row, "creditId").equals(State.text(credit, "id")));
        out.addProperty("classCount", String.valueOf(classes.size()));
        JsonArray raters = new JsonArray();
        JsonElement ids = credit.get("ratingPersonIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject rater = state.user(id.getAsString());
                JsonObject person = new JsonObject();
                person.addProperty("id", id.getAsString());
                person.addProperty("userId", id.getAsString());
                person.addProperty("stuId", id.getAsString());
                person.addProperty("creditId", State.text(credit, "id"));
                person.addProperty("name", State.text(rater, "name"));
                person.addProperty("stuName", State.text(rater, "name"));
                person.addProperty("classId", State.text(rater, "classId"));
                raters.add(person);
            }
        }
        out.addProperty("ratingStuCount", String.valueOf(raters.size()));
        out.add("ratingPersonList", raters);
        return out;
    }

    /** A number as the app shows it: 8, 8.5, 8.33. */
    static String number(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round(double value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
