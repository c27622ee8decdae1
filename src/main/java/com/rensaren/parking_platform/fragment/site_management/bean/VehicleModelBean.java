/*
 * Holds one dictionary entry, field for field the same as AssociateColorBean.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleModelBean implements Serializable {

    public String createBy;
    public String createTime;
    public String dictLabel;
    public String dictType;
    public String dictValue;
    public String isDefault;
    public String listClass;
    public String status;
    public int dictCode;
    public int dictSort;
    public ParamsBean params;
    /**
     * Maps the JSON key default, a Java keyword, onto defaultX; isDefault is a separate string.
     */
    @SerializedName("default")
    public boolean defaultX;

    public static class ParamsBean implements Serializable{
    }
}
