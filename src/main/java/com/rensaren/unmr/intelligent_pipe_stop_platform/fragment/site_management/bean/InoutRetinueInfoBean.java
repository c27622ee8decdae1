/*
 * Holds one reservation's vehicle type, plate and plate color, with a list of ListBean entries.
 * Each entry carries a name, phone, identity card and driverFlag.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;
import java.util.List;

public class InoutRetinueInfoBean implements Serializable{

    public int reservationId;
    public String vehicleType;
    public String plateNo;
    public String plateColor;
    public List<ListBean> list;


    public static class ListBean implements Serializable {

        public int reservationId;
        public int retinueId;
        public String retinueName;
        public String retinuePhone;
        public String retinueIdentityCard;
        public String driverFlag;
        /**
         * ParamsBean has no fields but implements Serializable, so a ListBean with a non-null
         * params can still be serialized.
         */
        public ParamsBean params;


        public static class ParamsBean implements Serializable {
        }
    }
}
