/*
 * Holds a merchant's login reply as public fields, plus a list of fee-group entries, each in its
 * own nested object. Both levels implement Serializable, so the whole object can go through Java
 * serialization. Gson's SerializedName fills each entry's id from the JSON key id or from
 * feegroupId, whichever is present.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MerchantLoginBean implements Serializable {//后台登陆信息

    /**
     * merchantId : 商家ID
     * projectId : 项目ID
     * userWay : 车场使用方式
     * merchantName : 商家名称
     * projectName : 车场名称（项目名称）
     * feeGroupId : 车场绑定费率ID
     * balance : 余额
     * merchantFeegroupBos : [{"feegroupId":99,"projectId":87,"projectName":"测试车场","feegroupName":"周六、周日免费","userWay":"1001","validityWay":1,"startTime":"2020-07-15 00:00:00","endTime":"2020-12-13 23:59:59","fixedTime":6,"fixedStartTime":"00:00:00","fixedEndTime":"23:59:59","fixedDuration":"4000","freeAmount":1500,"recycleFlag":"0"}]
     */

    public int merchantId;
    public int projectId;
    public String userWay;
    public String merchantName;
    public String projectName;
    public int feeGroupId;
   public int balance;
    /**
     * Each element is a MerchantFeegroupBosBean; Gson leaves the field null when the JSON has no
     * such array.
     */
    public List<MerchantFeegroupBosBean> merchantFeegroupBos;

    /**
     * Implements Serializable itself, since Java serialization of the outer bean throws
     * NotSerializableException on any element that does not.
     */
    public static class MerchantFeegroupBosBean implements Serializable {
        /**
         * feegroupId : 99 ----------费率组ID
         * projectId : 87
         * projectName : 测试车场
         * feegroupName : 周六、周日免费
         * userWay : 1001
         * validityWay : 1
         * startTime : 2020-07-15 00:00:00
         * endTime : 2020-12-13 23:59:59
         * fixedTime : 6
         * fixedStartTime : 00:00:00
         * fixedEndTime : 23:59:59
         * fixedDuration : 4000
         * freeAmount : 1500
         * recycleFlag : 0
         */

        @SerializedName(value = "id",alternate = "feegroupId")
        public int id;
        public int projectId;
        public String projectName;
        public String feegroupName;
        public String userWay;
        public int validityWay;
        public String startTime;
        public String endTime;
        public int fixedTime;
        public String fixedStartTime;
        public String fixedEndTime;
        public int fixedDuration;
        public int freeAmount;
        public String recycleFlag;
    }
}
