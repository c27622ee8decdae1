/*
 * Holds one dictionary entry with its label, value, type, sort order and status.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssociateColorBean implements Serializable {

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
     * The JSON key default is a Java keyword, so the annotation maps it onto defaultX. It is
     * separate from the string isDefault.
     */
    @SerializedName("default")
    public boolean defaultX;

    public static class ParamsBean implements Serializable {
    }
}
