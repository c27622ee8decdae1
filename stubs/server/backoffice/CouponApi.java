/*
 * Stand-in (test code): the back office's merchant coupon endpoints (PathUrl setMerchantCouponList,
 * setCouponRecordList, setRecycleRecordList, setRechargeRecordList, setNewCoupons,
 * setQrCodeGeneration, setInvalidQRCode). Merchants and their fee groups are the "merchants" table
 * (MerchantApi signs them in); issued coupons, used-coupon, recycle and recharge records are the
 * tables merchantCoupons, merchantCouponRecords, merchantRecycleRecords, merchantRechargeRecords.
 * The lists filter by merchantId (the coupon tab) or projectId (the operator's recharge records).
 *
 * All are open (no operator token): the app sends them through OKHttpRequest2, which adds the same
 * Authorization header as every other call, and after a merchant-only sign-in that header is the
 * literal "token" (MerchantLoginView), or nothing. The merchant is named by the merchantId
 * parameter, never by a session, and the coupon tab has no operator login gate.
 */
package backoffice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CouponApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // The four lists: {code,msg,total,rows} of the merchant's rows, newest first, paged.
        list(bo, "coupon/merchantCoupon/getList", "merchantCoupons", "createTime");
        list(bo, "coupon/merchantcouponrecord/getList", "merchantCouponRecords", "useTime");
        list(bo, "coupon/merchantrecyclerecord/getList", "merchantRecycleRecords", "recycleTime");
        list(bo, "coupon/merchantrechargerecord/getList", "merchantRechargeRecords", "createTime");

        // NewCouponsActivity: JSON {merchantId, userWay, recycleFlag, merchantFeegroupId, projectId,
        // projectName, plateNo?, vehiclePhone, vehicleName, couponNum, couponWay} -> {code,msg,data}.
        // The coupons are paid from the merchant's balance (fee group amount x number).
        bo.open("POST", "coupon/merchantCoupon/saveOrUpdate", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject merchant = merchant(req.store(), p.get("merchantId"));
            JsonObject group = feeGroup(merchant, p.get("merchantFeegroupId"));
            if (group == null) {
                throw new Envelope.Fail("优惠券类型不存在");
            }
            int num = Store.toInt(p.get("couponNum"), 0);
            if (num <= 0) {
                throw new Envelope.Fail("发行数量有误");
            }
            String userWay = Store.str(group, "userWay");
            int amount = group.get("freeAmount").getAsInt();
            int balance = merchant.get("balance").getAsInt();
            if ((long) amount * num > balance) {
                throw new Envelope.Fail("商户余额不足");
            }
            req.store().set("merchants", "merchantId", merchant.get("merchantId"), "balance", balance - amount * num);

            Date now = new Date();
            JsonObject c = new JsonObject();
            c.add("merchantId", merchant.get("merchantId"));
            c.add("merchantName", merchant.get("merchantName"));
            c.add("projectId", merchant.get("projectId"));
            c.addProperty("projectName", req.store().joined("projects", "projectId", merchant, "projectName", null));
            c.add("merchantFeegroupId", group.get("id"));
            c.add("merchantFeegroupName", group.get("feegroupName"));
            c.addProperty("freeAmount", amount);
            c.addProperty("couponNum", num);
            c.addProperty("residueCouponNum", num);
            c.addProperty("userCouponNum", 0);
            c.addProperty("userWay", userWay);
            c.addProperty("userWayDesc", "1".equals(userWay) ? "一次性券" : "储值券");
            c.add("recycleFlag", group.get("recycleFlag"));
            c.addProperty("plateNo", "1".equals(userWay) ? p.get("plateNo").toUpperCase() : null);
            c.addProperty("vehiclePhone", p.get("vehiclePhone"));
            c.addProperty("vehicleName", p.get("vehicleName"));
            c.addProperty("couponWay", p.get("couponWay"));
            c.addProperty("startTime", format(now));
            c.addProperty("expirationTime", expiration(group, now));
            c.addProperty("createTime", format(now));
            req.store().insert("merchantCoupons", "couponId", c);
            return Envelope.MSG.ok(null, "发行成功");
        });

        // QrCodeDetailsActivity: form {merchantId} -> {code,msg,data:{merchantUuid}}; the merchant
        // keeps its uuid until invalidQRCode replaces it.
        bo.open("POST", "coupon/merchantCoupon/qrCodeGeneration", Envelope.MSG, req -> {
            JsonObject merchant = merchant(req.store(), req.param("merchantId"));
            String uuid = Store.str(merchant, "merchantUuid");
            if (empty(uuid)) {
                uuid = newUuid(req.store(), merchant);
            }
            return uuid(uuid);
        });
        bo.open("POST", "coupon/merchantCoupon/invalidQRCode", Envelope.MSG, req ->
                uuid(newUuid(req.store(), merchant(req.store(), req.param("merchantId")))));
    }

    private static void list(BackOffice bo, String path, String table, String timeField) {
        bo.open("GET", path, Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = req.store().filter(table, p, "merchantId", "projectId");
            // The operator's recharge list (运营管理 › 充值记录) asks by project and day: createTimeStr/createTimeEnd "yyyy.MM.dd".
            String from = p.get("createTimeStr");
            String to = p.get("createTimeEnd");
            rows.removeIf(r -> {
                String t = String.valueOf(Store.str(r, timeField));
                return !empty(from) && t.compareTo(from.replace('.', '-')) < 0 || !empty(to) && t.compareTo(to.replace('.', '-')) >= 0;
            });
            Store.newestFirst(rows, timeField);
            return Envelope.page(rows, p);
        });
    }

    static JsonObject merchant(Store store, String merchantId) {
        JsonObject merchant = empty(merchantId) ? null : store.find("merchants", "merchantId", merchantId);
        if (merchant == null) {
            throw new Envelope.Fail("商户不存在");
        }
        return merchant;
    }

    static JsonObject feeGroup(JsonObject merchant, String id) {
        JsonElement groups = merchant.get("merchantFeegroupBos");
        if (groups == null || !groups.isJsonArray()) {
            return null;
        }
        for (JsonElement g : groups.getAsJsonArray()) {
            if (Store.matches(g.getAsJsonObject().get("id"), id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static String newUuid(Store store, JsonObject merchant) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        store.set("merchants", "merchantId", merchant.get("merchantId"), "merchantUuid", uuid);
        return uuid;
    }

    private static JsonObject uuid(String uuid) {
        JsonObject data = new JsonObject();
        data.addProperty("merchantUuid", uuid);
        return Envelope.MSG.ok(data);
    }

    /** validityWay 1: the fee group's end date; 2: fixedDuration hours from now. */
    private static String expiration(JsonObject group, Date now) {
        if (group.has("validityWay") && group.get("validityWay").getAsInt() == 2) {
            return format(new Date(now.getTime() + group.get("fixedDuration").getAsLong() * 3_600_000L));
        }
        return Store.str(group, "endTime");
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
