/*
 * Serializable model of version data for several apps. Gson reads the top-level app URL and
 * remarks text from the keys appUrl and remarks. An int state sits beside five groups of per-app
 * entries, two single and three lists, each with a type id, type name, int version and appUrl.
 * Some entry types add a sign or their own state and desc.
 */
package com.rensaren.parking_platform.fragment.my_rights.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpDateBean implements Serializable {

    /**
     * Gson fills app_url from the JSON key appUrl; without the annotation it would look for a key
     * named app_url.
     */
    @SerializedName("appUrl")
    public String app_url;
    public CycMerchantsBean cycMerchants;
    /**
     * Remarks text lands in the field named desc.
     */
    @SerializedName("remarks")
    public String desc;
    public IntelligentParkingBean intelligentParking;
    public int state;
    /**
     * Gson leaves a list null when its key is absent, so readers must expect null, not only an
     * empty list.
     */
    public List<ParkingPlatformBean> parkingPlatform;
    public List<CycBean> cyc;
    public List<UnmrBean> unmr;

    public static class IntelligentParkingBean implements Serializable {
        public String typeId;
        public String typeName;
        public int version;
        public String appUrl;
    }

    public static class CycMerchantsBean implements Serializable {
        public String typeId;
        public String typeName;
        public int version;
        public String appUrl;
        public int sign;
    }

    public static class ParkingPlatformBean implements Serializable {
        public String typeId;
        public String typeName;
        public int version;
        public int state;
        public String desc;
        public String appUrl;
    }

    public static class CycBean implements Serializable{
        public String typeId;
        public String typeName;
        public int version;
        public int sign;
        public String appUrl;
    }

    public static class UnmrBean implements Serializable{
        public String typeId;
        public String typeName;
        public int version;
        public int sign;
        public String appUrl;
    }
}
