/*
 * A general option for pick lists: one name, value and id, plus optional extras such as charge
 * type, validity settings, device details and time windows.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class SelectBean implements Serializable {

    // Gson fills name from whichever of name, sentryBoxName, projectName, parkingName or dictLabel
    // appears; if several appear, the last one read wins.
    @SerializedName(value = "name", alternate = {"sentryBoxName", "projectName", "parkingName", "dictLabel"})
    public String name;
    // value is read only from the key dictValue.
    @SerializedName(value = "dictValue")
    public String value;
    // The same alternate rule applies to id, and because it is an int, the chosen key must hold a
    // number.
    @SerializedName(value = "id", alternate = {"sentryBoxId", "projectId", "parkingId", "dictCode"})
    public int id;

    public String recycleFlag;

    public int validityWay;
    public int fixedDuration;
    public int belongOrganizationId;
    public String type;
    public String pid;
    public String stringId;
    public String chargeType;

    public String projectId2;

    public String deviceType;//设备类型
    public String equipmentSerialNumber;//设备编号

    public String startTime;
    public String endTime;
    public String fixedStartTime;
    public String fixedEndTime;

}
