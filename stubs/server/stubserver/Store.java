// Stand-in server's data: the seed held in memory, the tokens handed out at login and the uploaded files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Path dir;
    final JsonObject db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int seq = 5000;

    Store(Path dir, JsonObject db) {
        this.dir = dir;
        this.db = db;
    }

    static Store load() throws IOException {
        Path dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
        try (Reader r = Files.newBufferedReader(dir.resolve("seed.json"))) {
            return new Store(dir, GSON.fromJson(r, JsonObject.class));
        }
    }

    /** Test-only switch: marks the seeded user with this email as paid (skip_flag "1"). */
    public synchronized void setPaid(String email, boolean paid) {
        JsonObject u = byEmail(email);
        if (u != null) u.addProperty("paid", paid ? "1" : "0");
    }

    /** A collection by name, created empty when missing; tests read it too, e.g. list("wall"). */
    public synchronized JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) db.add(name, a = new JsonArray());
        return a;
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String col, String key, String val) {
        for (JsonObject o : all(col)) if (s(o, key).equals(val)) return o;
        return null;
    }

    /** An object by name, created empty when missing; tests change it too, e.g. obj("event"). */
    public synchronized JsonObject obj(String name) {
        JsonObject o = db.getAsJsonObject(name);
        if (o == null) db.add(name, o = new JsonObject());
        return o;
    }

    JsonObject event() {
        return obj("event");
    }

    JsonObject byEmail(String email) {
        for (JsonObject u : all("users")) if (s(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    String login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(u, "attendee_id"));
        u.addProperty("token", t);
        return t;
    }

    JsonObject byToken(String t) {
        String id = t == null ? null : tokens.get(t);
        return id == null ? null : find("users", "attendee_id", id);
    }

    /** Any person by id: an attendee, speaker or exhibitor. */
    JsonObject person(String id) {
        for (String c : new String[]{"users", "speakers", "exhibitors"}) {
            JsonObject o = find(c, "attendee_id", id);
            if (o != null) return o;
        }
        return new JsonObject();
    }

    String id() {
        return String.valueOf(++seq);
    }

    /** Keeps an upload under uploads/<folder>/ and returns its new file name. */
    String save(String folder, Part f) {
        int dot = f.filename.lastIndexOf('.');
        String name = id() + (dot >= 0 ? f.filename.substring(dot) : "");
        files.put("uploads/" + folder + "/" + name, f.data);
        return name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of the listed keys, each present (missing ones as ""), values as strings. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    static String[] keys(String spaced) {
        return spaced.split(" ");
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonArray a = o.getAsJsonArray(k);
        if (a == null) o.add(k, a = new JsonArray());
        return a;
    }

    static boolean has(JsonObject rec, String k, String id) {
        for (JsonElement e : arr(rec, k)) if (e.getAsString().equals(id)) return true;
        return false;
    }

    /** Adds or removes id in rec[k]; true when it is now present. */
    static boolean toggle(JsonObject rec, String k, String id) {
        JsonArray a = arr(rec, k);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(id)) {
                a.remove(i);
                return false;
            }
        }
        a.add(id);
        return true;
    }

    static class Part {
        final String field, filename, type;
        final byte[] data;

        Part(String field, String filename, String type, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.type = type == null ? "" : type;
            this.data = data;
        }
    }

    /** An error envelope raised from deep inside a handler. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }
}
