/*
 * Stand-in (test code): the back office's early-warning (blacklisted) vehicles of the operations
 * tab (PathUrl setVehicleWarning, setAddAlertVehicle, setRemove), kept in the warningVehicles
 * table; the project name is joined from projects.
 */
package backoffice;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public class WarningApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getVehicleWarningBean {code,msg,total,rows:[VehicleWarningBean]}, newest first.
        bo.route("GET", "member/vehicle/warning", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = req.store().filter("warningVehicles", p, "projectId");
            rows = Store.like(rows, "plateNo", p.get("plateNo"));
            Store.newestFirst(rows, "createTime");
            for (JsonObject row : rows) {
                row.addProperty("projectName", req.store().joined("projects", "projectId", row, "projectName", ""));
            }
            return Envelope.page(rows, p);
        });

        // JSON {projectId, forbiddenType, plateNo, warningReason?, creatorName} -> getBean {code,msg,data}
        bo.route("POST", "member/vehicle/warning", Envelope.MSG, req -> {
            JsonObject body = req.json();
            String plateNo = Store.str(body, "plateNo");
            String projectId = Store.str(body, "projectId");
            for (JsonObject row : req.store().findAll("warningVehicles", "projectId", projectId)) {
                if (plateNo.equals(Store.str(row, "plateNo"))) {
                    throw new Envelope.Fail("该车辆已是预警车辆");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("projectId", Integer.parseInt(projectId));
            row.addProperty("plateNo", plateNo);
            row.addProperty("plateColor", 1);
            row.addProperty("forbiddenType", Store.toInt(Store.str(body, "forbiddenType"), 0));
            row.addProperty("warningReason", body.has("warningReason") ? Store.str(body, "warningReason") : "");
            row.add("creatorId", req.user().get("userId"));
            String creator = Store.str(body, "creatorName");
            row.addProperty("creatorName", creator == null || creator.isEmpty() ? Store.str(req.user(), "nickName") : creator);
            row.addProperty("createTime", LocalDateTime.now().format(SentryApi.TIME));
            req.store().insert("warningVehicles", "warningVehicleId", row);
            return Envelope.MSG.ok(null, "新增成功");
        });

        bo.route("DELETE", "member/vehicle/warning/{id}", Envelope.MSG, req -> {
            req.store().delete("warningVehicles", "warningVehicleId", req.pathParams.get("id"));
            return Envelope.MSG.ok(null, "删除成功");
        });
    }
}
