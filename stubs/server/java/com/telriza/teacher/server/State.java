/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * The in-memory state: the tables of seed.json (each top-level array is a table of rows, each
 * other top-level value is kept as it is), the login sessions, the SMS codes and the stored files.
 * Areas read and change rows through the helpers below; nothing is written back to the seed.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class State {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonElement> values = new HashMap<>();
    /** session token -> user id */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** phone -> last SMS code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** file name -> bytes (uploads) */
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    String baseUrl = "";

    /** The seed files, each with its own tables: seed.json, then one file per area. */
    static final String[] SEEDS = {"seed.json", "seed-course.json", "seed-special.json", "seed-question.json",
            "seed-pay.json", "seed-profile.json", "seed-lists.json"};

    /** Loads the seed files found on the class path (stubs/server is a test resource dir). */
    static State fromSeed() {
        State state = new State();
        for (String name : SEEDS) {
            InputStream in = State.class.getResourceAsStream("/" + name);
            if (in == null) {
                if (name.equals("seed.json")) throw new IllegalStateException("seed.json not on the class path");
                continue;
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = state.table(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } else {
                    state.values.put(e.getKey(), e.getValue());
                }
            }
        }
        return state;
    }

    // ---- tables ----

    /** The rows of a table; a table not in the seed starts empty. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A top-level seed value that is not an array (e.g. "contact"). */
    public JsonElement value(String name) {
        return values.get(name);
    }

    public JsonObject find(String table, int id) {
        return first(table, r -> num(r, "id") == id);
    }

    public JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject row : table(table)) {
            if (p.test(row)) return row;
        }
        return null;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (p.test(row)) out.add(row);
        }
        return out;
    }

    public int count(String table, Predicate<JsonObject> p) {
        return where(table, p).size();
    }

    /** Adds a row, giving it the next id when it has none, and a create_time when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : table(table)) max = Math.max(max, num(r, "id"));
            row.addProperty("id", max + 1);
        }
        if (!row.has("create_time")) row.addProperty("create_time", now());
        table(table).add(row);
        return row;
    }

    public int remove(String table, Predicate<JsonObject> p) {
        List<JsonObject> rows = table(table);
        int before = rows.size();
        rows.removeIf(p);
        return before - rows.size();
    }

    // ---- users and sessions ----

    public JsonObject user(int id) {
        return find("users", id);
    }

    public JsonObject userByPhone(String phone) {
        return first("users", u -> phone != null && phone.equals(str(u, "phone")) && !u.has("visitor"));
    }

    /** Starts a session for the user and returns its token (the app sends it in the token header). */
    public String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, num(user, "id"));
        return token;
    }

    /** The user of a session token, or null when the token is unknown or expired. */
    public JsonObject sessionUser(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    // ---- SMS codes ----

    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the last code sent to the phone; a code that matched is used up. */
    public boolean useSmsCode(String phone, String code) {
        String last = smsCodes.get(phone);
        if (last == null || !last.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- files ----

    /** Keeps uploaded bytes under a new name and returns the URL that serves them. */
    public String putFile(String originalName, byte[] bytes) {
        String ext = originalName != null && originalName.lastIndexOf('.') >= 0
                ? originalName.substring(originalName.lastIndexOf('.')) : "";
        String name = "up_" + UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, bytes);
        return fileUrl(name);
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** The URL of a file the server serves; names that are already URLs stay as they are. */
    public String fileUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name;
        return baseUrl + "files/" + name;
    }

    /** Html of the seed with its image sources ("files/<name>") made URLs of the server. */
    public String html(String content) {
        return content == null ? null : content.replace("src=\"files/", "src=\"" + baseUrl + "files/");
    }

    /** The URL of a page the server serves (pages table, by type). */
    public String pageUrl(String type) {
        return baseUrl + "pages/" + type;
    }

    // ---- helpers ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The rows newest first (by create_time, then id); sorts the list it is given. */
    public static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject x) -> String.valueOf(str(x, "create_time"))).thenComparingInt(x -> num(x, "id")).reversed());
        return rows;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public static List<Integer> ints(JsonObject row, String field) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = row == null ? null : row.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        }
        return out;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r);
        return out;
    }
}
