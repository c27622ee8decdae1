/*
 * Holds one vehicle warning entry: plate number and colour code, reason, forbidden type, project
 * and creator.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class VehicleWarningBean implements Serializable {

    public int projectId;
    public String projectName;
    public int creatorId;
    public String creatorName;
    public String createTime;
    public int forbiddenType;
    // Gson reads the JSON key warningVehicleId into id.
    @SerializedName(value = "warningVehicleId")
    public int id;
    public String warningReason;
    public String plateNo;
    public int plateColor;
}
