/*
 * Part of the stand-in of the school's servers (see StubServer): the message centre: modules, messages and unread counts.
 *
 * Tables (seed file data/message.json):
 *   messageModules  {"id", "module", "moduleName", "icon", "url", "type"}: one row per module of the
 *                   消息 tab. The app opens a module's screen by its module code
 *                   (MessageCenterRecycleAdapter.openMoudle), else the module's url as a web page.
 *   messages        {"id", "userId", "module", "function", "title", "content",
 *                    "createDate": "yyyy-MM-dd HH:mm:ss", "data": {...}, "read": false, "isDel": false}:
 *                   one message to one user; it shows once its createDate has come. A roll-call
 *                   message (module "rollcallever") names its group in data {"groupId"}; it is
 *                   answered as the group stands when asked (SignApi.groupFor). A homework message
 *                   (module "homework") names the user's copy in data {"workStuId"}; its content
 *                   is told from it when asked (CourseApi.homeworkNotice).
 * Other handler groups add messages with push(...).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageApi extends Api {

    public MessageApi() {
        on("GET", "/message_service/api/messages/{userId}", this::messages);
        on("GET", "/diandian_api/api/phone/v1/get", this::markRead);
    }

    /** Adds a message to a user of a module; it shows from createDate ("yyyy-MM-dd HH:mm:ss", null for now). */
    public static JsonObject push(State state, String userId, String module, String title, String content,
                                  String createDate, JsonObject data) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("module", module);
        row.addProperty("function", "");
        row.addProperty("title", title);
        row.addProperty("content", content);
        row.addProperty("createDate", createDate != null ? createDate : now());
        row.add("data", data != null ? data : new JsonObject());
        row.addProperty("read", false);
        row.addProperty("isDel", false);
        return state.insert("messages", row);
    }

    /** Marks read a user's messages of a module whose data has this field and value. */
    public static void markRead(State state, String userId, String module, String dataField, String value) {
        for (JsonObject row : state.rows("messages", r -> State.text(r, "userId").equals(userId)
                && State.text(r, "module").equals(module))) {
            JsonObject data = row.has("data") && row.get("data").isJsonObject() ? row.getAsJsonObject("data") : null;
            if (data != null && State.text(data, dataField).equals(value)) {
                row.addProperty("read", true);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user's messages that have come, newest first, each with its module and whether it counts as unread. */
    private Exchange.Answer messages(Exchange ex) {
        String userId = ex.userId();
        if (ex.state.user(ex.pathVar("userId")) == null) {
            return Exchange.fail(404, "用户不存在：" + ex.pathVar("userId"));
        }
        if (!ex.pathVar("userId").equals(userId)) {
            return Exchange.fail(403, "不能查看他人的消息");
        }
        String now = now();
        List<JsonObject> rows = ex.state.rows("messages", r -> State.text(r, "userId").equals(userId)
                && State.text(r, "createDate").compareTo(now) <= 0);
        rows.sort((a, b) -> State.text(b, "createDate").compareTo(State.text(a, "createDate")));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject module = ex.state.find("messageModules", "module", State.text(row, "module"));
            String id = State.text(row, "id");
            JsonObject work = State.text(row, "module").equals("homework") && row.has("data") && row.get("data").isJsonObject()
                    ? ex.state.find("workStudents", "id", State.text(row.getAsJsonObject("data"), "workStuId")) : null;
            String content = work != null ? CourseApi.homeworkNotice(ex.state, work) : State.text(row, "content");
            JsonObject message = new JsonObject();
            message.addProperty("_id", id);
            message.addProperty("cid", id);
            message.addProperty("msgId", id);
            message.addProperty("userId", userId);
            message.addProperty("title", State.text(row, "title"));
            message.addProperty("content", content);
            message.addProperty("createDate", State.text(row, "createDate"));
            message.addProperty("type", 1);
            message.addProperty("isCount", !"true".equals(State.text(row, "read")));
            message.addProperty("isDel", "true".equals(State.text(row, "isDel")));
            JsonObject extras = new JsonObject();
            extras.addProperty("module", State.text(row, "module"));
            extras.addProperty("moduleName", module != null ? State.text(module, "moduleName") : State.text(row, "title"));
            extras.addProperty("function", State.text(row, "function"));
            extras.addProperty("icon", State.text(module, "icon"));
            extras.addProperty("url", State.text(module, "url"));
            extras.addProperty("type", State.text(module, "type"));
            extras.addProperty("lastPushTime", State.text(row, "createDate"));
            extras.addProperty("newInfo", content);
            extras.addProperty("userId", userId);
            JsonElement data = row.has("data") && !row.get("data").isJsonNull() ? row.get("data") : new JsonObject();
            // a roll-call message shows its group ({"groupId"}) as it stands now, with the user's sign-ins
            JsonObject group = State.text(row, "module").equals("rollcallever") && data.isJsonObject()
                    ? ex.state.find("rollCallGroups", "id", State.text(data.getAsJsonObject(), "groupId")) : null;
            extras.add("data", group != null ? SignApi.groupFor(ex.state, group, userId) : data);
            message.add("extras", extras);
            list.add(message);
        }
        return Exchange.ok(list);
    }

    /** ?module&function: the user's messages of that module (and function, when given) are read. */
    private Exchange.Answer markRead(Exchange ex) {
        String userId = ex.userId();
        String module = ex.required("module");
        String function = ex.param("function");
        int marked = 0;
        for (JsonObject row : ex.state.rows("messages", r -> State.text(r, "userId").equals(userId)
                && State.text(r, "module").equals(module)
                && (function.isEmpty() || State.text(r, "function").isEmpty() || State.text(r, "function").equals(function)))) {
            row.addProperty("read", true);
            marked++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("module", module);
        data.addProperty("read", marked);
        return Exchange.ok(data);
    }
}
