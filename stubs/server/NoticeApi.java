/*
 * Part of the stand-in of the school's servers (see StubServer): notices (点一下): sending, recipients and readers, comments and replies.
 *
 * Tables (seed file data/notice.json):
 *   notices      {"id", "groupId", "fromUserId", "content", "assess": comments allowed, "timeTask",
 *                 "sendTime": "yyyy-MM-dd HH:mm:ss", "files": [{"fileSrc", "fileName", "fileSize", "type"}]}:
 *                 a notice is sent once its sendTime has come; until then its sender may edit or delete it.
 *   noticeUsers  {"id", "noticeId", "userId", "haveRead", "haveReadDate": epoch ms}: its recipients.
 *   assesses     {"id", "module", "sourceId", "scheduleId", "userId", "content", "score", "anonymity",
 *                 "files", "createDate": epoch ms}: comments on a notice ("dian", sourceId the notice's
 *                 id) or on another module's record.
 *   reverts      {"id", "assessId", "fromUserId", "toUserId", "content", "anonymity", "revertId",
 *                 "createdDate": epoch ms}: replies to a comment (toUserId empty) or to someone in it.
 * Each recipient of a sent notice gets a message of module "dian"; whom a reply is to gets one of
 * module "revert" (MessageApi).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NoticeApi extends Api {

    private static final String DD1 = "/diandian_api/api/phone/v1/";
    private static final String DD2 = "/diandian_api/api/phone/v2/";

    public NoticeApi() {
        on("GET", DD1 + "anno/myReceive", ex -> list(ex, false));
        on("GET", DD1 + "anno/mySend", ex -> list(ex, true));
        on("GET", DD1 + "anno/get", this::detail);
        on("POST", DD1 + "anno/save", ex -> save(ex, null));
        on("PUT", DD1 + "anno/update", ex -> save(ex, editable(ex, ex.required("id"))));
        on("DELETE", DD1 + "anno/deleteSend", this::delete);
        on("GET", DD1 + "anno/getUserInfo", this::recipients);
        on("GET", DD1 + "anno/getHaveReadInfo", this::readers);
        on("PUT", DD1 + "anno/putHaveRead", this::putHaveRead);
        on("GET", DD2 + "assess/and/revert/find", this::comments);
        on("POST", DD2 + "assess/save", this::saveComment);
        on("POST", DD2 + "revert/save", this::saveReply);
        on("GET", DD2 + "revert/find", this::replies);
        on("GET", DD2 + "myRevert/find", this::myReplies);
    }

    // ---- notices ----

    /** My received notices that are sent, or my own, newest first, one page. */
    private Exchange.Answer list(Exchange ex, boolean mine) {
        String me = ex.userId();
        List<JsonObject> rows = ex.state.rows("notices", n -> mine ? State.text(n, "fromUserId").equals(me)
                : sent(n) && recipient(ex.state, n, me) != null);
        rows.sort((a, b) -> State.text(b, "sendTime").compareTo(State.text(a, "sendTime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(notice(ex.state, row, me));
        }
        return Exchange.ok(page(out, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10)));
    }

    private Exchange.Answer detail(Exchange ex) {
        JsonObject data = new JsonObject();
        data.add("data", notice(ex.state, visible(ex, byId(ex.state, ex.required("id"))), ex.userId()));
        return Exchange.ok(data);
    }

    /** Stores a new notice (row null) or the edit of an unsent one, with its recipients and their messages. */
    private Exchange.Answer save(Exchange ex, JsonObject row) {
        JsonObject body = ex.json();
        String content = State.text(body, "content").trim();
        if (content.isEmpty()) {
            return Exchange.fail(400, "内容不能为空");
        }
        Set<String> userIds = new LinkedHashSet<>();
        JsonElement users = body.has("announcementUserDomian") && body.get("announcementUserDomian").isJsonObject()
                ? body.getAsJsonObject("announcementUserDomian").get("userIds") : null;
        if (users != null && users.isJsonArray()) {
            for (JsonElement id : users.getAsJsonArray()) {
                if (ex.state.user(id.getAsString()) == null) {
                    return Exchange.fail(400, "接收人不存在：" + id.getAsString());
                }
                userIds.add(id.getAsString());
            }
        }
        if (userIds.isEmpty()) {
            return Exchange.fail(400, "接收人不能为空");
        }
        boolean timeTask = "true".equals(State.text(body, "timeTask"));
        String sendTime = MessageApi.now();
        if (timeTask) {
            sendTime = State.text(body, "sendTime");
            if (millis(sendTime) == null) {
                return Exchange.fail(400, "定时发送时间不正确：" + sendTime);
            }
        }
        JsonArray files = new JsonArray();
        if (body.has("announcementFileDomainList") && body.get("announcementFileDomainList").isJsonArray()) {
            for (JsonElement file : body.getAsJsonArray("announcementFileDomainList")) {
                JsonObject f = file.getAsJsonObject();
                if (State.text(f, "fileSrc").isEmpty()) {
                    return Exchange.fail(400, "缺少图片地址");
                }
                JsonObject stored = new JsonObject();
                stored.addProperty("fileSrc", State.text(f, "fileSrc"));
                String src = State.text(f, "fileSrc");
                stored.addProperty("fileName", State.text(f, "fileName").isEmpty() ? src.substring(src.lastIndexOf('/') + 1) : State.text(f, "fileName"));
                stored.addProperty("fileSize", f.has("fileSize") ? f.get("fileSize").getAsInt() : 0);
                stored.addProperty("type", State.text(f, "type"));
                files.add(stored);
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("fromUserId", ex.userId());
            ex.state.insert("notices", row);
            row.addProperty("groupId", "G" + State.text(row, "id"));
        } else {
            forget(ex.state, row);
        }
        row.addProperty("content", content);
        row.addProperty("assess", "true".equals(State.text(body, "assess")));
        row.addProperty("timeTask", timeTask);
        row.addProperty("sendTime", sendTime);
        row.add("files", files);
        String id = State.text(row, "id");
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("groupId", State.text(row, "groupId"));
        for (String userId : userIds) {
            JsonObject recipient = new JsonObject();
            recipient.addProperty("noticeId", row.get("id").getAsLong());
            recipient.addProperty("userId", Long.parseLong(userId));
            recipient.addProperty("haveRead", false);
            ex.state.insert("noticeUsers", recipient);
            MessageApi.push(ex.state, userId, "dian", "点一下", content, sendTime, data.deepCopy());
        }
        return Exchange.ok(data);
    }

    /** ?id: the sender deletes a notice that is not sent yet. */
    private Exchange.Answer delete(Exchange ex) {
        JsonObject row = editable(ex, ex.required("id"));
        forget(ex.state, row);
        ex.state.delete("notices", n -> n == row);
        JsonObject data = new JsonObject();
        data.addProperty("ID", State.text(row, "id"));
        data.addProperty("result", true);
        data.addProperty("success", true);
        data.addProperty("message", "删除成功");
        return Exchange.ok(data);
    }

    /** ?groupId: the people a notice goes to, for its sender. */
    private Exchange.Answer recipients(Exchange ex) {
        JsonObject row = byGroup(ex.state, ex.required("groupId"));
        if (!State.text(row, "fromUserId").equals(ex.userId())) {
            throw Exchange.fail(403, "只有发送人能查看接收人");
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject recipient : ex.state.rows("noticeUsers", r -> State.text(r, "noticeId").equals(State.text(row, "id")))) {
            people.add(person(ex.state, ex.state.user(State.text(recipient, "userId"))));
        }
        return Exchange.ok(people(people));
    }

    /** ?groupId&haveRead&pageNumber&pageSize: the readers (or not yet readers) of a notice and both totals. */
    private Exchange.Answer readers(Exchange ex) {
        JsonObject row = visible(ex, byGroup(ex.state, ex.required("groupId")));
        String haveRead = ex.param("haveRead");
        int read = 0;
        int unread = 0;
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject recipient : ex.state.rows("noticeUsers", r -> State.text(r, "noticeId").equals(State.text(row, "id")))) {
            boolean isRead = "true".equals(State.text(recipient, "haveRead"));
            if (isRead) {
                read++;
            } else {
                unread++;
            }
            if (haveRead.isEmpty() || haveRead.equals(String.valueOf(isRead))) {
                JsonObject person = person(ex.state, ex.state.user(State.text(recipient, "userId")));
                if (isRead) {
                    person.addProperty("haveReadDate", State.text(recipient, "haveReadDate"));
                }
                people.add(person);
            }
        }
        JsonObject data = page(people, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10));
        JsonObject totals = new JsonObject();
        totals.addProperty("readTotal", read);
        totals.addProperty("noReadTotal", unread);
        data.add("readTotal", totals);
        return Exchange.ok(data);
    }

    /** {groupId}: the user has read the notice (when they are a recipient); its message is read too. */
    private Exchange.Answer putHaveRead(Exchange ex) {
        String me = ex.userId();
        JsonObject row = byGroup(ex.state, ex.required("groupId"));
        JsonObject recipient = sent(row) ? recipient(ex.state, row, me) : null;
        if (recipient != null && !"true".equals(State.text(recipient, "haveRead"))) {
            recipient.addProperty("haveRead", true);
            recipient.addProperty("haveReadDate", System.currentTimeMillis());
            MessageApi.markRead(ex.state, me, "dian", "id", State.text(row, "id"));
        }
        return Exchange.ok();
    }

    // ---- comments and replies ----

    /** ?sourseId&module&sortName (1 newest first, 2 most replies first)&pageNumber&pageSize: comments with their replies. */
    private Exchange.Answer comments(Exchange ex) {
        String module = ex.required("module");
        String sourceId = ex.required("sourseId");
        if (module.equals("dian")) {
            visible(ex, byId(ex.state, sourceId));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject assess : ex.state.rows("assesses", a -> State.text(a, "module").equals(module)
                && State.text(a, "sourceId").equals(sourceId))) {
            out.add(comment(ex.state, assess));
        }
        boolean byHeat = ex.intParam("sortName", 1) == 2;
        out.sort((a, b) -> {
            int heat = byHeat ? Integer.compare(b.get("revertTotal").getAsInt(), a.get("revertTotal").getAsInt()) : 0;
            return heat != 0 ? heat : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        return Exchange.ok(page(out, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 10)));
    }

    /** AssessData: a comment (with pictures) on a notice that allows them, or on another module's record. */
    private Exchange.Answer saveComment(Exchange ex) {
        JsonObject body = ex.json();
        String me = ex.userId();
        String content = ex.required("content").trim();
        String module = ex.required("module");
        String sourceId = ex.required("sourseId");
        if (module.equals("dian")) {
            JsonObject notice = visible(ex, byId(ex.state, sourceId));
            if (!"true".equals(State.text(notice, "assess"))) {
                return Exchange.fail(400, "该通知不允许评论");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("module", module);
        row.addProperty("sourceId", Long.parseLong(sourceId));
        row.addProperty("scheduleId", ex.intParam("scheduleId", 0));
        row.addProperty("userId", Long.parseLong(me));
        row.addProperty("content", content);
        row.addProperty("score", ex.intParam("score", 0));
        row.addProperty("anonymity", "true".equals(State.text(body, "anonymity")));
        row.add("files", body.has("files") && body.get("files").isJsonArray() ? body.get("files") : new JsonArray());
        row.addProperty("createDate", System.currentTimeMillis());
        ex.state.insert("assesses", row);
        return Exchange.ok(comment(ex.state, row));
    }

    /** RevertData: a reply to a comment, or to someone who replied in it (toUserId); whom it is to gets a message. */
    private Exchange.Answer saveReply(Exchange ex) {
        JsonObject body = ex.json();
        String me = ex.userId();
        String content = ex.required("content").trim();
        JsonObject assess = ex.state.find("assesses", "id", ex.required("assessId"));
        if (assess == null) {
            return Exchange.fail(404, "评论不存在：" + ex.param("assessId"));
        }
        String toUserId = State.text(body, "toUserId");
        if (!toUserId.isEmpty() && ex.state.user(toUserId) == null) {
            return Exchange.fail(400, "被回复人不存在：" + toUserId);
        }
        JsonObject row = new JsonObject();
        row.addProperty("assessId", assess.get("id").getAsLong());
        row.addProperty("fromUserId", Long.parseLong(me));
        row.addProperty("toUserId", toUserId);
        row.addProperty("content", content);
        row.addProperty("anonymity", "true".equals(State.text(body, "anonymity")));
        row.addProperty("revertId", ex.intParam("revertId", 0));
        row.addProperty("createdDate", System.currentTimeMillis());
        ex.state.insert("reverts", row);
        String to = toUserId.isEmpty() ? State.text(assess, "userId") : toUserId;
        if (!to.equals(me)) {
            JsonObject data = new JsonObject();
            data.addProperty("assessId", State.text(assess, "id"));
            data.addProperty("module", State.text(assess, "module"));
            data.addProperty("sourceId", State.text(assess, "sourceId"));
            MessageApi.push(ex.state, to, "revert", "回复评论",
                    State.text(ex.state.user(me), "name") + "回复了你：" + content, null, data);
        }
        return Exchange.ok(reply(ex.state, row));
    }

    /** ?assessId&pageNumber&pageSize: all replies of one comment, oldest first. */
    private Exchange.Answer replies(Exchange ex) {
        String assessId = ex.required("assessId");
        if (ex.state.find("assesses", "id", assessId) == null) {
            return Exchange.fail(404, "评论不存在：" + assessId);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ex.state.rows("reverts", r -> State.text(r, "assessId").equals(assessId))) {
            out.add(reply(ex.state, row));
        }
        return Exchange.ok(page(out, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 20)));
    }

    /** ?pageNumber&pageSize: replies by others to me or to my comments, newest first. */
    private Exchange.Answer myReplies(Exchange ex) {
        String me = ex.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ex.state.rows("reverts", r -> !State.text(r, "fromUserId").equals(me))) {
            String to = State.text(row, "toUserId");
            if (to.isEmpty()) {
                to = State.text(ex.state.find("assesses", "id", State.text(row, "assessId")), "userId");
            }
            if (to.equals(me)) {
                out.add(0, reply(ex.state, row));
            }
        }
        return Exchange.ok(page(out, ex.intParam("pageNumber", 1), ex.intParam("pageSize", 20)));
    }

    // ---- shapes and lookups ----

    static boolean sent(JsonObject notice) {
        return State.text(notice, "sendTime").compareTo(MessageApi.now()) <= 0;
    }

    static JsonObject recipient(State state, JsonObject notice, String userId) {
        for (JsonObject row : state.rows("noticeUsers", r -> State.text(r, "noticeId").equals(State.text(notice, "id"))
                && State.text(r, "userId").equals(userId))) {
            return row;
        }
        return null;
    }

    private static JsonObject byId(State state, String id) {
        JsonObject row = state.find("notices", "id", id);
        if (row == null) {
            throw Exchange.fail(404, "通知不存在：" + id);
        }
        return row;
    }

    private static JsonObject byGroup(State state, String groupId) {
        JsonObject row = state.find("notices", "groupId", groupId);
        if (row == null) {
            throw Exchange.fail(404, "通知不存在：" + groupId);
        }
        return row;
    }

    /** The notice when the user sent it or received it (sent): else 403. */
    private static JsonObject visible(Exchange ex, JsonObject notice) {
        String me = ex.userId();
        if (!State.text(notice, "fromUserId").equals(me) && !(sent(notice) && recipient(ex.state, notice, me) != null)) {
            throw Exchange.fail(403, "无权查看该通知");
        }
        return notice;
    }

    /** The user's own notice that is not sent yet: else the cause. */
    private static JsonObject editable(Exchange ex, String id) {
        JsonObject row = byId(ex.state, id);
        if (!State.text(row, "fromUserId").equals(ex.userId())) {
            throw Exchange.fail(403, "只能修改自己发送的通知");
        }
        if (sent(row)) {
            throw Exchange.fail(400, "通知已发送，不能修改或删除");
        }
        return row;
    }

    /** Drops a notice's recipients and their messages. */
    private static void forget(State state, JsonObject notice) {
        String id = State.text(notice, "id");
        state.delete("noticeUsers", r -> State.text(r, "noticeId").equals(id));
        state.delete("messages", m -> State.text(m, "module").equals("dian") && m.has("data") && m.get("data").isJsonObject()
                && State.text(m.getAsJsonObject("data"), "id").equals(id));
    }

    /** A notice as the app reads it (AnnonProtocol), for that viewer. */
    static JsonObject notice(State state, JsonObject row, String viewer) {
        JsonObject from = state.user(State.text(row, "fromUserId"));
        JsonObject info = AccountApi.userInfo(state, from);
        JsonObject recipient = recipient(state, row, viewer);
        String id = State.text(row, "id");
        JsonObject out = new JsonObject();
        out.addProperty("id", row.get("id").getAsInt());
        out.addProperty("groupId", State.text(row, "groupId"));
        out.addProperty("content", State.text(row, "content"));
        out.addProperty("assess", "true".equals(State.text(row, "assess")));
        out.addProperty("timeTask", "true".equals(State.text(row, "timeTask")));
        out.addProperty("send", sent(row));
        out.addProperty("sendTime", String.valueOf(millis(State.text(row, "sendTime"))));
        out.addProperty("haveRead", recipient == null || "true".equals(State.text(recipient, "haveRead")));
        out.addProperty("fromUserId", State.text(from, "id"));
        out.addProperty("fromUserName", State.text(from, "name"));
        out.addProperty("fromUserAvatar", State.text(from, "avatar"));
        out.addProperty("fromUserPhone", State.text(from, "phone"));
        out.addProperty("fromUserSex", State.text(from, "sex"));
        out.addProperty("fromUserType", number(from, "userType"));
        out.addProperty("fromClassesId", State.text(info, "classesId"));
        out.addProperty("fromClassesName", State.text(info, "classesName"));
        out.addProperty("fromProfId", State.text(info, "professionalId"));
        out.addProperty("fromProfName", State.text(info, "professionalName"));
        out.addProperty("fromCollegeId", State.text(info, "collegeId"));
        out.addProperty("fromCollegeName", State.text(info, "collegeName"));
        out.add("announcementFileDomainList", row.has("files") ? row.get("files") : new JsonArray());
        out.addProperty("assessTotal", state.rows("assesses", a -> State.text(a, "module").equals("dian")
                && State.text(a, "sourceId").equals(id)).size());
        out.addProperty("sendUserTotal", state.rows("noticeUsers", r -> State.text(r, "noticeId").equals(id)).size());
        return out;
    }

    /** A person as the app reads it (PepoleProtocol). */
    static JsonObject person(State state, JsonObject user) {
        JsonObject info = AccountApi.userInfo(state, user);
        JsonObject out = new JsonObject();
        out.addProperty("id", State.text(user, "id"));
        out.addProperty("userId", State.text(user, "id"));
        out.addProperty("stuId", State.text(user, "id"));
        out.addProperty("name", State.text(user, "name"));
        out.addProperty("avatar", State.text(user, "avatar"));
        out.addProperty("sex", State.text(user, "sex"));
        out.addProperty("phone", State.text(user, "phone"));
        out.addProperty("userType", number(user, "userType"));
        out.addProperty("isMonitor", "true".equals(State.text(user, "isMonitor")));
        for (String[] field : new String[][]{{"classesId", "classesId"}, {"profId", "professionalId"}, {"collegeId", "collegeId"}, {"orgId", "organId"}}) {
            if (!State.text(info, field[1]).isEmpty()) {
                out.addProperty(field[0], Integer.parseInt(State.text(info, field[1])));
            }
        }
        out.addProperty("classesName", State.text(info, "classesName"));
        out.addProperty("profName", State.text(info, "professionalName"));
        out.addProperty("collegeName", State.text(info, "collegeName"));
        out.addProperty("orgName", State.text(info, "organName"));
        return out;
    }

    /** A comment with all its replies (AccessProtocol). */
    static JsonObject comment(State state, JsonObject row) {
        JsonObject author = state.user(State.text(row, "userId"));
        JsonObject info = AccountApi.userInfo(state, author);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : state.rows("reverts", r -> State.text(r, "assessId").equals(State.text(row, "id")))) {
            replies.add(reply(state, reply));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", row.get("id").getAsInt());
        out.addProperty("commentId", author.get("id").getAsInt());
        out.addProperty("commentName", State.text(author, "name"));
        out.addProperty("avatar", State.text(author, "avatar"));
        out.addProperty("className", State.text(info, "classesName").isEmpty() ? State.text(info, "collegeName") : State.text(info, "classesName"));
        out.addProperty("classesId", State.text(info, "classesId"));
        out.addProperty("content", State.text(row, "content"));
        out.addProperty("score", row.has("score") ? row.get("score").getAsInt() : 0);
        out.addProperty("anonymity", "true".equals(State.text(row, "anonymity")));
        out.add("files", row.has("files") ? row.get("files") : new JsonArray());
        out.addProperty("createDate", State.text(row, "createDate"));
        out.addProperty("revertTotal", replies.size());
        out.add("rdl", replies);
        return out;
    }

    /** A reply (RevertProtocol), with the comment's module and record. */
    static JsonObject reply(State state, JsonObject row) {
        JsonObject from = state.user(State.text(row, "fromUserId"));
        JsonObject to = state.user(State.text(row, "toUserId"));
        JsonObject assess = state.find("assesses", "id", State.text(row, "assessId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", row.get("id").getAsInt());
        out.addProperty("assessId", row.get("assessId").getAsInt());
        out.addProperty("fromUserId", State.text(from, "id"));
        out.addProperty("fromUserName", State.text(from, "name"));
        out.addProperty("fromUserAvatar", State.text(from, "avatar"));
        out.addProperty("avatar", State.text(from, "avatar"));
        if (to != null) {
            out.addProperty("toUserId", State.text(to, "id"));
            out.addProperty("toUserName", State.text(to, "name"));
        }
        out.addProperty("content", State.text(row, "content"));
        out.addProperty("anonymity", "true".equals(State.text(row, "anonymity")));
        out.addProperty("createdDate", State.text(row, "createdDate"));
        out.addProperty("module", State.text(assess, "module"));
        if (ScheduleApi.PJ.equals(State.text(assess, "module"))) {
            // a lesson's rating (ScheduleApi): named by its lesson id, scheduleId * 100000 + the date's epoch day
            JsonObject schedule = state.find("schedules", "id", State.text(assess, "scheduleId"));
            JsonObject teachingClass = state.find("teachingClasses", "id", State.text(schedule, "teachingClassId"));
            int lesson = (int) (Long.parseLong(State.text(assess, "scheduleId")) * ScheduleApi.LESSON + LocalDate.parse(State.text(assess, "date")).toEpochDay());
            out.addProperty("courseName", State.text(state.find("courses", "id", State.text(teachingClass, "courseId")), "name"));
            out.addProperty("courseDate", State.text(assess, "date"));
            out.addProperty("scheduleId", lesson);
            out.addProperty("sourceId", lesson);
        } else {
            out.addProperty("sourceId", number(assess, "sourceId"));
            out.addProperty("scheduleId", number(assess, "scheduleId"));
        }
        return out;
    }

    /** {result, data} of people (PepoleListProtocol). */
    private static JsonObject people(List<JsonObject> people) {
        JsonObject out = page(people, 1, Integer.MAX_VALUE);
        out.addProperty("result", true);
        return out;
    }

    /** {page: {totalElements, totalPages (at least 1), pageNumber, pageSize}, data: one page}. */
    static JsonObject page(List<JsonObject> rows, int pageNumber, int pageSize) {
        int number = Math.max(pageNumber, 1);
        int size = Math.max(pageSize, 1);
        JsonArray data = new JsonArray();
        for (long i = (long) (number - 1) * size; i < rows.size() && i < (long) number * size; i++) {
            data.add(rows.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", rows.size());
        page.addProperty("totalPages", Math.max(1, (int) ((rows.size() + (long) size - 1) / size)));
        page.addProperty("pageNumber", number);
        page.addProperty("pageSize", size);
        JsonObject out = new JsonObject();
        out.add("page", page);
        out.add("data", data);
        return out;
    }

    /** A whole-number field, 0 when absent. */
    private static int number(JsonObject row, String field) {
        try {
            return Integer.parseInt(State.text(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Epoch milliseconds of "yyyy-MM-dd HH:mm:ss", or null. */
    static Long millis(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
