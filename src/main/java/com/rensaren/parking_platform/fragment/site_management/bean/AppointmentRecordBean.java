/*
 * Describes one vehicle reservation: driver and vehicle details, one goods description and a list
 * of people riding along. Each nested class implements Serializable, so the nested beans do not
 * block Java serialization of the record.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;
import java.util.List;

public class AppointmentRecordBean implements Serializable {

    public String companyName;
    public String driverIdentityCard;
    public String driverName;
    public String driverPhone;
    /**
     * A single object, not a list, despite the plural name.
     */
    public GoodsInfosBean goodsInfos;
    public boolean invalidFlag;
    public String openId;
    public int parkingId;
    public String plateColor;
    public String plateNo;
    public int presentFlag;
    public int projectId;
    public int reservationId;
    public String reservationNo;
    public String reservationTime;
    public String submitTime;
    public String vehicleType;
    public String visitObjective;
    public List<RetinueInfosBean> retinueInfos;

    public static class GoodsInfosBean implements Serializable{

        /**
         * Typed as Object, so check its runtime type before use. Java serialization of the record
         * succeeds only if that value is serializable.
         */
        public Object goodsCertifies;
        public String goodsName;
        public String goodsOrigin;
        public String goodsPathway;
        public String goodsRegionId;
        public String goodsTypeId;
        public double goodsWeigh;
        public int goosId;
    }

    public static class RetinueInfosBean implements Serializable{

        public String createBy;
        public String createTime;
        public String delFlag;
        public String driverFlag;
        public ParamsBean params;
        public int reservationId;
        public int retinueId;
        public String retinueIdentityCard;
        public String retinueName;
        public String retinuePhone;

        public static class ParamsBean implements Serializable{
        }
    }
}
