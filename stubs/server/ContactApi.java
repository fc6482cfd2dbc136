/*
 * Part of the stand-in of the school's servers (see StubServer): contacts: classes, the organisation, people and the name search.
 *
 * The organisation is the core seed (organs, colleges, majors, classes, users, teachingClasses):
 * a student belongs to a class, the class to a major, the major to a college; a teacher names
 * their college. "My classes" are a student's own class and the current semester's teaching
 * classes they sit in, or a teacher's head-teacher classes and the ones they teach. People are
 * answered in the shape of PepoleProtocol (userId, name, stuId, userType 70 student / 60 teacher,
 * class, major and college with their names).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each handler is registered with `on()` in the constructor and first calls `ex.user()`. Most
 * handlers look up the requested organ, college, major, class or teaching class and answer 404
 * when it is missing. They then build rows through `classRow`, `teachingClassRow` or `person` and
 * wrap them with `paged`, which reports the totals before `Exchange.page` cuts out the requested
 * slice. A user's major, college and organisation are resolved upward in a chain: `majorOf` goes
 * through the user's class, `collegeOf` through that major, and `organOf` through that college. At
 * each step the chain falls back to the user's own field, except for the organisation, which falls
 * back to an empty string. `people` only ever considers users with a non-empty role.
 */
public class ContactApi extends Api {

    private static final String ORG = "/diandian_api/api/phone/v1/org/";

    public ContactApi() {
        on("GET", ORG + "findMyClassesOrTeachingClass", this::myClasses);
        on("GET", ORG + "findcollegeAndOrgInfo", this::colleges);
        on("GET", ORG + "findprofAndteachers", this::majorsAndTeachers);
        on("GET", ORG + "findprofClassList", this::majorClasses);
        on("GET", ORG + "findClassesStu", this::classStudents);
        on("GET", ORG + "findTeachingClassStu", this::teachingClassStudents);
        on("GET", ORG + "findUserSearch", this::search);
        on("GET", ORG + "findUserInfo", this::person);
        on("GET", ORG + "findUserInfoByIds", this::peopleOfGroups);
    }

