/*
 * Stand-in (test code): the back office's reports and records of the site management tab (场地管理):
 * the day's income per payment channel (from the paid "orders" and the "cashReceipts"), the site
 * computers and equipment of a project ("placeComputers", "equipment" on the lanes of "devices"),
 * the record lists of 记录汇总 (vehicles on site "inParking", entries/exits "inoutRecords", paid
 * "orders", manual gate openings "manualRecords", "reservations"), the traffic flow of a lane per
 * two hours (entries and exits of those tables) and the patrol reports ("inspections").
 * Amounts are in fen (the app divides by 100); times are "yyyy-MM-dd HH:mm:ss".
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getIncomeAnalysisBean {code,msg,data:IncomeAnalysisBean}: sums of the lot's orders paid on
        // businessDay (y-M-d) per channel; cash arrived and change from that day's cash receipts.
        bo.route("GET", "report/netpay/selectIncome", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            LocalDate day = date(p.get("businessDay"));
            List<JsonObject> orders = onDay(paid(scoped(req, "orders", p)), "payTime", day);
            long[] sum = new long[5];
            long[] service = new long[5];
            long should = 0, actual = 0, coupon = 0;
            // payWay: 1 微信, 2 支付宝, 3 现金, 4 ETC (0 网络, 5 储值, 6 优惠券 count only in the totals).
            for (JsonObject o : orders) {
                int way = Store.toInt(Store.str(o, "payWay"), 0);
                if (way >= 1 && way <= 4) {
                    sum[way] += num(o, "actualFee");
                    service[way] += num(o, "serviceFee");
                }
                should += num(o, "shouldFee");
                actual += num(o, "actualFee");
                coupon += num(o, "couponFee");
            }
            long cashArrived = 0, change = 0;
            // Cash receipts carry only the lot: keep those of the asked lot of the user's projects.
            List<JsonObject> lots = scoped(req, "parkings", p);
            List<JsonObject> receipts = new ArrayList<>();
            for (JsonObject r : req.store().filter("cashReceipts", p, "parkingId")) {
                if (!Store.eq(lots, "parkingId", Store.str(r, "parkingId")).isEmpty()) {
                    receipts.add(r);
                }
            }
            for (JsonObject r : onDay(receipts, "payTime", day)) {
                cashArrived += num(r, "amount");
                change += num(r, "change");
            }
            JsonObject d = new JsonObject();
            d.addProperty("wxSum", sum[1]);
            d.addProperty("aliSum", sum[2]);
            d.addProperty("cashFree", sum[3]);
            d.addProperty("etcFree", sum[4]);
            d.addProperty("wxServiceFee", service[1]);
            d.addProperty("aliServiceFee", service[2]);
            d.addProperty("etcServiceFee", service[4]);
            d.addProperty("wxfee", sum[1] - service[1]);
            d.addProperty("alifee", sum[2] - service[2]);
            d.addProperty("etcfee", sum[4] - service[4]);
            d.addProperty("cashfee", cashArrived);
            d.addProperty("giveChange", change);
            d.addProperty("shouldFee", should);
            d.addProperty("actualFee", actual);
            d.addProperty("couponFee", coupon);
            d.addProperty("fee", sum[1] - service[1] + sum[2] - service[2] + sum[4] - service[4] + cashArrived);
            return Envelope.MSG.ok(d);
        });

        // getProjectStatusBean {code,msg,data:[ProjectStatusBean]}: the site computer of each asked
        // project (onlineOrNot 0 = online); a project without one is reported offline.
        bo.route("POST", "monitor/getPlaceComputerByProjectIdArray", Envelope.MSG, req -> {
            JsonArray data = new JsonArray();
            for (JsonElement id : req.json().getAsJsonArray("projectIds")) {
                JsonObject project = req.store().find("projects", "projectId", id.getAsString());
                if (project == null || ParkingApi.ofUser(req, List.of(project)).isEmpty()) {
                    continue;
                }
                JsonObject pc = req.store().find("placeComputers", "projectId", id.getAsString());
                JsonObject s = new JsonObject();
                s.add("projectId", project.get("projectId"));
                s.add("projectName", project.get("projectName"));
                s.addProperty("onlineOrNot", pc == null ? 1 : Store.toInt(Store.str(pc, "onlineOrNot"), 1));
                s.addProperty("cpuUsage", pc == null ? "--" : Store.str(pc, "cpuUsage"));
                s.addProperty("memoryUsage", pc == null ? "--" : Store.str(pc, "memoryUsage"));
                data.add(s);
            }
            return Envelope.MSG.ok(data);
        });

        // getProjectDetailsBean {code,msg,data:[ProjectDetailsBean]}: per lot of the project its lanes
        // (devices) with their cameras and unattended robots of the "equipment" table.
        bo.route("GET", "monitor/getProjectEquipmentByProjectId/{projectId}", Envelope.MSG, req -> {
            String projectId = req.pathParams.get("projectId");
            List<JsonObject> lots = ParkingApi.ofUser(req, req.store().findAll("parkings", "projectId", projectId));
            JsonArray data = new JsonArray();
            for (JsonObject lot : lots) {
                JsonObject l = new JsonObject();
                l.addProperty("parkingId", Store.str(lot, "parkingId"));
                l.add("parkingName", lot.get("parkingName"));
                JsonArray lanes = new JsonArray();
                for (JsonObject dev : req.store().findAll("devices", "parkingId", Store.str(lot, "parkingId"))) {
                    JsonObject lane = new JsonObject();
                    lane.addProperty("deviceId", Store.str(dev, "deviceId"));
                    lane.add("deviceName", dev.get("deviceName"));
                    JsonArray cameras = new JsonArray();
                    JsonArray robots = new JsonArray();
                    for (JsonObject eq : req.store().findAll("equipment", "deviceId", Store.str(dev, "deviceId"))) {
                        JsonObject e = new JsonObject();
                        e.addProperty("deviceId", Store.str(dev, "deviceId"));
                        e.addProperty("onlineOrNot", Store.str(eq, "onlineOrNot"));
                        if ("robot".equals(Store.str(eq, "kind"))) {
                            e.add("name", eq.get("name"));
                            robots.add(e);
                        } else {
                            e.add("ipAddress", eq.get("ipAddress"));
                            cameras.add(e);
                        }
                    }
                    lane.add("cameraList", cameras);
                    lane.add("unattendedRobotList", robots);
                    lanes.add(lane);
                }
                l.add("deviceEquipmentExhibitionVos", lanes);
                data.add(l);
            }
            return Envelope.MSG.ok(data);
        });

        // getSiteVehiclesBean {code,msg,total,rows:[SiteVehiclesBean]}: vehicles on site of the lot
        // that entered in [startDate, endDate], plate containing plateNo, newest first.
        bo.route("GET", "inout/inParking/in-parking-cars", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = records(req, "inParking", p, "enterTime");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows) {
                JsonObject v = listed(req, r, "inParkingId", "projectId", "parkingId", "plateNo", "deviceName",
                        "enterImagePath", "memberName", "chargeRuleId", "ruleName", "remark");
                v.add("enterDate", r.get("enterTime"));
                v.add("chargeRuleName", r.get("ruleName"));
                out.add(v);
            }
            return Envelope.page(out, p);
        });

        // getAccessRecordBean {code,msg,total,rows:[AccessRecordBean]}: finished entry/exit records
        // of the lot that left in the range (inOut=1), amounts as text.
        bo.route("GET", "inout/inOutParking/in-out", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : records(req, "inoutRecords", p, "outTime")) {
                JsonObject v = listed(req, r, "parkingId", "plateNo", "enterDeviceName", "enterTime", "enterImagePath",
                        "enterRemarks", "operatorIn", "outDeviceName", "outTime", "outImagePath", "outRemarks",
                        "operatorOut", "chargeRuleName", "memberName");
                v.addProperty("shouldPay", Store.str(r, "shouldPay"));
                v.addProperty("actualPay", Store.str(r, "actualPay"));
                v.addProperty("stayTime", Store.str(r, "stayTime"));
                out.add(v);
            }
            return Envelope.page(out, p);
        });

        // getOrderRecordBean {code,msg,total,rows:[OrderRecordBean]}: the lot's paid orders, paid in
        // the range.
        bo.route("GET", "charge/payOrder/list/complete", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : paid(records(req, "orders", p, "payTime"))) {
                r.addProperty("projectName", req.store().joined("projects", "projectId", r, "projectName", ""));
                out.add(r);
            }
            return Envelope.page(out, p);
        });

        // getManualRecordingBean {code,msg,total,rows:[ManualRecordingBean]}: manual gate operations
        // of the lot in the range (no plate filter: the app sends none).
        bo.route("GET", "inout/manual/list", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            return Envelope.page(records(req, "manualRecords", p, "operateTime"), p);
        });

        // getAppointmentRecordBean {code,msg,total,rows:[AppointmentRecordBean]}: the project's
        // reservations, plate containing plateNo, latest reservation time first.
        bo.route("GET", "beicai/reservation/searchList", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ParkingApi.ofUser(req, req.store().filter("reservations", p, "projectId"));
            rows = Store.like(rows, "plateNo", p.get("plateNo"));
            Store.newestFirst(rows, "reservationTime");
            return Envelope.page(rows, p);
        });

        // getTrafficFlowBean {code,msg,data:[TrafficFlowBean]}: entries and exits through the lane
        // (deviceId) on the day of businessDay, counted per two hours (startTime "00:00".."22:00").
        bo.route("GET", "report/traffic/trafficFlow", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            LocalDate day = date(p.get("businessDay"));
            String device = p.get("deviceId");
            if (day == null || device == null || device.isEmpty() || "null".equals(device)) {
                throw new Envelope.Fail("请选择通道和日期");
            }
            int[] count = new int[12];
            // One entry per record: a vehicle still on site is in inParking, a finished one in
            // inoutRecords (both may hold the same record while it leaves).
            Map<String, JsonObject> entries = new LinkedHashMap<>();
            for (JsonObject r : scoped(req, "inParking", p)) {
                if (Store.matches(r.get("deviceId"), device)) {
                    entries.put("in" + Store.str(r, "recordId"), r);
                }
            }
            for (JsonObject r : scoped(req, "inoutRecords", p)) {
                if (Store.matches(r.get("enterDeviceId"), device)) {
                    JsonObject e = new JsonObject();
                    e.add("enterTime", r.get("enterTime"));
                    entries.put("in" + Store.str(r, "recordId"), e);
                }
                if (Store.matches(r.get("outDeviceId"), device)) {
                    count(count, Store.str(r, "outTime"), day);
                }
            }
            for (JsonObject e : entries.values()) {
                count(count, Store.str(e, "enterTime"), day);
            }
            JsonArray data = new JsonArray();
            for (int i = 0; i < 12; i++) {
                JsonObject b = new JsonObject();
                b.addProperty("startTime", String.format("%02d:00", i * 2));
                b.addProperty("trafficNum", count[i]);
                data.add(b);
            }
            return Envelope.MSG.ok(data);
        });

        // getPatrolInspectionRecordBean {code,msg,total,rows:[PatrolInspectionRecordBean]}: the
        // project's patrol reports (with their comment, "" when none) whose inspectionTime lies in
        // rangeMap {"inspectionTime":[a,b]}.
        bo.route("GET", "call/inspection/list", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ParkingApi.ofUser(req, req.store().filter("inspections", p, "projectId"));
            String range = p.get("rangeMap");
            if (range != null && !range.isEmpty()) {
                JsonElement times = JsonParser.parseString(range).getAsJsonObject().get("inspectionTime");
                if (times != null && times.isJsonArray() && times.getAsJsonArray().size() == 2) {
                    rows = between(rows, "inspectionTime", times.getAsJsonArray().get(0).getAsString(),
                            times.getAsJsonArray().get(1).getAsString());
                }
            }
            Store.newestFirst(rows, "inspectionTime");
            return Envelope.page(rows, p);
        });

        // getBean {code,msg,data}: files a patrol report of the logged-in user.
        bo.route("POST", "call/inspection/", Envelope.MSG, req -> {
            JsonObject b = req.json();
            String projectId = Store.str(b, "projectId");
            JsonObject project = req.store().find("projects", "projectId", projectId);
            JsonObject row = new JsonObject();
            row.addProperty("projectId", Store.toInt(projectId, 0));
            row.add("projectName", project.get("projectName"));
            // The lot is stored as sent (name included), if it is one of the project's lots.
            JsonObject lot = req.store().find("parkings", "parkingId", Store.str(b, "parkingId"));
            if (lot != null && Store.matches(lot.get("projectId"), projectId)) {
                row.add("parkingId", lot.get("parkingId"));
                row.addProperty("parkingName", Store.str(b, "parkingName") != null ? Store.str(b, "parkingName") : Store.str(lot, "parkingName"));
            }
            for (String f : new String[]{"creatorName", "inspectionTime", "address", "inspectionContent"}) {
                row.addProperty(f, Store.str(b, f));
            }
            // A reviewer's comment; none yet.
            row.addProperty("comment", "");
            row.add("createUserId", req.user().get("userId"));
            row.addProperty("createTime", LocalDateTime.now().format(SentryApi.TIME));
            row.addProperty("delFlag", "0");
            return Envelope.MSG.ok(req.store().insert("inspections", "inspectionId", row), "保存成功");
        });
    }

    /* ------------------------------ helpers ------------------------------ */

    /** Rows of the table in the user's projects, filtered by projectId/parkingId when given. */
    private static List<JsonObject> scoped(Req req, String table, Map<String, String> p) {
        return ParkingApi.ofUser(req, req.store().filter(table, p, "projectId", "parkingId"));
    }

    /** A record list: scoped, plate containing plateNo, timeField in [startDate, endDate], newest first. */
    private static List<JsonObject> records(Req req, String table, Map<String, String> p, String timeField) {
        List<JsonObject> rows = Store.like(scoped(req, table, p), "plateNo", p.get("plateNo"));
        rows = between(rows, timeField, p.get("startDate"), p.get("endDate"));
        Store.newestFirst(rows, timeField);
        return rows;
    }

    private static List<JsonObject> paid(List<JsonObject> orders) {
        return Store.eq(orders, "payStatus", "1");
    }

    private static List<JsonObject> between(List<JsonObject> rows, String field, String from, String to) {
        LocalDateTime a = time(from);
        LocalDateTime b = time(to);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            LocalDateTime t = time(Store.str(r, field));
            if (t != null && (a == null || !t.isBefore(a)) && (b == null || !t.isAfter(b))) {
                out.add(r);
            } else if (t == null && a == null && b == null) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JsonObject> onDay(List<JsonObject> rows, String field, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            LocalDateTime t = time(Store.str(r, field));
            if (t != null && t.toLocalDate().equals(day)) {
                out.add(r);
            }
        }
        return out;
    }

    private static void count(int[] buckets, String when, LocalDate day) {
        LocalDateTime t = time(when);
        if (t != null && t.toLocalDate().equals(day)) {
            buckets[t.getHour() / 2]++;
        }
    }

    /** "2024-5-9", "2024-05-09" or "2024-05-09 10:00:00" (also without seconds); null if empty/bad. */
    static LocalDateTime time(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String[] dt = s.trim().split("\\s+");
        LocalDate d = date(dt[0]);
        if (d == null) {
            return null;
        }
        int[] hms = new int[3];
        if (dt.length > 1) {
            String[] parts = dt[1].split(":");
            for (int i = 0; i < Math.min(3, parts.length); i++) {
                hms[i] = Store.toInt(parts[i], 0);
            }
        }
        return d.atTime(hms[0], hms[1], hms[2]);
    }

    static LocalDate date(String s) {
        if (s == null) {
            return null;
        }
        String[] ymd = s.trim().split("\\s+")[0].split("-");
        if (ymd.length != 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : Math.round(e.getAsDouble());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The record's fields a vehicle list shows, with the kind of its charge rule and its lot and project names. */
    private static JsonObject listed(Req req, JsonObject record, String... fields) {
        JsonObject v = Store.pick(record, fields);
        v.addProperty("chargeTypeName", chargeTypeName(req, record));
        v.addProperty("parkingName", req.store().joined("parkings", "parkingId", record, "parkingName", ""));
        v.addProperty("projectName", req.store().joined("projects", "projectId", record, "projectName", ""));
        return v;
    }

    /** The kind of the record's charge rule (chargeType 1 月卡, 2 年卡, 3 hourly 临时车, 4 储值卡, else 免费). */
    private static String chargeTypeName(Req req, JsonObject record) {
        String type = req.store().joined("chargeRules", "chargeRuleId", record, "chargeType", "0");
        switch (type == null ? "" : type) {
            case "1":
                return "月卡";
            case "2":
                return "年卡";
            case "3":
                return "临时车";
            case "4":
                return "储值卡";
            default:
                return "免费";
        }
    }
}
