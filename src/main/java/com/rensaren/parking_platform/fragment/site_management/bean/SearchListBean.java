/*
 * Holds one vehicle search result: plate, member, charge rule, entry data, and ids of the site,
 * device, sentry box and record.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchListBean implements Serializable {

    public int chargeRuleId;
    public String chargeRuleName;
    public String chargedAmount;
    public String createBy;
    public String createTime;
    public String delFlag;
    public int deviceId;

    /**
     * Dates and times are strings, with enterTime, entryTime and inTime kept as separate fields.
     */
    public String expireDate;
    public String enterImagePath;
    public String enterTime;
    public String entryTime;
    /**
     * The JSON key memberName fills realName; renaming the field keeps that mapping.
     */
    @SerializedName("memberName")
    public String realName;
    public int id;
    public String imagePath;
    public String inParkingId;
    public String inTime;
    public String memberType;
    public String isOccupy;
    public String isSync;
    public int memberId;
    public String memo;
    public ParamsBean params;
    public int parkingId;
    public String plateColor;
    public String plateNo;
    public int projectId;
    /**
     * Long, unlike the int ids around it.
     */
    public long recordId;
    public String ruleName;
    public int sentryBoxId;
    public String sign;
    public String updateBy;
    public String updateTime;
    public String deviceName;

    public static class ParamsBean implements Serializable {
    }
}
