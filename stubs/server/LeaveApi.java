/*
 * Part of the stand-in of the school's servers (see StubServer): leave requests and their list.
 * A student asks for leave (a type, a time span, a reason or, for 招生社会实践, a city and a
 * principal from the lists here, and the addresses of uploaded photos); it goes to the head teacher
 * of the student's class and waits. The teacher's decision is the row's status: "" waiting,
 * "pass" granted, "reject" refused (with rejectContent), "cancel" withdrawn. The list gives the
 * student's own leaves of one state group, newest first, paged.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LeaveApi extends Api {

    private static final String LEAVE = "/diandian_api/api/phone/v1/leave/student/";
    /** leaveType: 10 实习, 20 招生社会实践, 30 公事 (public leave), 40 病假, 50 事假 (private leave). */
    private static final List<String> TYPES = Arrays.asList("10", "20", "30", "40", "50");

    public LeaveApi() {
        on("GET", LEAVE + "getLeaveCity", ex -> choices(ex, "leaveCities"));
        on("GET", LEAVE + "getLeavePrincipal", ex -> choices(ex, "leavePrincipals"));
        on("POST", LEAVE + "requestleave", this::request);
        on("GET", LEAVE + "getlist", this::list);
    }

    /** A list of {id, name} to pick from. */
    private static Exchange.Answer choices(Exchange ex, String table) {
        ex.user();
        JsonArray data = new JsonArray();
        for (JsonObject row : ex.state.rows(table)) {
            JsonObject choice = new JsonObject();
            choice.addProperty("id", State.text(row, "id"));
            choice.addProperty("name", State.text(row, "name"));
            data.add(choice);
        }
        return Exchange.ok(data);
    }

    /** {content, leaveType, startDate, endDate, appealFiles[{fileSrc}], cityId, principalId}. */
    private Exchange.Answer request(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject body = ex.json();
        String content = ex.required("content");
        String leaveType = ex.required("leaveType");
        if (!TYPES.contains(leaveType)) {
            return Exchange.fail(400, "未知的请假类型：" + leaveType);
        }
        Date start = time(ex.required("startDate"));
        Date end = time(ex.required("endDate"));
        if (start == null || end == null) {
            return Exchange.fail(400, "请假时间格式应为 yyyy-MM-dd HH:mm");
        }
        if (!end.after(start)) {
            return Exchange.fail(400, "截至时间必须大于起始时间");
        }
        if (leaveType.equals("20")) {
            if (ex.state.find("leaveCities", "id", ex.param("cityId")) == null) {
                return Exchange.fail(400, "请选择实践地市");
            }
            if (ex.state.find("leavePrincipals", "id", ex.param("principalId")) == null) {
                return Exchange.fail(400, "请选择区域负责人");
            }
        }
        List<String> pictures = new ArrayList<>();
        if (body.has("appealFiles") && body.get("appealFiles").isJsonArray()) {
            for (JsonElement file : body.getAsJsonArray("appealFiles")) {
                String src = file.isJsonObject() ? State.text(file.getAsJsonObject(), "fileSrc") : "";
                if (!src.isEmpty()) {
                    pictures.add(src);
                }
            }
        }
        JsonObject clazz = ex.state.find("classes", "id", State.text(user, "classId"));
        JsonObject leave = new JsonObject();
        leave.addProperty("userId", user.get("id").getAsLong());
        leave.addProperty("leaveType", Integer.parseInt(leaveType));
        leave.addProperty("startTime", ex.param("startDate"));
        leave.addProperty("endTime", ex.param("endDate"));
        leave.addProperty("requestContent", content);
        leave.addProperty("status", "");
        leave.addProperty("rejectContent", "");
        leave.addProperty("teacherId", State.text(clazz, "headTeacherId"));
        leave.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        leave.addProperty("leavePictureUrls", String.join(";", pictures));
        leave.addProperty("cityId", ex.param("cityId"));
        leave.addProperty("principalId", ex.param("principalId"));
        ex.state.insert("leaves", leave);
        return Exchange.ok();
    }

    /** appealStatus 10 waiting, 20 decided (granted or refused), 30 withdrawn; pageNumber, pageSize. */
    private Exchange.Answer list(Exchange ex) {
        String userId = ex.userId();
        String group = ex.required("appealStatus");
        List<String> states;
        switch (group) {
            case "10":
                states = Arrays.asList("");
                break;
            case "20":
                states = Arrays.asList("pass", "reject");
                break;
            case "30":
                states = Arrays.asList("cancel");
                break;
            default:
                return Exchange.fail(400, "未知的请假状态：" + group);
        }
        List<JsonObject> rows = ex.state.rows("leaves",
                row -> State.text(row, "userId").equals(userId) && states.contains(State.text(row, "status")));
        rows.sort((a, b) -> State.text(b, "createdDate").compareTo(State.text(a, "createdDate")));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : rows) {
            shown.add(shown(ex.state, row));
        }
        int pageNumber = Math.max(1, ex.intParam("pageNumber", 1));
        int pageSize = ex.intParam("pageSize", 10);
        JsonObject page = new JsonObject();
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPages", Exchange.totalPages(rows.size(), pageSize));
        page.addProperty("totalElements", rows.size());
        JsonObject data = new JsonObject();
        data.add("data", Exchange.page(shown, pageNumber, pageSize));
        data.add("page", page);
        return Exchange.ok(data);
    }

    /** A leave as the leave pages read it (QingJiaSty), with its length and the teacher's name. */
    private static JsonObject shown(State state, JsonObject row) {
        JsonObject leave = new JsonObject();
        for (String field : new String[]{"id", "leaveType", "createdDate", "startTime", "endTime", "requestContent",
                "status", "rejectContent", "leavePictureUrls"}) {
            leave.add(field, row.get(field));
        }
        leave.addProperty("duration", duration(time(State.text(row, "startTime")), time(State.text(row, "endTime"))));
        leave.addProperty("teacherName", State.text(state.user(State.text(row, "teacherId")), "name"));
        return leave;
    }

    /** "1天2小时30分钟", leaving out the parts that are zero. */
    static String duration(Date start, Date end) {
        if (start == null || end == null) {
            return "";
        }
        long minutes = Math.max(0, (end.getTime() - start.getTime()) / 60000);
        String text = (minutes >= 1440 ? minutes / 1440 + "天" : "")
                + (minutes % 1440 >= 60 ? minutes % 1440 / 60 + "小时" : "")
                + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
        return text.isEmpty() ? "0分钟" : text;
    }

    /** "yyyy-MM-dd HH:mm" as the app's time picker writes it, or null. */
    private static Date time(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
