/*
 * Stand-in (test code): the back office's members of the operations tab (PathUrl
 * setMemberManagement, setAddMember, setAddMember2, setDeleteMember, setVehicle, setCarport(int),
 * setCalculation, setStoredRecharge, setLongRentRecharge, recordId, setCalculationMobile,
 * setRefundCalculation, setStoredRefund, setLongRentRefund, setMemberRecharge) and the lists the
 * member forms pick from (setAccessAuthority, setNatureOfParkingSpace; setBillingGroupName is SentryApi's).
 * Tables: members, memberVehicles, memberCarports, memberRecharges, memberRefunds, deviceGroups,
 * chargeRules and dictData (dictType carport_property). Money is kept in fen; a member's billing
 * group (chargeRules) decides its kind: chargeType 1 long rent by the month, 2 by the year (both
 * with parking spaces, priced by monthYearPrice), 4 stored value (accountBalance), 3/5 by time.
 * A network recharge (type 0) stays unpaid (paidFlag 0) as the billing service leaves it; it is
 * credited when its record reads paid.
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MemberApi implements Api {
    private static final String[] MEMBER_FIELDS = {"memberName", "phone", "gender", "birth", "idCardType", "idCardNumber", "bankName", "bankCard"};
    private static final String[] VEHICLE_FIELDS = {"plateNo", "rfidNum", "plateColor", "carColorJson", "carBrand", "carModel", "carFrame", "engine", "buyDay", "annualInspectionTime", "passPermission", "remarks"};
    private static final String[] CARPORT_FIELDS = {"carportNo", "carSeatProperty", "startDate", "expireDate", "remarks"};

    @Override
    public void register(BackOffice bo) {
        /* ------------------------------ lists the forms pick from ------------------------------ */

        // (parking/rule/list, the billing groups, is SentryApi's.)

        // getAccessAuthorityBean {code,msg,total,rows:[AccessAuthorityBean]}: the project's groups.
        bo.route("GET", "parking/deviceGroup/getList", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            return Envelope.page(req.store().filter("deviceGroups", p, "projectId"), p);
        });

        // getSelectBean {code,msg,data:[SelectBean]} (dictCode -> id, dictLabel -> name).
        bo.route("GET", "member/list/carSeatProperty", Envelope.MSG, req -> {
            JsonArray data = new JsonArray();
            for (JsonObject row : req.store().findAll("dictData", "dictType", "carport_property")) {
                data.add(Store.pick(row, "dictCode", "dictLabel", "dictValue"));
            }
            return Envelope.MSG.ok(data);
        });

        /* ------------------------------ members ------------------------------ */

        // getMemberManagementBean {code,msg,total,rows:[MemberManagementBean]}, newest first;
        // filters memberName / phone / plateNo (contained).
        bo.route("GET", "member/member", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            Store s = req.store();
            List<JsonObject> rows = s.filter("members", p, "projectId", "parkingId");
            rows = Store.like(rows, "memberName", p.get("memberName"));
            rows = Store.like(rows, "phone", p.get("phone"));
            String plate = p.get("plateNo");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : rows) {
                if (plate == null || plate.isEmpty()
                        || !Store.like(s.findAll("memberVehicles", "memberId", m.get("memberId")), "plateNo", plate).isEmpty()) {
                    out.add(view(s, m));
                }
            }
            out.sort(Comparator.comparing((JsonObject m) -> m.get("memberId").getAsLong()).reversed());
            return Envelope.page(out, p);
        });

        // JSON {memberName, phone, gender, birth?, idCardType, idCardNumber?, bankName, bankCard,
        // money?(fen), projectId, parkingId, feeGroupId, addCarParams[CarNumberBean],
        // addCarSeats[ParkingSpaceNumberBean]} -> getBean {code,msg,data}
        bo.route("POST", "member/member", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject parking = s.find("parkings", "parkingId", Store.str(b, "parkingId"));
            JsonObject rule = rule(s, Store.str(b, "feeGroupId"));
            checkMember(s, b, parking, 0);
            List<JsonObject> cars = items(b, "addCarParams");
            List<JsonObject> seats = items(b, "addCarSeats");
            checkItems(s, Store.str(rule, "chargeType"), cars, seats, parking, 0);
            JsonObject m = Store.pick(b, MEMBER_FIELDS);
            m.add("projectId", parking.get("projectId"));
            m.add("parkingId", parking.get("parkingId"));
            m.add("chargeRuleId", rule.get("chargeRuleId"));
            m.addProperty("accountBalance", "4".equals(Store.str(rule, "chargeType")) ? fen(Store.str(b, "money")) : 0);
            m.addProperty("creatorName", Store.str(req.user(), "nickName"));
            m.addProperty("createTime", now());
            m = s.insert("members", "memberId", m);
            saveItems(s, m, cars, seats);
            return Envelope.MSG.ok(null, "新增成功");
        });

        // JSON like POST with id=memberId, updateCarParams[...], updateCarSeats[...]: the lists
        // are the member's whole vehicles and spaces (rows with an id are changed, others added,
        // missing ones dropped).
        bo.route("PUT", "member/member", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject m = member(s, Store.str(b, "id"));
            JsonObject parking = s.find("parkings", "parkingId", Store.str(b.has("parkingId") ? b : m, "parkingId"));
            JsonObject rule = rule(s, Store.str(b.has("feeGroupId") ? b : m, b.has("feeGroupId") ? "feeGroupId" : "chargeRuleId"));
            long id = m.get("memberId").getAsLong();
            checkMember(s, b, parking, id);
            List<JsonObject> cars = items(b, "updateCarParams");
            List<JsonObject> seats = items(b, "updateCarSeats");
            checkItems(s, Store.str(rule, "chargeType"), cars, seats, parking, id);
            JsonObject changes = Store.pick(b, MEMBER_FIELDS);
            changes.add("projectId", parking.get("projectId"));
            changes.add("parkingId", parking.get("parkingId"));
            changes.add("chargeRuleId", rule.get("chargeRuleId"));
            m = s.update("members", "memberId", id, changes);
            keepOnly(s, "memberVehicles", "vehicleId", id, cars);
            keepOnly(s, "memberCarports", "carportId", id, seats);
            saveItems(s, m, cars, seats);
            return Envelope.MSG.ok(null, "修改成功");
        });

        // query {memberId, projectId, parkingId}: the member with its vehicles and spaces.
        bo.route("DELETE", "member/member", Envelope.MSG, req -> {
            Store s = req.store();
            JsonObject m = member(s, req.param("memberId"));
            long id = m.get("memberId").getAsLong();
            s.delete("members", "memberId", id);
            s.delete("memberVehicles", "memberId", id);
            s.delete("memberCarports", "memberId", id);
            return Envelope.MSG.ok(null, "删除成功");
        });

        bo.route("DELETE", "member/vehicle/{id}", Envelope.MSG, req -> {
            if (!req.store().delete("memberVehicles", "vehicleId", req.pathParams.get("id"))) {
                throw new Envelope.Fail("车辆不存在");
            }
            return Envelope.MSG.ok(null, "删除成功");
        });

        bo.route("DELETE", "member/carport/{id}", Envelope.MSG, req -> {
            if (!req.store().delete("memberCarports", "carportId", req.pathParams.get("id"))) {
                throw new Envelope.Fail("车位不存在");
            }
            return Envelope.MSG.ok(null, "删除成功");
        });

        /* ------------------------------ recharge ------------------------------ */

        // JSON {carportIds, count, memberId, startDate} (long rent) or {memberId, money(fen)}
        // (stored value) -> getCalculationBean {code,msg,data:CalculationBean}
        bo.route("POST", "member/money/calculation", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject m = member(s, Store.str(b, "memberId"));
            if (b.has("carportIds")) {
                return Envelope.MSG.ok(longRent(s, m, b, false));
            }
            long before = m.get("accountBalance").getAsLong();
            long money = fen(Store.str(b, "money"));
            JsonObject data = new JsonObject();
            data.addProperty("totalMoney", String.valueOf(money));
            data.addProperty("beforeMoney", String.valueOf(before));
            data.addProperty("afterMoney", String.valueOf(before + money));
            return Envelope.MSG.ok(data);
        });

        // JSON {carportIds, memberId, count, parkingId, type(0 network / 3 cash), workingMan,
        // startDate} -> getBean {code,msg,data:{recordId}}
        bo.route("POST", "member/member/longRentRecharge", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject m = member(s, Store.str(b, "memberId"));
            JsonObject calc = longRent(s, m, b, true);
            JsonObject record = record(m, 1, b);
            record.addProperty("rechargeMoney", Long.parseLong(Store.str(calc, "totalMoney")));
            record.add("carports", calc.get("carportDateMsgList"));
            record.add("count", calc.get("count"));
            StringBuilder nos = new StringBuilder();
            for (JsonElement e : calc.getAsJsonArray("carportDateMsgList")) {
                nos.append(nos.length() == 0 ? "" : "、").append(Store.str(e.getAsJsonObject(), "carportNo"));
            }
            record.addProperty("carportNo", nos.toString());
            record.addProperty("oldExpire", Store.str(calc, "oldExpire"));
            record.addProperty("newExpire", Store.str(calc, "newExpire"));
            return recharged(s, record);
        });

        // JSON {memberId, money(fen), parkingId, type, workingMan} -> getBean {code,msg,data:{recordId}}
        bo.route("POST", "member/member/storedRecharge", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject m = member(s, Store.str(b, "memberId"));
            long money = fen(Store.str(b, "money"));
            if (money <= 0) {
                throw new Envelope.Fail("充值金额必须大于0");
            }
            JsonObject record = record(m, 0, b);
            record.addProperty("rechargeMoney", money);
            return recharged(s, record);
        });

        // getBean {code,msg,data:{recordId,paidFlag}}; a record that reads paid is credited once.
        bo.route("GET", "member/rechargeStatusByRecordId/{recordId}", Envelope.MSG, req -> {
            Store s = req.store();
            JsonObject record = s.find("memberRecharges", "recordId", req.pathParams.get("recordId"));
            if (record.get("paidFlag").getAsInt() == 1 && !record.get("applied").getAsBoolean()) {
                record = apply(s, record);
            }
            return Envelope.MSG.ok(Store.pick(record, "recordId", "paidFlag"));
        });

        // getMemberRechargeBean {code,msg,total,rows:[MemberRechargeBean]}: the lot's paid
        // recharges of one day (year, month, day), newest first; msg carries the day's total (fen).
        bo.route("GET", "member/mobileRechargeRecords", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            String day = LocalDate.of(Integer.parseInt(p.get("year")), Integer.parseInt(p.get("month")), Integer.parseInt(p.get("day"))).toString();
            List<JsonObject> rows = new ArrayList<>();
            long total = 0;
            for (JsonObject r : req.store().filter("memberRecharges", p, "parkingId")) {
                if (r.get("paidFlag").getAsInt() == 1 && Store.str(r, "time").startsWith(day)) {
                    total += r.get("rechargeMoney").getAsLong();
                    JsonObject row = Store.pick(r, "recordId", "memberName", "feeGroupName", "flag", "carportNo", "oldExpire", "newExpire", "time");
                    for (String f : new String[]{"rechargeMoney", "beforeMoney", "afterMoney"}) {
                        row.addProperty(f, Store.str(r, f));
                    }
                    rows.add(row);
                }
            }
            Store.newestFirst(rows, "time");
            JsonObject page = Envelope.page(rows, p);
            page.addProperty("msg", String.valueOf(total));
            return page;
        });

        /* ------------------------------ refund ------------------------------ */

        // JSON {memberId, carportIds} -> getCalculationMobileBean {code,message,data}
        bo.route("POST", "member/refund/calculation-mobile", Envelope.MESSAGE, req ->
                Envelope.MESSAGE.ok(refund(req, req.json())));

        // JSON {carportIds, memberId} -> getRefundCalculationBean {code,msg,data:{money,balance,operatorName}}
        bo.route("POST", "member/refund/calculation", Envelope.MSG, req ->
                Envelope.MSG.ok(refund(req, req.json())));

        // JSON {carportIds, memberId, operateDay, parkingId, workingMan}: the spaces end at
        // operateDay and their remaining time is paid back.
        bo.route("POST", "member/member/longRentRefund", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject calc = refund(req, b);
            List<JsonObject> seats = seats(s, b);
            if (seats.isEmpty()) {
                throw new Envelope.Fail("请选择退款车位");
            }
            String end = Store.str(b, "operateDay");
            for (JsonObject seat : seats) {
                s.set("memberCarports", "carportId", seat.get("carportId"), "expireDate", end == null || end.isEmpty() ? now() : end);
            }
            refunded(s, b, new BigDecimal(Store.str(calc, "money")).movePointRight(2).longValue(), seats.size());
            return Envelope.MSG.ok(null, "退款成功");
        });

        // JSON {memberId, workingMan}: the whole balance is paid back.
        bo.route("POST", "member/member/storedRefund", Envelope.MSG, req -> {
            JsonObject b = req.json();
            Store s = req.store();
            JsonObject m = member(s, Store.str(b, "memberId"));
            long balance = m.get("accountBalance").getAsLong();
            if (balance <= 0) {
                throw new Envelope.Fail("账户余额为0，无需退款");
            }
            s.set("members", "memberId", m.get("memberId"), "accountBalance", 0);
            refunded(s, b, balance, 0);
            return Envelope.MSG.ok(null, "退款成功");
        });
    }

    /* ------------------------------ members ------------------------------ */

    static JsonObject member(Store s, String memberId) {
        return s.find("members", "memberId", memberId);
    }

    /** The billing group. */
    static JsonObject rule(Store s, String ruleId) {
        return s.find("chargeRules", "chargeRuleId", ruleId);
    }

    /** A member row as MemberManagementBean reads it, with its vehicles and spaces. */
    static JsonObject view(Store s, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.add("id", m.get("memberId"));
        JsonObject parking = s.find("parkings", "parkingId", Store.str(m, "parkingId"));
        JsonObject project = s.find("projects", "projectId", Store.str(m, "projectId"));
        JsonObject rule = s.find("chargeRules", "chargeRuleId", Store.str(m, "chargeRuleId"));
        billing(o, parking, project, rule);
        o.addProperty("chargeRuleName", Store.str(rule, "ruleName"));
        o.addProperty("accountBalance", Store.str(m, "accountBalance"));
        JsonArray cars = new JsonArray();
        for (JsonObject v : s.findAll("memberVehicles", "memberId", m.get("memberId"))) {
            JsonObject group = s.find("deviceGroups", "deviceGroupId", Store.str(v, "passPermission"));
            v.addProperty("passPermissionName", Store.str(group, "deviceGroupName"));
            v.addProperty("memberName", Store.str(m, "memberName"));
            v.addProperty("parkingName", Store.str(parking, "parkingName"));
            v.addProperty("projectName", Store.str(project, "projectName"));
            cars.add(v);
        }
        o.add("cars", cars);
        JsonArray seats = new JsonArray();
        String expire = null;
        for (JsonObject c : s.findAll("memberCarports", "memberId", m.get("memberId"))) {
            JsonObject property = s.find("dictData", "dictCode", Store.str(c, "carSeatProperty"));
            c.add("id", c.get("carportId"));
            c.addProperty("carportProperty", Store.str(property, "dictValue"));
            c.addProperty("memberName", Store.str(m, "memberName"));
            billing(c, parking, project, rule);
            String e = Store.str(c, "expireDate");
            if (e != null && (expire == null || e.compareTo(expire) > 0)) {
                expire = e;
            }
            seats.add(c);
        }
        o.add("carSeats", seats);
        o.addProperty("expireDate", expire);
        return o;
    }

    /** The lot and project names and the billing group's name, type and price a member and its spaces show. */
    private static void billing(JsonObject row, JsonObject parking, JsonObject project, JsonObject rule) {
        row.addProperty("parkingName", Store.str(parking, "parkingName"));
        row.addProperty("projectName", Store.str(project, "projectName"));
        row.addProperty("feeGroupName", Store.str(rule, "ruleName"));
        row.addProperty("chargeType", Store.str(rule, "chargeType"));
        row.addProperty("price", rule == null ? 0 : rule.get("monthYearPrice").getAsInt());
    }

    private static void checkMember(Store s, JsonObject b, JsonObject parking, long self) {
        String phone = Store.str(b, "phone");
        for (JsonObject other : s.findAll("members", "projectId", parking.get("projectId"))) {
            if (phone.equals(Store.str(other, "phone")) && other.get("memberId").getAsLong() != self) {
                throw new Envelope.Fail("手机号" + phone + "已是会员");
            }
        }
    }

    /** Spaces are needed by long rent (1, 2), vehicles by the others; plates and space numbers are unique. */
    private static void checkItems(Store s, String chargeType, List<JsonObject> cars, List<JsonObject> seats, JsonObject parking, long self) {
        if (("1".equals(chargeType) || "2".equals(chargeType)) && seats.isEmpty()) {
            throw new Envelope.Fail("车位信息不能为空");
        }
        if (!"1".equals(chargeType) && !"2".equals(chargeType) && cars.isEmpty()) {
            throw new Envelope.Fail("车辆信息不能为空");
        }
        unique(s, "memberVehicles", "plateNo", "车牌号", cars, "projectId", parking, self);
        unique(s, "memberCarports", "carportNo", "车位编号", seats, "parkingId", parking, self);
    }

    /** Each item's field (named label) appears once in the list and belongs to no other member of the lot's scopeField. */
    private static void unique(Store s, String table, String field, String label, List<JsonObject> items, String scopeField, JsonObject parking, long self) {
        List<String> seen = new ArrayList<>();
        for (JsonObject item : items) {
            String value = Store.str(item, field);
            if (seen.contains(value)) {
                throw new Envelope.Fail(label + value + "重复");
            }
            seen.add(value);
            for (JsonObject row : s.findAll(table, field, value)) {
                if (Store.matches(row.get(scopeField), Store.str(parking, scopeField)) && row.get("memberId").getAsLong() != self) {
                    throw new Envelope.Fail(label + value + "已属于其他会员");
                }
            }
        }
    }

    private static List<JsonObject> items(JsonObject b, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (b.has(key) && b.get(key).isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Drops the member's rows of the table that the list no longer holds (by id > 0). */
    private static void keepOnly(Store s, String table, String idField, long memberId, List<JsonObject> items) {
        for (JsonObject row : s.findAll(table, "memberId", memberId)) {
            boolean kept = false;
            for (JsonObject item : items) {
                kept |= Store.matches(row.get(idField), Store.str(item, idField));
            }
            if (!kept) {
                s.delete(table, idField, row.get(idField));
            }
        }
    }

    /** Changes the listed rows that have an id, adds the others. */
    private static void saveItems(Store s, JsonObject m, List<JsonObject> cars, List<JsonObject> seats) {
        for (JsonObject car : cars) {
            save(s, "memberVehicles", "vehicleId", m, Store.pick(car, VEHICLE_FIELDS), Store.str(car, "vehicleId"));
        }
        for (JsonObject seat : seats) {
            JsonObject row = Store.pick(seat, CARPORT_FIELDS);
            for (String date : new String[]{"startDate", "expireDate"}) {
                if (Store.str(row, date) == null || Store.str(row, date).isEmpty()) {
                    row.addProperty(date, now());
                }
            }
            save(s, "memberCarports", "carportId", m, row, Store.str(seat, "carportId"));
        }
    }

    private static void save(Store s, String table, String idField, JsonObject m, JsonObject row, String id) {
        row.add("memberId", m.get("memberId"));
        row.add("projectId", m.get("projectId"));
        row.add("parkingId", m.get("parkingId"));
        if (id != null && Store.toInt(id, 0) > 0 && s.find(table, idField, id) != null) {
            s.update(table, idField, id, row);
        } else {
            s.insert(table, idField, row);
        }
    }

    /* ------------------------------ recharge ------------------------------ */

    /** The member's selected spaces (carportIds). */
    private static List<JsonObject> seats(Store s, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        if (b.has("carportIds") && b.get("carportIds").isJsonArray()) {
            for (JsonElement id : b.getAsJsonArray("carportIds")) {
                out.add(s.find("memberCarports", "carportId", id.getAsString()));
            }
        }
        return out;
    }

    /**
     * The long-rent price and new expiry of the selected spaces: monthYearPrice per month (chargeType
     * 1) or year (2) and space; each space runs on from its expiry, or from now when it has expired.
     */
    private static JsonObject longRent(Store s, JsonObject m, JsonObject b, boolean strict) {
        JsonObject rule = rule(s, Store.str(m, "chargeRuleId"));
        String type = Store.str(rule, "chargeType");
        int count = Store.toInt(Store.str(b, "count"), 0);
        List<JsonObject> seats = seats(s, b);
        if (strict && seats.isEmpty()) {
            throw new Envelope.Fail("请选择充值车位");
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonArray list = new JsonArray();
        for (JsonObject seat : seats) {
            LocalDateTime old = LocalDateTime.parse(Store.str(seat, "expireDate"), SentryApi.TIME);
            LocalDateTime from = old.isAfter(now) ? old : now;
            LocalDateTime to = "1".equals(type) ? from.plusMonths(count) : from.plusYears(count);
            JsonObject item = new JsonObject();
            item.add("carportId", seat.get("carportId"));
            item.addProperty("carportNo", Store.str(seat, "carportNo"));
            item.addProperty("oldExpire", old.format(SentryApi.TIME));
            item.addProperty("newExpire", to.format(SentryApi.TIME));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalMoney", String.valueOf(rule.get("monthYearPrice").getAsLong() * count * seats.size()));
        data.addProperty("count", count);
        data.addProperty("oldExpire", list.size() == 0 ? "" : Store.str(list.get(0).getAsJsonObject(), "oldExpire"));
        data.addProperty("newExpire", list.size() == 0 ? "" : Store.str(list.get(0).getAsJsonObject(), "newExpire"));
        data.add("carportDateMsgList", list);
        return data;
    }

    private static JsonObject record(JsonObject m, int flag, JsonObject b) {
        int type = Store.toInt(Store.str(b, "type"), -1);
        JsonObject r = new JsonObject();
        r.add("memberId", m.get("memberId"));
        r.addProperty("memberName", Store.str(m, "memberName"));
        r.add("projectId", m.get("projectId"));
        r.add("parkingId", m.get("parkingId"));
        r.addProperty("flag", flag);
        r.addProperty("type", type);
        r.addProperty("workingMan", Store.str(b, "workingMan"));
        r.addProperty("time", now());
        r.addProperty("beforeMoney", 0);
        r.addProperty("afterMoney", 0);
        r.addProperty("carportNo", "");
        r.addProperty("oldExpire", "");
        r.addProperty("newExpire", "");
        r.addProperty("paidFlag", type == 3 ? 1 : 0);
        r.addProperty("applied", false);
        return r;
    }

    /** Stores the record; cash is paid and credited at once, a network payment waits unpaid. */
    private static JsonObject recharged(Store s, JsonObject record) {
        JsonObject m = s.find("members", "memberId", Store.str(record, "memberId"));
        JsonObject rule = s.find("chargeRules", "chargeRuleId", Store.str(m, "chargeRuleId"));
        record.addProperty("feeGroupName", Store.str(rule, "ruleName"));
        record = s.insert("memberRecharges", "recordId", record);
        if (record.get("paidFlag").getAsInt() == 1) {
            apply(s, record);
        }
        JsonObject data = new JsonObject();
        data.add("recordId", record.get("recordId"));
        return Envelope.MSG.ok(data, record.get("paidFlag").getAsInt() == 1 ? "充值成功" : "待支付");
    }

    /** Credits a paid record: the spaces' new expiry, or the money to the balance. */
    private static JsonObject apply(Store s, JsonObject record) {
        JsonObject changes = new JsonObject();
        changes.addProperty("applied", true);
        if (record.get("flag").getAsInt() == 1) {
            for (JsonElement e : record.getAsJsonArray("carports")) {
                JsonObject c = e.getAsJsonObject();
                s.set("memberCarports", "carportId", c.get("carportId"), "expireDate", Store.str(c, "newExpire"));
            }
        } else {
            JsonObject m = s.find("members", "memberId", Store.str(record, "memberId"));
            long before = m.get("accountBalance").getAsLong();
            long after = before + record.get("rechargeMoney").getAsLong();
            s.set("members", "memberId", m.get("memberId"), "accountBalance", after);
            changes.addProperty("beforeMoney", before);
            changes.addProperty("afterMoney", after);
        }
        return s.update("memberRecharges", "recordId", record.get("recordId"), changes);
    }

    /* ------------------------------ refund ------------------------------ */

    /**
     * What a refund pays back (yuan with two decimals): for the selected spaces the whole days left
     * until their expiry at monthYearPrice per 30 (chargeType 1) or 365 (2) days; for stored value
     * the balance.
     */
    private static JsonObject refund(Req req, JsonObject b) {
        Store s = req.store();
        JsonObject m = member(s, Store.str(b, "memberId"));
        JsonObject rule = rule(s, Store.str(m, "chargeRuleId"));
        BigDecimal money = BigDecimal.ZERO;
        if ("1".equals(Store.str(rule, "chargeType")) || "2".equals(Store.str(rule, "chargeType"))) {
            int unit = "1".equals(Store.str(rule, "chargeType")) ? 30 : 365;
            LocalDate today = LocalDate.now();
            for (JsonObject seat : seats(s, b)) {
                LocalDate end = LocalDateTime.parse(Store.str(seat, "expireDate"), SentryApi.TIME).toLocalDate();
                long days = Math.max(0, ChronoUnit.DAYS.between(today, end));
                money = money.add(BigDecimal.valueOf(rule.get("monthYearPrice").getAsLong() * days)
                        .divide(BigDecimal.valueOf(unit), 0, RoundingMode.HALF_UP));
            }
        } else {
            money = BigDecimal.valueOf(m.get("accountBalance").getAsLong());
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", money.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.addProperty("balance", BigDecimal.valueOf(m.get("accountBalance").getAsLong()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.addProperty("operatorName", Store.str(req.user(), "nickName"));
        return data;
    }

    private static void refunded(Store s, JsonObject b, long money, int spaces) {
        JsonObject r = new JsonObject();
        r.addProperty("memberId", Store.str(b, "memberId"));
        r.add("carportIds", b.has("carportIds") ? b.get("carportIds") : new JsonArray());
        r.addProperty("spaces", spaces);
        r.addProperty("refundMoney", money);
        r.addProperty("workingMan", Store.str(b, "workingMan"));
        r.addProperty("time", now());
        s.insert("memberRefunds", "refundId", r);
    }

    /* ------------------------------ helpers ------------------------------ */

    /** An amount in fen as the app sends it ("1250.0" or 1250.0); 0 when absent. */
    private static long fen(String money) {
        if (money == null || money.isEmpty()) {
            return 0;
        }
        return new BigDecimal(money).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static String now() {
        return LocalDateTime.now().format(SentryApi.TIME);
    }
}
