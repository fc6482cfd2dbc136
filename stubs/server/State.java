/*
 * Part of the stand-in of the school's servers (see StubServer): the school's records, loaded from
 * the seed files in stubs/server/data (every *.json there, in name order; a table named in several
 * files holds the rows of all of them) and changed by the requests. reset() loads a fresh copy.
 *
 * Seed strings may name dates relative to the day the seeds are loaded, so that "today" and
 * "this week" stay true:
 *   ${today}, ${today+N}, ${today-N}      yyyy-MM-dd of that day
 *   ${monday}, ${monday+N}                 yyyy-MM-dd of this week's Monday (plus N days)
 *   ${now}, ${now+N}, ${now-N}             yyyy-MM-dd HH:mm:ss, N minutes from now
 *   ${millis}, ${millis+N}                 epoch milliseconds, N minutes from now (written unquoted
 *                                          where the app reads a number)
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class State {

    private static final Pattern TEMPLATE = Pattern.compile("\\$\\{(today|monday|now|millis)([+-]\\d+)?\\}");

    private final Path seeds;
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    /** Login tokens and the id of the user each one belongs to. */
    final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by their path on the server. */
    final Map<String, byte[]> files = new HashMap<>();

    State(Path seeds) {
        this.seeds = seeds;
        reset();
    }

    /** Loads a fresh copy of the seeds; tokens and uploads are forgotten. */
    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        files.clear();
        File[] found = seeds.toFile().listFiles((dir, name) -> name.endsWith(".json"));
        if (found == null) {
            return;
        }
        Arrays.sort(found);
        for (File file : found) {
            try {
                String text = expand(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                    table(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't read seed " + file, e);
            }
        }
    }

    /** The rows of a table (an empty one is made when no seed names it). */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The rows of a table that the condition holds for, in their order. */
    public synchronized List<JsonObject> rows(String name, Predicate<JsonObject> condition) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(name)) {
            if (condition.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    public synchronized List<JsonObject> rows(String name) {
        return rows(name, row -> true);
    }

    /** The first row whose field has this value (compared as text), or null. */
    public synchronized JsonObject find(String name, String field, Object value) {
        for (JsonObject row : rows(name, row -> text(row, field).equals(String.valueOf(value)))) {
            return row;
        }
        return null;
    }

    /** Adds a row; it gets the next free number as its id when it has none. */
    public synchronized JsonObject insert(String name, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonElement other : table(name)) {
                try {
                    max = Math.max(max, Long.parseLong(text(other.getAsJsonObject(), "id")));
                } catch (NumberFormatException ignored) {
                    // an id that is not a number
                }
            }
            row.addProperty("id", max + 1);
        }
        table(name).add(row);
        return row;
    }

    /** Removes the rows that the condition holds for; how many went. */
    public synchronized int delete(String name, Predicate<JsonObject> condition) {
        List<JsonObject> gone = rows(name, condition);
        for (JsonObject row : gone) {
            table(name).remove(row);
        }
        return gone.size();
    }

    /** A user's row by their id, or null. */
    public JsonObject user(String id) {
        return find("users", "id", id);
    }

    /** A field as text: "" when absent or null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The seeds' date names, worked out for now. */
    static String expand(String text) {
        Matcher matcher = TEMPLATE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int offset = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2).replace("+", ""));
            Calendar calendar = Calendar.getInstance();
            String value;
            switch (matcher.group(1)) {
                case "today":
                    calendar.add(Calendar.DAY_OF_MONTH, offset);
                    value = day(calendar.getTime());
                    break;
                case "monday":
                    calendar.setTime(monday());
                    calendar.add(Calendar.DAY_OF_MONTH, offset);
                    value = day(calendar.getTime());
                    break;
                case "now":
                    calendar.add(Calendar.MINUTE, offset);
                    value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
                    break;
                default:
                    value = String.valueOf(System.currentTimeMillis() + offset * 60000L);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** yyyy-MM-dd of a date. */
    public static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Midnight of this week's Monday. */
    public static Date monday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 .. Sunday 6
        calendar.add(Calendar.DAY_OF_MONTH, -weekday);
        return calendar.getTime();
    }

    /** A JSON value for a text. */
    public static JsonPrimitive value(String text) {
        return new JsonPrimitive(text);
    }
}
