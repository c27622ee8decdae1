/*
 * Holds one entry shown by PublishedAdapter; the fee group name is read from the JSON key
 * chargeRuleName.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class CarportBean implements Serializable {

    //计费组名
    @SerializedName(value = "chargeRuleName")
    public String feeGroupName;
    public String projectName;
    public String parkingName;
    public int carportNum;
    // Declared as Object, so with Gson a JSON number arrives here as a Double.
    public Object publishNum;
    public String carsNum;
    public String createTime;

}
