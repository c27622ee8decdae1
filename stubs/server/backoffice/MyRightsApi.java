/*
 * Stand-in (test code): the back office's endpoints behind the 我的权益 tab and the settings screen
 * (PathUrl setMyDetailPut, setCode, setCancellation, setCashSum, setCloseAccount) and the APK files
 * the app versions name: profile changes (avatar upload, nickname, phone with the SMS code the
 * stand-in issued, kept in the "smsCodes" table), deleting one's own account, and the operator's
 * cash receipts ("cashReceipts": id, userId (the operator), parkingId, plateNo, amount in fen,
 * payTime, settled true/false, settleTime) summed and settled per project.
 */
package backoffice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyRightsApi implements Api {

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(BackOffice bo) {
        // PathUrl.setMyDetailPut: getBean {code,msg,data}. Multipart with the avatar as part
        // "file", multipart with field "name" (nickname), or a form {phone, code}.
        bo.route("PUT", "system/user/myDetail", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject user = req.user();
            JsonObject changes = new JsonObject();
            for (Req.Upload f : req.files()) {
                changes.addProperty("avatar", f.url);
            }
            if (p.containsKey("name")) {
                String name = p.get("name").trim();
                if (name.isEmpty()) {
                    throw new Envelope.Fail("昵称不能为空");
                }
                changes.addProperty("nickName", name);
            }
            if (p.containsKey("phone")) {
                String phone = p.get("phone");
                JsonObject sms = null;
                for (JsonObject s : req.store().findAll("smsCodes", "phone", phone)) {
                    if (Store.matches(s.get("userName"), Store.str(user, "userName"))) {
                        sms = s;
                    }
                }
                if (sms == null || !Store.str(sms, "code").equals(p.get("code"))) {
                    throw new Envelope.Fail("验证码错误");
                }
                req.store().delete("smsCodes", "phone", phone);
                changes.addProperty("phonenumber", phone);
            }
            req.store().update("users", "userId", Store.str(user, "userId"), changes);
            return Envelope.MSG.ok(null, "修改成功");
        });

        // PathUrl.setCode: getBean; {phone}. Issues a 6-digit code for that phone and keeps it.
        bo.route("GET", "system/user/sendSms", Envelope.MSG, req -> {
            String phone = req.param("phone");
            String userName = Store.str(req.user(), "userName");
            for (JsonObject s : req.store().findAll("smsCodes", "phone", phone)) {
                if (Store.matches(s.get("userName"), userName)) {
                    req.store().delete("smsCodes", "id", Store.str(s, "id"));
                }
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("userName", userName);
            sms.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
            sms.addProperty("sendTime", now());
            req.store().insert("smsCodes", "id", sms);
            return Envelope.MSG.ok(null, "验证码已发送");
        });

        // PathUrl.setCancellation: DELETE with JSON {password}; getBean. Deletes the own account.
        bo.route("DELETE", "system/user/deleteUser", Envelope.MSG, req -> {
            JsonObject user = req.user();
            if (!Store.str(user, "password").equals(Store.str(req.json(), "password"))) {
                throw new Envelope.Fail("密码错误");
            }
            req.store().delete("users", "userId", Store.str(user, "userId"));
            return Envelope.MSG.ok(null, "注销成功");
        });

        // PathUrl.setCashSum: getCashSumBean {code,msg,data:{cashSum}}; {projectId, receiptMan,
        // code="0"}: the sum of the operator's unsettled cash receipts of the project, in yuan.
        bo.route("GET", "charge/payCashreceipt/cashSum", Envelope.MSG, req -> {
            long sum = 0;
            for (JsonObject r : unsettled(req)) {
                sum += r.get("amount").getAsLong();
            }
            return Envelope.MSG.ok(cashSum(sum));
        });

        // PathUrl.setCloseAccount: PUT form {projectId, receiptMan, code="1"}: settles those
        // receipts; data holds the settled amount.
        bo.route("PUT", "charge/payCashreceipt/settlement", Envelope.MSG, req -> {
            long sum = 0;
            String time = now();
            for (JsonObject r : unsettled(req)) {
                sum += r.get("amount").getAsLong();
                JsonObject changes = new JsonObject();
                changes.addProperty("settled", true);
                changes.addProperty("settleTime", time);
                req.store().update("cashReceipts", "id", Store.str(r, "id"), changes);
            }
            return Envelope.MSG.ok(cashSum(sum), "结算成功");
        });

        // The APK of a version of the appVersions table (appUrl "files/apk/<name>").
        bo.open("GET", "files/apk/{name}", Envelope.RAW, req -> {
            JsonObject v = req.store().find("appVersions", "appUrl", "files/apk/" + req.pathParams.get("name"));
            if (v == null) {
                return BackOffice.Reply.text(404, "Not Found");
            }
            byte[] apk = ("APK " + Store.str(v, "typeName") + " version " + Store.str(v, "version")).getBytes(StandardCharsets.UTF_8);
            return new BackOffice.Reply(200, "application/vnd.android.package-archive", apk);
        });
    }

    /**
     * Unsettled receipts the logged-in operator took in the lots of the request's projectId (the
     * operator is the token's user; receiptMan is only the name the app shows).
     */
    private static List<JsonObject> unsettled(Req req) throws java.io.IOException {
        String projectId = req.param("projectId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : req.store().findAll("cashReceipts", "userId", Store.str(req.user(), "userId"))) {
            JsonObject parking = req.store().find("parkings", "parkingId", Store.str(r, "parkingId"));
            if (!Store.matches(r.get("settled"), true) && Store.matches(parking == null ? null : parking.get("projectId"), projectId)) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject cashSum(long fen) {
        JsonObject d = new JsonObject();
        d.addProperty("cashSum", BigDecimal.valueOf(fen).movePointLeft(2).toPlainString());
        return d;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
