/*
 * Gson-mapped option whose id, name and value are filled from whichever of several JSON key names
 * a reply uses, so differently shaped lists all parse into this one type.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectBean implements Serializable {

    /**
     * When parsing, any listed key fills id, and the last one read wins if several appear; when
     * writing, only "id" is used.
     */
    @SerializedName(value = "id", alternate = {"sentryBoxId", "projectId", "parkingId", "dictCode"})
    public int id;
    public String type;
    public int belongOrganizationId;
    public String equipmentSerialNumber;
    @SerializedName(value = "name", alternate = {"sentryBoxName", "projectName", "parkingName", "dictLabel"})
    public String name;

    public String deviceType;
    @SerializedName("dictValue")
    public String value;
    public String projectId2;

    public String recycleFlag;
    public String pid;
    public int validityWay;
    public String startTime,endTime;
    public int fixedDuration;//固定车位案例时长
    public String fixedStartTime,fixedEndTime;//智能案例固定车位
    public String chargeType,stringId;

}
