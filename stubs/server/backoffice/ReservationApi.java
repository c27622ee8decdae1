/*
 * Stand-in (test code): the back office's vehicle reservations (预约) as the console's check-in
 * uses them (PathUrl.getInoutRetinueInfo, setUploadImage2): a reservation of the "reservations"
 * table by its number, with its retinue (retinueInfos: the people in the vehicle), and the
 * upload of each person's temperature and two code photos, stored on that person of the
 * reservation (uploaded files are served back under files/).
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class ReservationApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getInoutRetinueInfo {code,msg,data:InoutRetinueInfoBean}; unknown numbers (or those of
        // another operator's projects) answer the server's text.
        bo.route("GET", "beicai/reservation/getInoutRetinueInfo/{reservationNo}", Envelope.MSG, req -> {
            JsonObject r = req.store().find("reservations", "reservationNo", req.pathParams.get("reservationNo"));
            if (r == null || ParkingApi.ofUser(req, List.of(r)).isEmpty()) {
                throw new Envelope.Fail("预约单不存在");
            }
            JsonObject data = Store.pick(r, "reservationId", "plateNo", "plateColor", "vehicleType");
            JsonArray list = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("retinueInfos")) {
                JsonObject person = Store.pick(e.getAsJsonObject(), "retinueId", "reservationId", "driverFlag",
                        "retinueName", "retinuePhone", "retinueIdentityCard");
                person.add("params", new JsonObject());
                list.add(person);
            }
            data.add("list", list);
            return Envelope.MSG.ok(data);
        });

        // setUploadImage2: multipart reservationId, list[i].retinueId, list[i].temperature and the
        // files list[i].jiankangbao / list[i].xingchengma; sent without the token. The app reads
        // the whole reply as UploadImageBean {code,msg,data:{name,url}}.
        bo.open("POST", "beicai/image/uploadImage", Envelope.MSG, req -> {
            Map<String, String> p = req.params();
            JsonObject r = req.store().find("reservations", "reservationId", p.get("reservationId"));
            if (r == null) {
                throw new Envelope.Fail("预约单不存在");
            }
            JsonArray people = r.getAsJsonArray("retinueInfos");
            JsonObject data = null;
            for (int i = 0; p.containsKey("list[" + i + "].retinueId"); i++) {
                JsonObject person = null;
                for (JsonElement e : people) {
                    if (Store.matches(e.getAsJsonObject().get("retinueId"), p.get("list[" + i + "].retinueId"))) {
                        person = e.getAsJsonObject();
                    }
                }
                String temperature = p.get("list[" + i + "].temperature");
                if (temperature != null) {
                    person.addProperty("temperature", temperature);
                }
                for (Req.Upload f : req.files()) {
                    if (f.field.equals("list[" + i + "].jiankangbao") || f.field.equals("list[" + i + "].xingchengma")) {
                        person.addProperty(f.field.substring(f.field.indexOf('.') + 1), f.url);
                        data = new JsonObject();
                        data.addProperty("name", f.filename);
                        data.addProperty("url", f.url);
                    }
                }
            }
            JsonObject changes = new JsonObject();
            changes.add("retinueInfos", people);
            req.store().update("reservations", "reservationId", p.get("reservationId"), changes);
            return Envelope.MSG.ok(data, "上传成功");
        });
    }
}
