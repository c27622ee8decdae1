/*
 * Stand-in (test code): the answer envelopes of the parking back office, one per parser family of
 * the app's http_request/DataPase: getDataString {code,message,data}, getDataString3
 * {code,msg,total,rows}, getDataString4 {code,msg,data}, getDataString5 {result,message,data}.
 * A route names its envelope; the 401 "login expired" and error answers use the same keys.
 */
package backoffice;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public enum Envelope {
    /** {code,message,data}: DataPase.getDataString / getDataString2. */
    MESSAGE("code", "message"),
    /** {code,msg,data}: DataPase.getDataString4 (also system/user/getInfo). */
    MSG("code", "msg"),
    /** {code,msg,total,rows}: DataPase.getDataString3. */
    ROWS("code", "msg"),
    /** {result,message,data}: DataPase.getDataString5. */
    RESULT("result", "message"),
    /** Not JSON (web pages, files): no envelope, no token. */
    RAW("code", "msg");

    public static final String EXPIRED = "登录状态已过期";

    final String codeKey;
    final String textKey;

    Envelope(String codeKey, String textKey) {
        this.codeKey = codeKey;
        this.textKey = textKey;
    }

    public JsonObject ok(Object data) {
        return ok(data, this == ROWS ? "查询成功" : "操作成功");
    }

    /** Success with data; for ROWS a List/array is the rows and its size the total. */
    public JsonObject ok(Object data, String text) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, 200);
        o.addProperty(textKey, text);
        JsonElement d = data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data);
        if (this == ROWS) {
            o.addProperty("total", d.isJsonArray() ? d.getAsJsonArray().size() : 0);
            o.add("rows", d);
        } else {
            o.add("data", d);
        }
        return o;
    }

    /** {code,msg,total,rows} of one page (pageNum/pageSize of the request) of the rows. */
    public static JsonObject page(List<JsonObject> rows, Map<String, String> params) {
        Store.Page p = Store.page(rows, params);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "查询成功");
        o.addProperty("total", p.total);
        o.add("rows", p.rows);
        return o;
    }

    public JsonObject error(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, code);
        o.addProperty(textKey, text);
        if (this == ROWS) {
            o.addProperty("total", 0);
            o.add("rows", JsonNull.INSTANCE);
        } else {
            o.add("data", JsonNull.INSTANCE);
        }
        return o;
    }

    /** Thrown by a handler to answer its envelope's error (code 500) with a server message. */
    public static class Fail extends RuntimeException {
        public Fail(String text) {
            super(text);
        }
    }
}
