/*
 * Stand-in (test code): the back office's "by role" lists the app loads at start
 * (PathUrl.setSubordinateItems, setParkingLot): projects and parking lots of the seeded tables that
 * the logged-in user's projectIds cover, filtered by the request's parameters.
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getSelectBean2 {code,msg,data:[SelectBean]}; the app sends closedParkingFlag and
        // optionally projectName (search).
        bo.route("GET", "parking/project/listByRole", Envelope.MSG, req ->
                byRole(req, "projects", "projectId", "projectName", "closedParkingFlag"));

        // getSelectBean2; the app sends projectId (the chosen project, -1 when none).
        bo.route("GET", "parking/parking/listByRole", Envelope.MSG, req ->
                byRole(req, "parkings", "parkingId", "parkingName", "projectId"));
    }

    /**
     * The user's rows of the table whose filter field and id equal the request's (when given) and
     * whose name contains the request's, each as {id, name}: SelectBean maps projectId and
     * parkingId both to id, so only one of them is sent.
     */
    private static JsonObject byRole(Req req, String table, String id, String name, String filter) throws IOException {
        Map<String, String> p = req.params();
        List<JsonObject> rows = Store.like(ofUser(req, req.store().filter(table, p, filter, id)), name, p.get(name));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(Store.pick(row, id, name));
        }
        return Envelope.MSG.ok(data);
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
