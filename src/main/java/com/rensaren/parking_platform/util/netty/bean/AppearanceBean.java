/*
 * Public-field serializable holder for parking, plate, timing, charge-rule, payment and order
 * data. Gson fills it by reflection and it has no logic, so a field stays at its default (null or
 * 0) when the JSON lacks that key.
 */
package com.rensaren.parking_platform.util.netty.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppearanceBean implements Serializable {

    public int parkingId;       //停车场ID
    public int projectId;       //项目ID
    public String plateNo;      //车牌
    public String plateColor;     //车牌颜色
    public String enterTime;     //入场时间
    public String outTime;      //出场时间
    public int chargeRuleId;     //收费规则id
    public String chargeRuleName;       //收费规则名称
    public String imagePath;        //入场图片地址
    public String remarks;      //备注

    public String qrCode;
    public String ruleName;
    /**
     * Gson reads and writes this field under the JSON key memberName.
     */
    @SerializedName(value = "memberName")
    public String realName;
    public String expireDate;
    public int deviceId;
    public String operator;
    public String sign;
    public int sentryBoxId;

    /** 应付金额*/
    public int payFee;

    public String orderNo;
    public String couponAmount;         //减免金额
    public int chargedAmount;           //应缴金额
    public String parkingName;            //车场名
    public String entryTime;        //入场时间(长)
    public String plate;
}
