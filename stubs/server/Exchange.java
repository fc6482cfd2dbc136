/*
 * Part of the stand-in of the school's servers (see StubServer): one request as a handler reads it
 * (method, path, query, form or JSON body, the logged-in user) and the answers it can give.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Exchange {

    /** An answer: a status, a type and a body. Thrown by the checks to end a request early. */
    public static class Answer extends RuntimeException {
        public final int status;
        public final String type;
        public final byte[] body;
        /** Further headers of the answer. */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Answer(int status, String type, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public final String method;
    public final String url;
    /** The path without the host and the query, decoded. */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> headers;
    public final byte[] body;
    public final State state;
    /** The parts of the path that the route's {names} matched. */
    final Map<String, String> pathVars = new LinkedHashMap<>();
    private JsonElement json;

    Exchange(String method, String url, Map<String, String> headers, byte[] body, State state) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.state = state;
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        rest = slash < 0 ? "/" : rest.substring(slash);
        int mark = rest.indexOf('?');
        this.path = decode((mark < 0 ? rest : rest.substring(0, mark)).replace("+", "%2B")).replaceAll("//+", "/");
        if (mark >= 0) {
            parseForm(rest.substring(mark + 1), query);
        }
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), query);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.fields(type, body, query);
        }
    }

    /** A path part that the route named {name}. */
    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** A parameter from the query, a form body or a JSON object body; "" when absent. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        JsonElement body = jsonOrNull();
        return body != null && body.isJsonObject() ? State.text(body.getAsJsonObject(), name) : "";
    }

    /** A parameter as a number, or the default when it is absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter that the request must have: else 400 with its name as the cause. */
    public String required(String name) {
        String value = param(name);
        if (value.trim().isEmpty()) {
            throw fail(400, "缺少参数：" + name);
        }
        return value;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON, or null when it is not JSON. */
    public JsonElement jsonOrNull() {
        if (json == null && body.length > 0) {
            try {
                json = new JsonParser().parse(bodyText());
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json == null || json.isJsonNull() ? null : json;
    }

    /** The body as a JSON object: else 400. */
    public JsonObject json() {
        JsonElement body = jsonOrNull();
        if (body == null || !body.isJsonObject()) {
            throw fail(400, "请求体不是JSON对象");
        }
        return body.getAsJsonObject();
    }

    /** The uploaded file of a multipart body, or null. */
    public Multipart.Part file() {
        String type = headers.getOrDefault("content-type", "");
        return type.startsWith("multipart/form-data") ? Multipart.file(type, body) : null;
    }

    /** The token the request carries (Authorization header, or an access_token parameter). */
    public String token() {
        String header = headers.getOrDefault("authorization", "").trim();
        int space = header.lastIndexOf(' ');
        String token = space >= 0 ? header.substring(space + 1) : header;
        return token.isEmpty() ? param("access_token") : token;
    }

    /** The logged-in user's row: a request without a known token is answered 401. */
    public JsonObject user() {
        String id;
        synchronized (state) {
            id = state.tokens.get(token());
        }
        JsonObject user = id == null ? null : state.user(id);
        if (user == null) {
            throw json(401, error("401", "登录已失效，请重新登录"));
        }
        return user;
    }

    /** The logged-in user's id. */
    public String userId() {
        return State.text(user(), "id");
    }

    // ---- answers ----

    /** 200 with the app's envelope around the data. */
    public static Answer ok(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", true);
        envelope.addProperty("code", "200");
        envelope.addProperty("message", "成功");
        envelope.addProperty("msg", "成功");
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, envelope);
    }

    /** 200 with the envelope and no data. */
    public static Answer ok() {
        return ok(null);
    }

    /** The app's error shape with that status: the cause in cause, message and msg. */
    public static Answer fail(int status, String cause) {
        return json(status, error(String.valueOf(status), cause));
    }

    public static JsonObject error(String code, String cause) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("code", code);
        error.addProperty("cause", cause);
        error.addProperty("message", cause);
        error.addProperty("msg", cause);
        return error;
    }

    /** Any JSON as it is, with that status. */
    public static Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Plain text (a page, a scalar answer). */
    public static Answer text(int status, String type, String body) {
        return new Answer(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** One page of rows: pageNumber counts from 1 (0 is taken as 1). */
    public static JsonArray page(List<JsonObject> rows, int pageNumber, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (Math.max(pageNumber, 1) - 1) * Math.max(pageSize, 1));
        for (int i = from; i < rows.size() && i < from + Math.max(pageSize, 1); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** How many pages of that size the rows make. */
    public static int totalPages(int rows, int pageSize) {
        return pageSize <= 0 ? 1 : (rows + pageSize - 1) / pageSize;
    }

    /** Rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%20"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Splits a list parameter "1,2,3". */
    public static List<String> list(String text) {
        List<String> items = new ArrayList<>();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
