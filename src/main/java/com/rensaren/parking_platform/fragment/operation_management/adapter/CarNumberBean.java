/*
 * Vehicle record that Gson maps from JSON, with the JSON key "vehicleId" landing in id while the
 * other fields use their own names. It is Serializable, as are its two inner desc/value pairs for
 * colours.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarNumberBean implements Serializable {
    /**
     * Only this field is renamed; without the annotation Gson would look for an "id" key.
     */
    @SerializedName("vehicleId")
    public int id;         //车辆id
    public int memberId;        //车主id
    public int projectId;      //项目Id
    public int parkingId;       //车场Id
    public String rfidNum;      //RFID号
    public String plateNo;      //车牌号
    public int carColor;        //车身颜色
    public String carColorJson;
    public String plateColor;       //车牌颜色
    public String licensePlateColor;
    public String carBrand;         //品牌
    public String carModel;         //车辆型号
    public String carFrame;         //车架号
    public String engine;           //发动机号
    public String buyDay;           //购买日期
    public String annualInspectionTime; //年检时间
    public int passPermission;      //通行权限
    public String passPermissionName;
    public String remarks;          //备注
    public int isEdit;
    public String projectName;
    public String memberName;
    public String parkingName;

    /**
     * Non-static inner classes, each pairing a display text with an int code.
     */
    public class LicensePlateColorBean implements Serializable{
        public String desc;
        public int value;
    }

    public class CarColorBean implements Serializable{
        public String desc;
        public int value;
    }
}
