/*
 * Carries one charging rule record: name, type, validity and daily or monthly price limits,
 * parking and project ownership, and sync and audit fields, as plain public fields.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class BillingGroupNameBean implements Serializable {

    public int chargeRuleId;
    public String ruleName;
    public String remark;
    public String chargeType;
    public String defaultRule;
    public String firstEffective;
    // The numeric limits are ints, so an unset value reads as 0, never null.
    public int effectiveTime;
    public int expireDays;
    public int dayMaxCharge;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String delFlag;
    public int monthYearPrice;
    public String forStatistical;
    public int parkingId;
    public int projectId;
    public String syncFlag;
    public String associateColor;
    public String associateVehicleModel;
}
