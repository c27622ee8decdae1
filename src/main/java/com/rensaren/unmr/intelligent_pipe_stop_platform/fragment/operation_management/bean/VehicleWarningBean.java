/*
 * Serializable record of one vehicle warning, with plate, project, creator and reason fields; Gson
 * reads its id from the JSON key warningVehicleId.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleWarningBean implements Serializable {

    public int plateColor;
    public String projectName;
    public String plateNo;
    public String createTime;
    @SerializedName("warningVehicleId")
    public int id;
    public int creatorId;
    public String warningReason;
    public int forbiddenType;
    public String creatorName;
    public int projectId;
}
