/*
 * Stand-in (test code): the back office's merchant login (PathUrl.setMerchantLogin): a coupon
 * merchant's account (loginName/passWord of the seeded "merchants" table) may own one merchant per
 * project; login answers all of them with their project name and fee groups.
 */
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MerchantApi implements Api {

    @Override
    public void register(BackOffice bo) {
        // getMerchantLoginBeanBean {code,msg,data:[MerchantLoginBean]}; JSON {loginName, passWord}.
        // Sent without an operator's token (a merchant alone has none).
        bo.open("POST", "coupon/merchantinfo/merchantLogin", Envelope.MSG, req -> {
            JsonObject body = req.json();
            String loginName = Store.str(body, "loginName");
            String passWord = Store.str(body, "passWord");
            JsonArray data = new JsonArray();
            for (JsonObject m : req.store().findAll("merchants", "loginName", loginName)) {
                if (!passWord.equals(Store.str(m, "passWord"))) {
                    continue;
                }
                JsonObject out = Store.pick(m, "merchantId", "merchantName", "balance", "feeGroupId", "projectId", "userWay", "merchantFeegroupBos");
                out.addProperty("projectName", req.store().joined("projects", "projectId", m, "projectName", null));
                data.add(out);
            }
            if (data.size() == 0) {
                throw new Envelope.Fail("账号或密码错误");
            }
            return Envelope.MSG.ok(data, "登录成功");
        });
    }
}
