/*
 * Holds one payment order as public fields. OrderRecordAdapter reads plateNo, driverName,
 * ruleName, payTime, payWay, actualFee and fee.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class OrderRecordBean implements Serializable {

    public int deviceId;
    public int projectId;
    public int parkingId;
    public String outTime;
    public String orderNo;
    public String payTime;
    public String plateColor;
    public String updateBy;
    /**
     * payWay is a String code; OrderRecordAdapter maps "0" to "6" to labels.
     */
    public String payWay;
    public String projectName;
    public ParamsBean params;
    public String updateTime;
    public long recordId;
    public String ruleName;
    public String delFlag;
    public String enterTime;
    public String openid;
    public String isSync;
    public String driverName;
    public String createTime;
    public int stayTime;
    /**
     * fee, shouldFee, actualFee and couponFee are ints, and OrderRecordAdapter formats an amount
     * only when it is above zero.
     */
    public int fee;
    public int shouldFee;
    public String payUse;
    public String orderId;
    public String payStatus;
    public int actualFee;
    public int chargeRuleId;
    public String plateNo;
    public int couponFee;


    /**
     * ParamsBean is Serializable so that an order with non-null params can be serialized.
     */
    public static class ParamsBean implements Serializable {
    }
}
