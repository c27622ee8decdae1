/*
 * Stand-in (test code) for the back office's mobile sentry box API (MobileSentryBoxActivity,
 * MobileSentryBoxUtils, QueryFragment): the lot / sentry box / lane / billing rule lists, the
 * plate-colour dictionary, the lane camera's snapshot, manual entry and exit, the barrier, the
 * plate look-up with its fee, cash payment and the free-plate recognition of a photo. Entries and
 * exits are kept in the tables inParking and inoutRecords, payments in orders and cashReceipts,
 * barrier commands and manual entries/exits in manualRecords. As the real back office does when
 * its cameras and gates report, it publishes on the lane's MQTT topic
 * {projectId}-{parkingId}-{sentryBoxId}-{deviceId}: 201 vehicle entered, 202 vehicle leaving,
 * 203 paid. Fees are in cents, computed from the entry time and the hourly rule's (chargeType 3)
 * freeMinutes, firstHourFee, hourFee and dayMaxCharge.
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class SentryApi implements Api {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(BackOffice bo) {
        // getSentryBoxBean {code,msg,total,rows}; the app sends projectId and parkingId.
        bo.route("GET", "parking/sentryBox/list", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ParkingApi.ofUser(req, req.store().filter("sentryBoxes", p, "projectId", "parkingId", "sentryBoxId"));
            for (JsonObject row : rows) {
                row.addProperty("parkingName", req.store().joined("parkings", "parkingId", row, "parkingName", null));
            }
            return Envelope.page(rows, p);
        });

        // getPassagewayBean; the app sends projectId, parkingId and sentryBoxId.
        bo.route("GET", "parking/device/getList", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ParkingApi.ofUser(req, req.store().filter("devices", p, "projectId", "parkingId", "sentryBoxId", "deviceType"));
            for (JsonObject row : rows) {
                row.addProperty("sentryBoxName", req.store().joined("sentryBoxes", "sentryBoxId", row, "sentryBoxName", null));
            }
            return Envelope.page(rows, p);
        });

        // getBillingGroupNameBean; the app sends projectId and parkingId.
        bo.route("GET", "parking/rule/list", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            return Envelope.page(ParkingApi.ofUser(req, req.store().filter("chargeRules", p, "projectId", "parkingId", "chargeType")), p);
        });

        // getAssociateColorListBean {code,msg,data:[dict rows]}, in dictSort order.
        bo.route("GET", "system/dict/data/type/{dictType}", Envelope.MSG, req -> {
            List<JsonObject> rows = req.store().findAll("dictData", "dictType", req.pathParams.get("dictType"));
            rows.sort((a, b) -> Integer.compare(a.get("dictSort").getAsInt(), b.get("dictSort").getAsInt()));
            JsonArray data = new JsonArray();
            rows.forEach(data::add);
            return Envelope.MSG.ok(data);
        });

        // getBean5 {result,message,data:{customerServicePhone}}.
        bo.route("GET", "roadparking/road/getRoadTicketPhone", Envelope.RESULT, req -> {
            return Envelope.RESULT.ok(Store.pick(req.store().rows("serviceInfo").get(0), "customerServicePhone"));
        });

        // The lane camera takes a picture: {code,msg,data:{imgUrl}}; the picture is served below.
        bo.route("GET", "parking/command/screenshot", Envelope.MSG, req -> {
            JsonObject device = device(req, req.param("deviceId"));
            JsonObject data = new JsonObject();
            data.addProperty("imgUrl", req.backOffice().baseUrl() + "parking/command/snapshot/" + Store.str(device, "deviceId") + ".png");
            return Envelope.MSG.ok(data);
        });
        bo.open("GET", "parking/command/snapshot/{file}", Envelope.RAW, req -> {
            JsonObject device = req.store().find("devices", "deviceId", req.pathParams.get("file").replace(".png", ""));
            return device == null ? BackOffice.Reply.text(404, "Not Found") : new BackOffice.Reply(200, "image/png", snapshot(device));
        });

        // getBean2 {code,msg,data}: the vehicle is on site; 201 on the lane's topic.
        bo.route("POST", "inout/manual/enterParking", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject device = device(req, p.get("deviceId"));
            String plateNo = plate(p);
            if (!onSite(req, Store.str(device, "parkingId"), plateNo).isEmpty()) {
                throw new Envelope.Fail("该车辆已在场内");
            }
            JsonObject rule = defaultRule(req, Store.str(device, "parkingId"));
            String now = LocalDateTime.now().format(TIME);
            long recordId = Math.max(req.store().nextId("inParking", "recordId"), req.store().nextId("inoutRecords", "recordId"));
            JsonObject row = new JsonObject();
            row.addProperty("inParkingId", req.store().nextId("inParking", "inParkingId"));
            row.addProperty("recordId", recordId);
            copyLane(device, row);
            row.addProperty("deviceName", Store.str(device, "deviceName"));
            row.addProperty("plateNo", plateNo);
            row.addProperty("plateColor", p.getOrDefault("plateColor", "1"));
            row.addProperty("enterTime", now);
            row.addProperty("chargeRuleId", rule == null ? 0 : rule.get("chargeRuleId").getAsInt());
            row.addProperty("ruleName", Store.str(rule, "ruleName"));
            row.addProperty("memberName", "");
            row.addProperty("enterImagePath", "");
            row.addProperty("sign", "手动入场");
            row.addProperty("remark", p.getOrDefault("remark", ""));
            row.addProperty("operator", p.getOrDefault("operator", ""));
            req.store().insert("inParking", "inParkingId", row);
            manualRecord(req, device, "手动入场", plateNo, row.get("plateColor").getAsString(), row.get("remark").getAsString(), p.get("operator"), now);

            JsonObject data = Store.pick(row, "plateNo", "plateColor", "enterTime", "chargeRuleId", "ruleName", "memberName", "sign", "remark");
            data.addProperty("chargeRuleName", Store.str(rule, "ruleName"));
            data.addProperty("imagePath", req.backOffice().baseUrl() + "parking/command/snapshot/" + Store.str(device, "deviceId") + ".png");
            publish(req, device, 201, data);
            return Envelope.MSG.ok(null, "入场成功");
        });

        // getBean2: the vehicle leaves with its fee due; 202 on the lane's topic.
        bo.route("POST", "inout/manual/leaveParking", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject device = device(req, p.get("deviceId"));
            String plateNo = plate(p);
            List<JsonObject> in = onSite(req, Store.str(device, "parkingId"), plateNo);
            JsonObject entry = in.isEmpty() ? null : in.get(0);
            JsonObject rule = entry == null ? defaultRule(req, Store.str(device, "parkingId"))
                    : req.store().find("chargeRules", "chargeRuleId", Store.str(entry, "chargeRuleId"));
            LocalDateTime out = LocalDateTime.now();
            int fee = entry == null ? 0 : fee(rule, Store.str(entry, "enterTime"), out);
            long recordId = entry != null ? entry.get("recordId").getAsLong()
                    : Math.max(req.store().nextId("inParking", "recordId"), req.store().nextId("inoutRecords", "recordId"));
            JsonObject rec = new JsonObject();
            rec.addProperty("recordId", recordId);
            rec.addProperty("projectId", device.get("projectId").getAsInt());
            rec.addProperty("parkingId", device.get("parkingId").getAsInt());
            rec.addProperty("plateNo", plateNo);
            rec.addProperty("plateColor", entry == null ? p.getOrDefault("plateColor", "1") : Store.str(entry, "plateColor"));
            rec.addProperty("enterDeviceId", entry == null ? 0 : entry.get("deviceId").getAsInt());
            rec.addProperty("enterDeviceName", entry == null ? "" : Store.str(entry, "deviceName"));
            rec.addProperty("enterTime", entry == null ? "" : Store.str(entry, "enterTime"));
            rec.addProperty("enterImagePath", entry == null ? "" : Store.str(entry, "enterImagePath"));
            rec.addProperty("enterRemarks", entry == null ? "" : Store.str(entry, "remark"));
            rec.addProperty("operatorIn", entry == null ? "" : Store.str(entry, "operator"));
            rec.addProperty("outSentryBoxId", device.get("sentryBoxId").getAsInt());
            rec.addProperty("outDeviceId", device.get("deviceId").getAsInt());
            rec.addProperty("outDeviceName", Store.str(device, "deviceName"));
            rec.addProperty("outTime", out.format(TIME));
            rec.addProperty("outImagePath", "");
            rec.addProperty("outRemarks", p.getOrDefault("remark", ""));
            rec.addProperty("operatorOut", p.getOrDefault("operator", ""));
            rec.addProperty("chargeRuleId", rule == null ? 0 : rule.get("chargeRuleId").getAsInt());
            rec.addProperty("chargeRuleName", Store.str(rule, "ruleName"));
            rec.addProperty("memberName", entry == null ? "" : Store.str(entry, "memberName"));
            rec.addProperty("stayTime", entry == null ? 0 : minutes(Store.str(entry, "enterTime"), out));
            rec.addProperty("shouldPay", fee);
            rec.addProperty("actualPay", 0);
            rec.addProperty("payStatus", fee > 0 ? "0" : "1");
            req.store().insert("inoutRecords", "recordId", rec);
            if (entry != null) {
                req.store().delete("inParking", "inParkingId", Store.str(entry, "inParkingId"));
            }
            manualRecord(req, device, "手动出场", plateNo, rec.get("plateColor").getAsString(), rec.get("outRemarks").getAsString(), p.get("operator"), out.format(TIME));

            JsonObject data = new JsonObject();
            copyLane(device, data);
            data.addProperty("plateNo", plateNo);
            data.addProperty("plateColor", rec.get("plateColor").getAsString());
            data.addProperty("enterTime", rec.get("enterTime").getAsString());
            data.addProperty("outTime", rec.get("outTime").getAsString());
            data.addProperty("chargeRuleId", rec.get("chargeRuleId").getAsInt());
            data.addProperty("chargeRuleName", Store.str(rule, "ruleName"));
            data.addProperty("ruleName", Store.str(rule, "ruleName"));
            data.addProperty("memberName", rec.get("memberName").getAsString());
            data.addProperty("remarks", rec.get("outRemarks").getAsString());
            data.addProperty("imagePath", rec.get("enterImagePath").getAsString());
            data.addProperty("sign", "手动出场");
            data.addProperty("chargedAmount", fee);
            data.addProperty("parkingName", req.store().joined("parkings", "parkingId", device, "parkingName", null));
            publish(req, device, 202, data);
            return Envelope.MSG.ok(null, "出场成功");
        });

        // getBean2: the gate opens or closes; both are kept as manual records.
        bo.route("POST", "inout/manual/openGate", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject device = device(req, p.get("deviceId"));
            JsonObject row = manualRecord(req, device, "手动开闸", "", "", p.getOrDefault("remarks", p.getOrDefault("reasonName", "")),
                    p.get("operator"), LocalDateTime.now().format(TIME));
            req.store().update("manualRecords", "id", row.get("id").getAsLong(), reason(p));
            return Envelope.MSG.ok(null, Store.str(device, "deviceName") + "开闸成功");
        });
        bo.route("POST", "inout/manual/closeGate", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject device = device(req, p.get("deviceId"));
            manualRecord(req, device, "手动关闸", "", "", "", p.get("operator"), LocalDateTime.now().format(TIME));
            return Envelope.MSG.ok(null, Store.str(device, "deviceName") + "关闸成功");
        });

        // getSearchListBean: vehicles on site in the lot whose plate contains plateNo.
        bo.route("GET", "inout/inParking/list", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ParkingApi.ofUser(req, req.store().filter("inParking", p, "projectId", "parkingId"));
            rows = Store.like(rows, "plateNo", p.get("plateNo"));
            for (JsonObject row : rows) {
                row.addProperty("id", row.get("inParkingId").getAsLong());
            }
            return Envelope.page(rows, p);
        });

        // getFeeBean {code,msg,data:{amount,outTime,...}}: the fee if the vehicle left now.
        bo.route("POST", "charge/pay/getFee", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject entry = onSite(req, p.get("parkingId"), plate(p)).get(0);
            JsonObject rule = req.store().find("chargeRules", "chargeRuleId", Store.str(entry, "chargeRuleId"));
            LocalDateTime out = LocalDateTime.now();
            JsonObject data = new JsonObject();
            data.addProperty("amount", fee(rule, Store.str(entry, "enterTime"), out));
            data.addProperty("outTime", out.format(TIME));
            data.addProperty("plate", Store.str(entry, "plateNo"));
            data.addProperty("color", Store.str(entry, "plateColor"));
            data.addProperty("payUseEnum", p.getOrDefault("payUseEnum", "PARK_PREPAID"));
            data.addProperty("recordId", entry.get("recordId").getAsLong());
            return Envelope.MSG.ok(data);
        });

        // getBean2: cash for the leaving vehicle (the app's AppearanceBean as the body); 203 on
        // the lane's topic with payFee.
        bo.route("POST", "charge/pay/cashPay", Envelope.MSG, req -> {
            JsonObject bean = req.json();
            String plateNo = Store.str(bean, "plateNo");
            if (plateNo == null || plateNo.isEmpty() || !bean.has("deviceId") || bean.get("deviceId").getAsInt() == 0) {
                throw new Envelope.Fail("暂无车辆信息");
            }
            JsonObject device = device(req, Store.str(bean, "deviceId"));
            JsonObject rec = null;
            for (JsonObject r : Store.eq(Store.eq(req.store().rows("inoutRecords"), "parkingId", Store.str(device, "parkingId")), "plateNo", plateNo)) {
                if ("0".equals(Store.str(r, "payStatus"))) {
                    rec = r;
                }
            }
            if (rec == null) {
                throw new Envelope.Fail("该车辆没有待缴费用");
            }
            int amount = rec.get("shouldPay").getAsInt();
            String now = LocalDateTime.now().format(TIME);
            String operator = Store.str(bean, "operator");
            JsonObject paid = new JsonObject();
            paid.addProperty("actualPay", amount);
            paid.addProperty("payStatus", "1");
            req.store().update("inoutRecords", "recordId", rec.get("recordId").getAsLong(), paid);

            String orderNo = "P" + now.replaceAll("[^0-9]", "") + String.format("%04d", rec.get("recordId").getAsLong());
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("recordId", rec.get("recordId").getAsLong());
            order.addProperty("projectId", rec.get("projectId").getAsInt());
            order.addProperty("parkingId", rec.get("parkingId").getAsInt());
            order.addProperty("deviceId", device.get("deviceId").getAsInt());
            order.addProperty("plateNo", plateNo);
            order.addProperty("plateColor", Store.str(rec, "plateColor"));
            order.addProperty("enterTime", Store.str(rec, "enterTime"));
            order.addProperty("outTime", Store.str(rec, "outTime"));
            order.addProperty("stayTime", rec.get("stayTime").getAsInt());
            order.addProperty("chargeRuleId", rec.get("chargeRuleId").getAsInt());
            order.addProperty("ruleName", Store.str(rec, "chargeRuleName"));
            order.addProperty("driverName", Store.str(rec, "memberName"));
            order.addProperty("fee", amount);
            order.addProperty("shouldFee", amount);
            order.addProperty("couponFee", 0);
            order.addProperty("actualFee", amount);
            order.addProperty("payWay", "3");
            order.addProperty("payUse", "PARK_PAY");
            order.addProperty("payStatus", "1");
            order.addProperty("payTime", now);
            order.addProperty("createTime", now);
            order.addProperty("operator", operator);
            req.store().insert("orders", null, order);

            JsonObject receipt = new JsonObject();
            receipt.addProperty("id", req.store().nextId("cashReceipts", "id"));
            receipt.add("userId", req.user().get("userId"));
            receipt.addProperty("parkingId", rec.get("parkingId").getAsInt());
            receipt.addProperty("plateNo", plateNo);
            receipt.addProperty("amount", amount);
            receipt.addProperty("payTime", now);
            receipt.addProperty("settled", false);
            req.store().insert("cashReceipts", "id", receipt);

            JsonObject data = new JsonObject();
            copyLane(device, data);
            data.addProperty("plateNo", plateNo);
            data.addProperty("orderNo", orderNo);
            data.addProperty("payFee", amount);
            data.addProperty("chargedAmount", amount);
            publish(req, device, 203, data);
            return Envelope.MSG.ok(null, "收款成功");
        });

        // getBean {code,msg,data:{plateNo,color}}: the plate is the text of a QR code in the photo.
        bo.route("POST", "roadparking/ocr/freePlateRecognition", Envelope.MSG, req -> {
            BufferedImage image = ImageIO.read(req.files().get(0).path.toFile());
            if (image == null) {
                throw new Envelope.Fail("图片格式错误");
            }
            int w = image.getWidth();
            int h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            String text;
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            } catch (NotFoundException e) {
                throw new Envelope.Fail("未识别到车牌");
            }
            JsonObject data = new JsonObject();
            data.addProperty("plateNo", text.trim().toUpperCase());
            data.addProperty("color", "");
            return Envelope.MSG.ok(data);
        });
    }

    /* ------------------------------ helpers ------------------------------ */

    /** The device (lane) of the request. */
    static JsonObject device(Req req, String deviceId) {
        return req.store().find("devices", "deviceId", deviceId);
    }

    static String plate(Map<String, String> p) {
        return p.get("plateNo").trim().toUpperCase();
    }

    static List<JsonObject> onSite(Req req, String parkingId, String plateNo) {
        return Store.eq(Store.eq(req.store().rows("inParking"), "parkingId", parkingId), "plateNo", plateNo);
    }

    static JsonObject defaultRule(Req req, String parkingId) {
        List<JsonObject> rules = req.store().findAll("chargeRules", "parkingId", parkingId);
        for (JsonObject r : rules) {
            if ("1".equals(Store.str(r, "defaultRule"))) {
                return r;
            }
        }
        return rules.isEmpty() ? null : rules.get(0);
    }

    static void copyLane(JsonObject device, JsonObject to) {
        for (String f : new String[]{"projectId", "parkingId", "sentryBoxId", "deviceId"}) {
            to.addProperty(f, device.get(f).getAsInt());
        }
    }

    static long minutes(String enterTime, LocalDateTime out) {
        if (enterTime == null || enterTime.isEmpty()) {
            return 0;
        }
        return Math.max(0, Duration.between(LocalDateTime.parse(enterTime, TIME), out).toMinutes());
    }

    /**
     * Cents due for a stay under an hourly rule (chargeType 3; other rules owe nothing here):
     * nothing within freeMinutes, else firstHourFee for the first started hour and hourFee for
     * each further one, at most dayMaxCharge per started 24 hours.
     */
    static int fee(JsonObject rule, String enterTime, LocalDateTime out) {
        if (rule == null || !"3".equals(Store.str(rule, "chargeType"))) {
            return 0;
        }
        long minutes = minutes(enterTime, out);
        int free = intOf(rule, "freeMinutes");
        if (minutes <= free) {
            return 0;
        }
        int first = intOf(rule, "firstHourFee");
        int hour = intOf(rule, "hourFee");
        int dayMax = intOf(rule, "dayMaxCharge");
        long days = minutes / 1440;
        long rest = minutes % 1440;
        long hours = (rest + 59) / 60;
        long restFee = hours == 0 ? 0 : first + (hours - 1) * hour;
        long dayFee = days == 0 ? 0 : first + 23L * hour;
        if (dayMax > 0) {
            restFee = Math.min(restFee, dayMax);
            dayFee = Math.min(dayFee, dayMax);
        }
        return (int) (days * dayFee + restFee);
    }

    private static int intOf(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    private static JsonObject reason(Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("reasonId", Store.toInt(p.get("reasonId"), 0));
        r.addProperty("reasonName", p.getOrDefault("reasonName", ""));
        return r;
    }

    static JsonObject manualRecord(Req req, JsonObject device, String type, String plateNo, String plateColor, String remark, String operator, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("id", req.store().nextId("manualRecords", "id"));
        copyLane(device, row);
        row.addProperty("deviceName", Store.str(device, "deviceName"));
        row.addProperty("recordType", type);
        row.addProperty("plateNo", plateNo);
        row.addProperty("plateColor", plateColor);
        row.addProperty("reasonId", 0);
        row.addProperty("reasonName", "");
        row.addProperty("remark", remark == null ? "" : remark);
        row.addProperty("operator", operator == null ? "" : operator);
        row.addProperty("operateTime", time);
        return req.store().insert("manualRecords", "id", row);
    }

    static void publish(Req req, JsonObject device, int code, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.add("data", data);
        req.backOffice().publish(Store.str(device, "projectId") + "-" + Store.str(device, "parkingId") + "-"
                + Store.str(device, "sentryBoxId") + "-" + Store.str(device, "deviceId"), msg);
    }

    /** The camera's picture: a plain image with the lane's code, as PNG. */
    static byte[] snapshot(JsonObject device) throws java.io.IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(40, 60, 90));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.drawString(String.valueOf(Store.str(device, "equipmentSerialNumber")), 10, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
