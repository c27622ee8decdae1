/*
 * Describes one parking payment order: fees, pay status and way, times, plate, and the project and
 * parking it belongs to.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class OrderRecordBean implements Serializable{

    /**
     * Fee amounts are ints here, holding whole units only.
     */
    public int actualFee;
    public int chargeRuleId;
    public int couponFee;
    public String createTime;
    public String delFlag;
    public int deviceId;
    public String enterTime;
    public int fee;
    public String isSync;
    public String openid;
    public String orderId;
    public String orderNo;
    public String outTime;
    public ParamsBean params;
    public int parkingId;
    public String payStatus;
    public String payTime;
    public String payUse;
    public String payWay;
    public String plateColor;
    public String plateNo;
    public int projectId;
    public String projectName;
    /**
     * A long, like recordId in the fee and search beans, so keep it long when copying.
     */
    public long recordId;
    public String ruleName;
    public int shouldFee;
    public int stayTime;
    public String updateBy;
    public String updateTime;
    public String driverName;

    public static class ParamsBean implements Serializable{
    }
}
