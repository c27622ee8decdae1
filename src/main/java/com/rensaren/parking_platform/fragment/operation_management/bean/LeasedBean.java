/*
 * Holds one leased carport record: lot, project, carport number, lease start and end, and publish
 * cycle.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class LeasedBean implements Serializable {

    // The JSON key memberName is read into ruleName, so this field holds the member's name.
    @SerializedName("memberName")
    public String ruleName;
    public String parkingName;
    public String endTime;
    public String projectName;
    public String startTime;
    public int publishCycle;
    public String carportNo;
}
