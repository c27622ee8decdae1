/*
 * Holds one search result as public fields, combining parking, device, plate, entry time, member
 * and charge rule data.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class SearchListBean implements Serializable {

    public int sentryBoxId;
    public String memo;
    public ParamsBean params;
    public int parkingId;
    public int deviceId;
    public String deviceName;
    public String imagePath;
    public String enterImagePath;
    public int projectId;
    public String plateNo;
    public String plateColor;
    /**
     * enterTime, entryTime and inTime are three separate String fields, and nothing in this class
     * links their values.
     */
    public String enterTime;
    public int id;
    public String inParkingId;
    public String expireDate;
    public String memberType;
    public String chargeRuleName;
    public String delFlag;
    public String createBy;
    public long recordId;
    public int memberId;
    public String createTime;
    public String sign;
    public String updateBy;
    public String realName;
    public String chargedAmount;
    public String entryTime;
    public int chargeRuleId;
    public String isSync;
    public String isOccupy;
    public String inTime;
    public String updateTime;
    public String ruleName;

    /**
     * ParamsBean is Serializable so that a result with non-null params can be serialized.
     */
    public static class ParamsBean implements Serializable {
    }
}
