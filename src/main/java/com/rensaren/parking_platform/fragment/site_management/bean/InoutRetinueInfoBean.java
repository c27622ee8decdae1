/*
 * Pairs one reservation's plate, color and vehicle type with the list of people travelling in it.
 * Each entry repeats the reservation id, and ParamsBean has no fields, so its content is not kept.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;
import java.util.List;

public class InoutRetinueInfoBean implements Serializable {

    public String plateColor;
    public String plateNo;
    public int reservationId;
    public String vehicleType;
    public List<ListBean> list;

    public static class ListBean implements Serializable{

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
