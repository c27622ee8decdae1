/*
 * Stand-in (test code): the back office's account endpoints (PathUrl setLogin2, getInfo,
 * setMyDetail, upDateVersion): login against the seeded users table, the user's permissions,
 * the user's details, and the app version list (appVersions table).
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

public class AccountApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // PathUrl.setLogin2: JSON {username,password} -> getLoginBean2 {code,msg,data:{token,name}}
        bo.open("POST", "auth/androidLogin", Envelope.MSG, req -> {
            JsonObject body = req.json();
            String username = Store.str(body, "username");
            String password = Store.str(body, "password");
            JsonObject user = req.store().find("users", "userName", username);
            if (user == null) {
                user = req.store().find("users", "phonenumber", username);
            }
            if (user == null || !password.equals(Store.str(user, "password"))) {
                throw new Envelope.Fail("用户名或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", req.backOffice().login(Store.str(user, "userName")));
            data.addProperty("name", Store.str(user, "nickName"));
            return Envelope.MSG.ok(data, "登录成功");
        });

        // PathUrl.getInfo: the whole body is parsed as UserInfoBean {code,msg,user,roles,permissions}
        bo.route("GET", "system/user/getInfo", Envelope.MSG, req -> {
            JsonObject user = req.user();
            JsonObject o = new JsonObject();
            o.addProperty("msg", "操作成功");
            o.addProperty("code", 200);
            JsonObject u = Store.pick(user, "userId", "userName", "nickName", "deptId", "sex", "status", "createTime");
            u.addProperty("admin", user.has("admin") && user.get("admin").getAsBoolean());
            JsonObject dept = req.store().find("depts", "deptId", Store.str(user, "deptId"));
            u.add("dept", dept == null ? JsonNull.INSTANCE : dept);
            JsonArray roles = new JsonArray();
            for (JsonElement key : array(user, "roles")) {
                JsonObject role = req.store().find("roles", "roleKey", key.getAsString());
                if (role != null) {
                    roles.add(role);
                }
            }
            u.add("roles", roles);
            o.add("user", u);
            o.add("roles", array(user, "roles"));
            o.add("permissions", array(user, "permissions"));
            return o;
        });

        // PathUrl.setMyDetail: getMyDetailBean {code,msg,data:MyDetailBean}
        bo.route("GET", "system/user/myDetail", Envelope.MSG, req -> {
            JsonObject user = req.user();
            JsonObject d = new JsonObject();
            d.addProperty("id", user.get("userId").getAsInt());
            d.addProperty("nickName", Store.str(user, "nickName"));
            d.addProperty("phonenumber", Store.str(user, "phonenumber"));
            d.addProperty("phone", Store.str(user, "phonenumber"));
            d.addProperty("avatar", Store.str(user, "avatar"));
            d.addProperty("avatarUrl", Store.str(user, "avatar"));
            d.addProperty("memberCard", Store.str(user, "memberCard"));
            JsonArray names = new JsonArray();
            for (JsonObject p : req.store().rows("parkings")) {
                if (Store.matches(user.get("projectIds"), Store.str(p, "projectId"))) {
                    names.add(Store.str(p, "parkingName"));
                }
            }
            d.add("parkingNames", names);
            return Envelope.MSG.ok(d);
        });

        // PathUrl.upDateVersion: {version,typeId,typeName} -> getUpDateBean2; data is the newest
        // version of that typeId above the app's version, or null when the app is up to date.
        // Asked at start, with or without a session.
        bo.open("GET", "android/apks/getAppUrl", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            int version = Store.toInt(p.get("version"), 0);
            JsonObject newest = null;
            for (JsonObject v : req.store().filter("appVersions", p, "typeId")) {
                if (v.get("version").getAsInt() > version
                        && (newest == null || v.get("version").getAsInt() > newest.get("version").getAsInt())) {
                    newest = v;
                }
            }
            if (newest != null) {
                String url = Store.str(newest, "appUrl");
                if (url != null && !url.startsWith("http")) {
                    newest.addProperty("appUrl", req.backOffice().baseUrl() + url);
                }
            }
            return Envelope.MSG.ok(newest == null ? JsonNull.INSTANCE : newest);
        });
    }

    static JsonArray array(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