    /** A student's class and teaching classes, or a teacher's head-teacher and taught classes. */
    private Exchange.Answer myClasses(Exchange ex) {
        JsonObject user = ex.user();
        String userId = State.text(user, "id");
        boolean student = isStudent(user);
        JsonArray classes = new JsonArray();
        for (JsonObject clazz : ex.state.rows("classes", c -> student
                ? State.text(c, "id").equals(State.text(user, "classId"))
                : State.text(c, "headTeacherId").equals(userId))) {
            classes.add(classRow(ex.state, clazz));
        }
        JsonArray teachingClasses = new JsonArray();
        for (JsonObject teaching : ex.state.rows("teachingClasses", t -> isCurrent(ex.state, t) && (student
                ? ids(t, "studentIds").contains(userId)
                : State.text(t, "teacherId").equals(userId)))) {
            teachingClasses.add(teachingClassRow(ex.state, teaching));
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.add("classesList", classes);
        data.add("teachingClassList", teachingClasses);
        return Exchange.ok(data);
    }

    /** The colleges of an organisation with their head counts, and the organisation. */
    private Exchange.Answer colleges(Exchange ex) {
        ex.user();
        JsonObject organ = ex.state.find("organs", "id", ex.required("orgId"));
        if (organ == null) {
            return Exchange.fail(404, "机构不存在：" + ex.param("orgId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject college : ex.state.rows("colleges", c -> State.text(c, "organId").equals(State.text(organ, "id")))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", State.text(college, "id"));
            row.addProperty("orgId", State.text(organ, "id"));
            row.addProperty("collegeId", State.text(college, "id"));
            row.addProperty("collegeName", State.text(college, "name"));
            row.addProperty("pepleNumber", people(ex.state, u -> State.text(college, "id").equals(collegeOf(ex.state, u))).size());
            rows.add(row);
        }
        JsonObject orgInfo = new JsonObject();
        orgInfo.addProperty("id", State.text(organ, "id"));
        orgInfo.addProperty("orgId", State.text(organ, "code"));
        orgInfo.addProperty("name", State.text(organ, "name"));
        orgInfo.addProperty("logo", State.text(organ, "logo"));
        JsonObject data = paged(ex, rows);
        data.add("orgInfo", orgInfo);
        return Exchange.ok(data);
    }

    /** A college's majors (paged) with their head counts, and the college's teachers. */
    private Exchange.Answer majorsAndTeachers(Exchange ex) {
        ex.user();
        JsonObject college = ex.state.find("colleges", "id", ex.required("collegeId"));
        if (college == null) {
            return Exchange.fail(404, "学院不存在：" + ex.param("collegeId"));
        }
        String collegeId = State.text(college, "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject major : ex.state.rows("majors", m -> State.text(m, "collegeId").equals(collegeId))) {
            String majorId = State.text(major, "id");
            JsonObject row = new JsonObject();
            row.addProperty("id", majorId);
            row.addProperty("profId", majorId);
            row.addProperty("orgId", State.text(college, "organId"));
            row.addProperty("collegeId", collegeId);
            row.addProperty("profName", State.text(major, "name"));
            row.addProperty("profNumber", people(ex.state, u -> majorId.equals(majorOf(ex.state, u))).size());
            rows.add(row);
        }
        JsonObject data = paged(ex, rows);
        data.add("teachers", peopleArray(ex.state, people(ex.state, u -> !isStudent(u) && collegeId.equals(collegeOf(ex.state, u)))));
        return Exchange.ok(data);
    }

    /** The administrative classes of a major, paged. */
    private Exchange.Answer majorClasses(Exchange ex) {
        ex.user();
        JsonObject major = ex.state.find("majors", "id", ex.required("profId"));
        if (major == null) {
            return Exchange.fail(404, "专业不存在：" + ex.param("profId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject clazz : ex.state.rows("classes", c -> State.text(c, "majorId").equals(State.text(major, "id")))) {
            rows.add(classRow(ex.state, clazz));
        }
        return Exchange.ok(paged(ex, rows));
    }

    /** The students of an administrative class, paged. */
    private Exchange.Answer classStudents(Exchange ex) {
        ex.user();
        JsonObject clazz = ex.state.find("classes", "id", ex.required("classesId"));
        if (clazz == null) {
            return Exchange.fail(404, "班级不存在：" + ex.param("classesId"));
        }
        return Exchange.ok(paged(ex, persons(ex.state, classMembers(ex.state, State.text(clazz, "id")))));
    }

    /** The students of a teaching class, paged. */
    private Exchange.Answer teachingClassStudents(Exchange ex) {
        ex.user();
        JsonObject teaching = ex.state.find("teachingClasses", "id", ex.required("teachingClassId"));
        if (teaching == null) {
            return Exchange.fail(404, "教学班不存在：" + ex.param("teachingClassId"));
        }
        return Exchange.ok(paged(ex, persons(ex.state, teachingMembers(ex.state, teaching))));
    }

    /**
     * People whose name holds the typed text, within the scope that searchType names: 10 the
     * organisation sourseId, 40 the class sourseId, 50 the teaching class sourseId.
     */
    private Exchange.Answer search(Exchange ex) {
        ex.user();
        String type = ex.required("searchType");
        String source = ex.required("sourseId");
        String name = ex.param("name").trim();
        List<JsonObject> scope;
        if ("10".equals(type)) {
            if (ex.state.find("organs", "id", source) == null) {
                return Exchange.fail(404, "机构不存在：" + source);
            }
            scope = people(ex.state, u -> source.equals(organOf(ex.state, u)));
        } else if ("40".equals(type)) {
            if (ex.state.find("classes", "id", source) == null) {
                return Exchange.fail(404, "班级不存在：" + source);
            }
            scope = classMembers(ex.state, source);
        } else if ("50".equals(type)) {
            JsonObject teaching = ex.state.find("teachingClasses", "id", source);
            if (teaching == null) {
                return Exchange.fail(404, "教学班不存在：" + source);
            }
            scope = teachingMembers(ex.state, teaching);
        } else {
            return Exchange.fail(400, "不支持的搜索类型：" + type);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : scope) {
            if (!name.isEmpty() && State.text(user, "name").contains(name)) {
                found.add(user);
            }
        }
        return Exchange.ok(paged(ex, persons(ex.state, found)));
    }

    /** One person's card. */
    private Exchange.Answer person(Exchange ex) {
        ex.user();
        JsonObject user = ex.state.user(ex.required("userId"));
        if (user == null) {
            return Exchange.fail(404, "用户不存在：" + ex.param("userId"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.add("data", person(ex.state, user));
        // a counsellor runs roll calls as a monitor does (点名 on the roll-call lists)
        if ("true".equals(State.text(user, "counsellor"))) {
            data.getAsJsonObject("data").addProperty("isMonitor", true);
        }
        return Exchange.ok(data);
    }

    /** The people of the picked colleges, majors, classes and teaching classes, each once. */
    private Exchange.Answer peopleOfGroups(Exchange ex) {
        ex.user();
        List<String> colleges = Exchange.list(ex.param("collegeIds"));
        List<String> majors = Exchange.list(ex.param("proIds"));
        List<String> classes = Exchange.list(ex.param("classIds"));
        Set<String> members = new LinkedHashSet<>();
        for (String teachingClassId : Exchange.list(ex.param("teachingClassIds"))) {
            JsonObject teaching = ex.state.find("teachingClasses", "id", teachingClassId);
            if (teaching == null) {
                return Exchange.fail(404, "教学班不存在：" + teachingClassId);
            }
            members.addAll(ids(teaching, "studentIds"));
        }
        List<JsonObject> found = people(ex.state, u -> colleges.contains(collegeOf(ex.state, u))
                || majors.contains(majorOf(ex.state, u)) || classes.contains(State.text(u, "classId"))
                || members.contains(State.text(u, "id")));
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.add("data", Exchange.array(persons(ex.state, found)));
        return Exchange.ok(data);
    }

    // ---- the organisation ----

    static boolean isStudent(JsonObject user) {
        return "ROLE_STUDENT".equals(State.text(user, "role"));
    }

    /** The users (students and teachers) that the condition holds for. */
    private static List<JsonObject> people(State state, java.util.function.Predicate<JsonObject> condition) {
        return state.rows("users", u -> !State.text(u, "role").isEmpty() && condition.test(u));
    }

    private static List<JsonObject> classMembers(State state, String classId) {
        return people(state, u -> isStudent(u) && State.text(u, "classId").equals(classId));
    }

    private static List<JsonObject> teachingMembers(State state, JsonObject teaching) {
        List<String> ids = ids(teaching, "studentIds");
        return people(state, u -> ids.contains(State.text(u, "id")));
    }

    private static String majorOf(State state, JsonObject user) {
        JsonObject clazz = state.find("classes", "id", State.text(user, "classId"));
        return clazz != null ? State.text(clazz, "majorId") : State.text(user, "majorId");
    }

    private static String collegeOf(State state, JsonObject user) {
        JsonObject major = state.find("majors", "id", majorOf(state, user));
        return major != null ? State.text(major, "collegeId") : State.text(user, "collegeId");
    }

    private static String organOf(State state, JsonObject user) {
        JsonObject college = state.find("colleges", "id", collegeOf(state, user));
        return college != null ? State.text(college, "organId") : "";
    }

    private static boolean isCurrent(State state, JsonObject teaching) {
        JsonObject semester = state.find("semesters", "id", State.text(teaching, "semesterId"));
        return semester != null && "true".equals(State.text(semester, "current"));
    }

    static List<String> ids(JsonObject row, String field) {
        List<String> ids = new ArrayList<>();
        JsonElement value = row.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement id : value.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** An administrative class as ClassManProtocol. */
    private static JsonObject classRow(State state, JsonObject clazz) {
        JsonObject major = state.find("majors", "id", State.text(clazz, "majorId"));
        JsonObject college = state.find("colleges", "id", major != null ? State.text(major, "collegeId") : "");
        JsonObject row = new JsonObject();
        row.addProperty("id", State.text(clazz, "id"));
        row.addProperty("classesId", State.text(clazz, "id"));
        row.addProperty("classesName", State.text(clazz, "name"));
        row.addProperty("name", State.text(clazz, "name"));
        row.addProperty("teachingYear", State.text(clazz, "teachingYear"));
        row.addProperty("profId", State.text(clazz, "majorId"));
        if (college != null) {
            row.addProperty("collegeId", State.text(college, "id"));
            row.addProperty("orgId", State.text(college, "organId"));
        }
        row.addProperty("pepleNumber", classMembers(state, State.text(clazz, "id")).size());
        return row;
    }

    /** A teaching class as TeacherClassProtocol. */
    private static JsonObject teachingClassRow(State state, JsonObject teaching) {
        JsonObject course = state.find("courses", "id", State.text(teaching, "courseId"));
        JsonObject semester = state.find("semesters", "id", State.text(teaching, "semesterId"));
        JsonObject teacher = state.user(State.text(teaching, "teacherId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", State.text(teaching, "id"));
        row.addProperty("teachingClassId", State.text(teaching, "id"));
        row.addProperty("teachingClassName", State.text(teaching, "name"));
        row.addProperty("courseId", State.text(teaching, "courseId"));
        row.addProperty("courseName", State.text(course, "name"));
        row.addProperty("code", State.text(course, "code"));
        row.addProperty("semester", State.text(semester, "name"));
        if (teacher != null) {
            row.addProperty("collegeId", collegeOf(state, teacher));
            row.addProperty("orgId", organOf(state, teacher));
        }
        row.addProperty("pepleNumber", ids(teaching, "studentIds").size());
        return row;
    }

    /** A person as PepoleProtocol. */
    static JsonObject person(State state, JsonObject user) {
        JsonObject clazz = state.find("classes", "id", State.text(user, "classId"));
        JsonObject major = state.find("majors", "id", majorOf(state, user));
        JsonObject college = state.find("colleges", "id", collegeOf(state, user));
        JsonObject organ = state.find("organs", "id", organOf(state, user));
        JsonObject row = new JsonObject();
        row.addProperty("id", State.text(user, "id"));
        row.addProperty("userId", State.text(user, "id"));
        row.addProperty("name", State.text(user, "name"));
        row.addProperty("stuName", State.text(user, "name"));
        row.addProperty("stuId", State.text(user, "personId"));
        row.addProperty("sex", State.text(user, "sex"));
        row.addProperty("phone", State.text(user, "phone"));
        row.addProperty("avatar", State.text(user, "avatar"));
        row.addProperty("userType", user.has("userType") ? user.get("userType").getAsInt() : isStudent(user) ? 70 : 60);
        row.addProperty("isMonitor", "true".equals(State.text(user, "isMonitor")));
        if (organ != null) {
            row.addProperty("orgId", State.text(organ, "id"));
            row.addProperty("orgName", State.text(organ, "name"));
        }
        if (clazz != null) {
            row.addProperty("classesId", State.text(clazz, "id"));
            row.addProperty("classId", State.text(clazz, "id"));
            row.addProperty("classesName", State.text(clazz, "name"));
        }
        if (major != null) {
            row.addProperty("profId", State.text(major, "id"));
            row.addProperty("profName", State.text(major, "name"));
        }
        if (college != null) {
            row.addProperty("collegeId", State.text(college, "id"));
            row.addProperty("collegeName", State.text(college, "name"));
        }
        return row;
    }

    private static List<JsonObject> persons(State state, List<JsonObject> users) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : users) {
            rows.add(person(state, user));
        }
        return rows;
    }

    private static JsonArray peopleArray(State state, List<JsonObject> users) {
        return Exchange.array(persons(state, users));
    }

    /** {result, page{totalElements, totalPages, pageNumber, pageSize}, data} of the request's page. */
    private static JsonObject paged(Exchange ex, List<JsonObject> rows) {
        int pageNumber = Math.max(ex.intParam("pageNumber", 1), 1);
        int pageSize = ex.intParam("pageSize", 20);
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", rows.size());
        page.addProperty("totalPages", pageSize <= 0 ? 1 : (int) ((rows.size() + (long) pageSize - 1) / pageSize));
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.add("page", page);
        data.add("data", Exchange.page(rows, pageNumber, pageSize));
        return data;
    }
}
