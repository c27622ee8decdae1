/*
 * Stand-in (test code): one request to the parking back office stand-in, with the helpers the
 * endpoint groups use: path {params}, query, form body, JSON body, multipart (uploaded files are
 * stored under BackOffice's temp dir and served back under files/), headers, logged-in user.
 */
package backoffice;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    final HttpExchange exchange;
    final BackOffice backOffice;
    /** The logged-in user's row (users table), null on open routes. */
    JsonObject user;
    private byte[] body;
    private Map<String, String> query;
    private Map<String, String> form;
    private JsonElement json;
    private List<Upload> files;

    Req(BackOffice backOffice, HttpExchange exchange) {
        this.backOffice = backOffice;
        this.exchange = exchange;
    }

    public BackOffice backOffice() {
        return backOffice;
    }

    public Store store() {
        return backOffice.store();
    }

    public JsonObject user() {
        return user;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String contentType() {
        String t = header("Content-Type");
        return t == null ? "" : t.toLowerCase();
    }

    public synchronized byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }
        return body;
    }

    public String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    public Map<String, String> query() {
        if (query == null) {
            query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        }
        return query;
    }

    /** application/x-www-form-urlencoded body (empty for other bodies). */
    public Map<String, String> form() throws IOException {
        if (form == null) {
            form = contentType().contains("application/x-www-form-urlencoded")
                    ? parseUrlEncoded(bodyText()) : new LinkedHashMap<>();
        }
        return form;
    }

    /** The JSON body (object or array); JsonNull when the body is not JSON. */
    public JsonElement jsonBody() throws IOException {
        if (json == null) {
            String text = bodyText().trim();
            json = JsonNull.INSTANCE;
            if (!text.isEmpty() && (text.startsWith("{") || text.startsWith("[") || contentType().contains("json"))) {
                json = JsonParser.parseString(text);
            }
        }
        return json;
    }

    /** The JSON body as an object; empty when it is not an object. */
    public JsonObject json() throws IOException {
        JsonElement e = jsonBody();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Files of a multipart/form-data body. */
    public List<Upload> files() throws IOException {
        multipart();
        return files;
    }

    private Map<String, String> multipartFields;

    private Map<String, String> multipart() throws IOException {
        if (multipartFields != null) {
            return multipartFields;
        }
        multipartFields = new LinkedHashMap<>();
        files = new ArrayList<>();
        String ct = header("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) {
            return multipartFields;
        }
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return multipartFields;
        }
        byte[] data = body();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < end) {
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, end));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    files.add(backOffice.saveUpload(name, filename, content));
                } else if (name != null) {
                    multipartFields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return multipartFields;
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * All parameters in one map: JSON body fields (primitives as text), multipart fields, form
     * fields, query, then path params; later ones win.
     */
    public Map<String, String> params() throws IOException {
        Map<String, String> all = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                all.put(e.getKey(), e.getValue().getAsString());
            }
        }
        all.putAll(multipart());
        all.putAll(form());
        all.putAll(query());
        all.putAll(pathParams);
        return all;
    }

    public String param(String name) throws IOException {
        return params().get(name);
    }

    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** One uploaded file, kept under BackOffice's temp dir and served at url. */
    public static class Upload {
        public String field;
        public String filename;
        public Path path;
        public String url;
    }
}
