/*
 * Stand-in (test code): the back office's early-warning (blacklisted) vehicles of the operations
 * tab (PathUrl setVehicleWarning, setAddAlertVehicle, setRemove), kept in the warningVehicles
 * table; the project name is joined from projects.
 */
package backoffice;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WarningApi implements Api {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(BackOffice bo) {
        // getVehicleWarningBean {code,msg,total,rows:[VehicleWarningBean]}, newest first.
        bo.route("GET", "member/vehicle/warning", Envelope.ROWS, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = req.store().filter("warningVehicles", p, "projectId");
            rows = Store.like(rows, "plateNo", p.get("plateNo"));
            rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createTime")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows) {
                row.addProperty("projectName", req.store().joined("projects", "projectId", row, "projectName", ""));
                out.add(row);
            }
            return Envelope.page(out, p);
        });

        // JSON {projectId, forbiddenType, plateNo, warningReason?, creatorName} -> getBean {code,msg,data}
        bo.route("POST", "member/vehicle/warning", Envelope.MSG, req -> {
            JsonObject body = req.json();
            String plateNo = Store.str(body, "plateNo");
            String projectId = Store.str(body, "projectId");
            if (plateNo == null || plateNo.isEmpty()) {
                throw new Envelope.Fail("车牌号不能为空");
            }
            if (projectId == null || req.store().find("projects", "projectId", projectId) == null) {
                throw new Envelope.Fail("隶属项目不存在");
            }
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
            row.addProperty("createTime", LocalDateTime.now().format(TIME));
            req.store().insert("warningVehicles", "warningVehicleId", row);
            return Envelope.MSG.ok(null, "新增成功");
        });

        bo.route("DELETE", "member/vehicle/warning/{id}", Envelope.MSG, req -> {
            if (!req.store().delete("warningVehicles", "warningVehicleId", req.pathParams.get("id"))) {
                throw new Envelope.Fail("预警车辆不存在");
            }
            return Envelope.MSG.ok(null, "删除成功");
        });
    }
}
