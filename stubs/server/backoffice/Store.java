/*
 * Stand-in (test code): the in-memory data of the parking back office that the app talks to over
 * REST. Tables of JSON objects, loaded from the plain seed file stubs/server/seed.json; every
 * answer of BackOffice is computed from these tables and every write changes them.
 */
package backoffice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private File seedFile;

    /** Finds stubs/server/seed.json (system property backoffice.seed, the working dir, basedir). */
    public static File seedFile() {
        String own = System.getProperty("backoffice.seed");
        if (own != null) {
            return new File(own);
        }
        String[] dirs = {System.getProperty("user.dir"), System.getProperty("basedir"), "/work/main"};
        for (String dir : dirs) {
            if (dir == null) {
                continue;
            }
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found (working dir " + System.getProperty("user.dir") + ")");
    }

    public synchronized void load(File seed) throws IOException {
        seedFile = seed;
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        tables.clear();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
    }

    /** Drops all changes: the tables are read again from the seed file. */
    public synchronized void reset() throws IOException {
        load(seedFile);
    }

    private List<JsonObject> table(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** Copies of all rows of a table (an unknown table is empty). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            out.add(row.deepCopy());
        }
        return out;
    }

    /** First row whose field matches value, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row.get(field), value)) {
                return row.deepCopy();
            }
        }
        return null;
    }

    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        return eq(rows(table), field, value);
    }

    /** Rows where each of the fields equals the request parameter of that name, if it is given. */
    public synchronized List<JsonObject> filter(String table, Map<String, String> params, String... fields) {
        List<JsonObject> out = rows(table);
        for (String field : fields) {
            String v = params.get(field);
            if (v != null && !v.isEmpty()) {
                out = eq(out, field, v);
            }
        }
        return out;
    }

    /** A field of the table's row that row refers to by idField (e.g. the projectName of its projectId); none when there is no such row. */
    public String joined(String table, String idField, JsonObject row, String field, String none) {
        JsonObject other = find(table, idField, str(row, idField));
        return other == null ? none : str(other, field);
    }

    /** Largest value of idField plus one. */
    public synchronized long nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : table(table)) {
            JsonElement id = row.get(idField);
            if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max + 1;
    }

    /** Adds a row; gives it the next id when idField is missing. Returns a copy of the stored row. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        JsonObject copy = row.deepCopy();
        if (idField != null && (!copy.has(idField) || copy.get(idField).isJsonNull())) {
            copy.addProperty(idField, nextId(table, idField));
        }
        table(table).add(copy);
        return copy.deepCopy();
    }

    /** Merges the changes into the row whose idField matches id; null when there is none. */
    public synchronized JsonObject update(String table, String idField, Object id, JsonObject changes) {
        for (JsonObject row : table(table)) {
            if (matches(row.get(idField), id)) {
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    row.add(e.getKey(), e.getValue().deepCopy());
                }
                return row.deepCopy();
            }
        }
        return null;
    }

    /** Sets one field of the row whose idField matches id (for tests). */
    public JsonObject set(String table, String idField, Object id, String field, Object value) {
        JsonObject changes = new JsonObject();
        changes.add(field, GSON.toJsonTree(value));
        return update(table, idField, id, changes);
    }

    public synchronized boolean delete(String table, String idField, Object id) {
        return table(table).removeIf(row -> matches(row.get(idField), id));
    }

    /* ------------------------------ list helpers ------------------------------ */

    public static List<JsonObject> eq(List<JsonObject> rows, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (matches(row.get(field), value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows whose field contains text; all rows when text is empty. */
    public static List<JsonObject> like(List<JsonObject> rows, String field, String text) {
        if (text == null || text.isEmpty()) {
            return rows;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonElement e = row.get(field);
            if (e != null && e.isJsonPrimitive() && e.getAsString().contains(text)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Sorts the rows by the text of field, latest first. */
    public static void newestFirst(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, field))).reversed());
    }

    /** A copy holding only the given fields, in the given order. */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                out.add(f, row.get(f).deepCopy());
            }
        }
        return out;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field equals value: numbers by value, strings by text; an array field matches any element. */
    public static boolean matches(JsonElement e, Object value) {
        if (e == null || e.isJsonNull()) {
            return value == null;
        }
        if (value == null) {
            return false;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (matches(item, value)) {
                    return true;
                }
            }
            return false;
        }
        if (!e.isJsonPrimitive()) {
            return false;
        }
        String a = e.getAsString();
        String b = String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** One page of rows, as pageNum (from 1) and pageSize ask; all rows when pageSize is absent. */
    public static Page page(List<JsonObject> rows, Map<String, String> params) {
        int num = toInt(params.get("pageNum"), 1);
        int size = toInt(params.get("pageSize"), 0);
        Page p = new Page();
        p.total = rows.size();
        int from = size > 0 ? Math.max(0, (num - 1) * size) : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        for (int i = from; i < to; i++) {
            p.rows.add(rows.get(i));
        }
        return p;
    }

    static int toInt(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static class Page {
        public int total;
        public JsonArray rows = new JsonArray();
    }
}
