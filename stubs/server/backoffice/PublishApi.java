/*
 * Stand-in (test code): the back office's parking spaces published for rent and those already
 * leased (PathUrl setCarport list, setLeased, setIncreaseParkingSpaces), kept in the
 * carportPublishes and carportLeases tables; the billing group name is joined from chargeRules.
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public class PublishApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getCarportBean {code,msg,total,rows:[CarportBean]} of one lot, newest first.
        bo.route("GET", "member/publish/getListCarpostPublish", Envelope.ROWS, req -> {
            List<JsonObject> rows = ofLot(req, "carportPublishes", "createTime");
            for (JsonObject row : rows) {
                row.addProperty("chargeRuleName", req.store().joined("chargeRules", "chargeRuleId", row, "ruleName", ""));
            }
            return Envelope.page(rows, req.params());
        });

        // getLeasedBean {code,msg,total,rows:[LeasedBean]} of one lot, latest lease first.
        bo.route("GET", "member/publish/outList", Envelope.ROWS, req -> {
            List<JsonObject> rows = ofLot(req, "carportLeases", "startTime");
            for (JsonObject row : rows) {
                row.addProperty("parkingName", req.store().joined("parkings", "parkingId", row, "parkingName", ""));
                row.addProperty("projectName", req.store().joined("projects", "projectId", row, "projectName", ""));
            }
            return Envelope.page(rows, req.params());
        });

        // Multipart from the app's own OkHttpClient, which sends no token: fields projectId,
        // parkingId, projectName, parkingName, carportNum, chargeRuleId, carportNo?, carportNature?,
        // expireDate? and the photos as parts "file". getBean3 reads {code,msg,total,rows}.
        bo.open("POST", "member/publish/add", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            JsonObject parking = req.store().find("parkings", "parkingId", p.get("parkingId"));
            int count = Store.toInt(p.get("carportNum"), 0);
            if (count <= 0) {
                throw new Envelope.Fail("车位数必须为正整数");
            }
            JsonObject rule = req.store().find("chargeRules", "chargeRuleId", p.get("chargeRuleId"));
            JsonArray images = new JsonArray();
            for (Req.Upload u : req.files()) {
                images.add(u.url);
            }
            JsonObject row = new JsonObject();
            row.add("projectId", parking.get("projectId"));
            row.add("parkingId", parking.get("parkingId"));
            JsonObject project = req.store().find("projects", "projectId", p.get("projectId"));
            row.addProperty("projectName", Store.str(project, "projectName"));
            row.addProperty("parkingName", Store.str(parking, "parkingName"));
            row.addProperty("carportNum", count);
            row.addProperty("publishNum", count);
            row.addProperty("carsNum", "0");
            row.add("chargeRuleId", rule.get("chargeRuleId"));
            row.addProperty("carportNo", p.getOrDefault("carportNo", ""));
            row.addProperty("carportNature", p.getOrDefault("carportNature", ""));
            row.addProperty("expireDate", p.getOrDefault("expireDate", ""));
            row.add("images", images);
            row.addProperty("createTime", LocalDateTime.now().format(SentryApi.TIME));
            return Envelope.ROWS.ok(req.store().insert("carportPublishes", "publishId", row), "发布成功");
        });
    }

    /** The table's rows of the asked project and lot, latest timeField first. */
    private static List<JsonObject> ofLot(Req req, String table, String timeField) throws IOException {
        List<JsonObject> rows = req.store().filter(table, req.params(), "projectId", "parkingId");
        Store.newestFirst(rows, timeField);
        return rows;
    }
}
