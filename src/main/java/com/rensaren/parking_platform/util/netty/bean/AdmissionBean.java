/*
 * Public-field serializable holder for plate, time, image, charge-rule and member data, populated
 * by Gson through reflection.
 */
package com.rensaren.parking_platform.util.netty.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmissionBean implements Serializable {
    public String plate;
    public String enterTime;
    public String imagePath;
    public int chargeRuleId;
    public String chargeRuleName;
    public String ruleName;
    public String plateNo;
    public String sign;
    public String plateColor;
    public String entryTime;
    /**
     * Gson reads and writes this field under the JSON key memberName, not realName.
     */
    @SerializedName(value = "memberName")
    public String realName;
}
