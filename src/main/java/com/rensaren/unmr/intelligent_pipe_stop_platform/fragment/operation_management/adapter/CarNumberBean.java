/*
 * A Serializable record of one vehicle that Gson fills from JSON. It holds the plate, descriptive
 * details, owning member, project, parking lot and pass permission. CarNumberAdapter reads only
 * plateNo from it.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarNumberBean implements Serializable {

    public String annualInspectionTime;
    public String buyDay;
    public String carBrand;
    public String carColorJson;
    public String engine;
    public String plateNo;
    public String carModel;
    public String carFrame;
    public int carColor;
    public String licensePlateColor;
    public String remarks;

    public int isEdit;
    public String rfidNum;
    public String plateColor;
    public int passPermission;
    public int memberId;
    /**
     * Gson fills this field from the JSON key vehicleId, not from a key named id.
     */
    @SerializedName("vehicleId")
    public int id;
    public int parkingId;
    public int projectId;
    public String projectName;
    public String parkingName;
    public String memberName;
    public String passPermissionName;

    /**
     * Non-static inner classes, so every instance is tied to an enclosing CarNumberBean instance.
     * Each holds a value/desc pair.
     */
    public class CarColorBean implements Serializable {
        public int value;
        public String desc;
    }

    public class LicensePlateColorBean implements Serializable {
        public int value;
        public String desc;
    }

}
