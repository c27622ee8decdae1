/*
 * Stand-in (test code): the back office's "by role" lists the app loads at start
 * (PathUrl.setSubordinateItems, setParkingLot): projects and parking lots of the seeded tables that
 * the logged-in user's projectIds cover, filtered by the request's parameters.
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getSelectBean2 {code,msg,data:[SelectBean]}; the app sends closedParkingFlag and
        // optionally projectName (search).
        bo.route("GET", "parking/project/listByRole", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ofUser(req, req.store().filter("projects", p, "closedParkingFlag", "projectId"));
            rows = Store.like(rows, "projectName", p.get("projectName"));
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) {
                // SelectBean maps projectId and parkingId both to id: send only one of them.
                data.add(Store.pick(row, "projectId", "projectName"));
            }
            return Envelope.MSG.ok(data);
        });

        // getSelectBean2; the app sends projectId (the chosen project, -1 when none).
        bo.route("GET", "parking/parking/listByRole", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            List<JsonObject> rows = ofUser(req, req.store().filter("parkings", p, "projectId", "parkingId"));
            rows = Store.like(rows, "parkingName", p.get("parkingName"));
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) {
                data.add(Store.pick(row, "parkingId", "parkingName"));
            }
            return Envelope.MSG.ok(data);
        });
    }

    /** The rows whose projectId is one of the logged-in user's projectIds. */
    static List<JsonObject> ofUser(Req req, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Store.matches(req.user().get("projectIds"), Store.str(row, "projectId"))) {
                out.add(row);
            }
        }
        return out;
    }
}
