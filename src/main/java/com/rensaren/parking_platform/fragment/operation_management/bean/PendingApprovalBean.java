/*
 * Holds one lease application. PendingApprovalAdapter reads leaseMan, parkingName, phone,
 * carportNum, leaseCycle, leaseTime, priceSection and approveTime from it.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class PendingApprovalBean implements Serializable {

    public Object searchValue;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String remark;
    public int carpostId;
    public int projectId;
    public String leaseMan;
    public String projectName;
    public String parkingName;
    // An int, so an unset count reads as 0.
    public int carportNum;
    public String leaseCycle;
    public String leaseTime;
    public String priceSection;
    public String phone;
    public int manageStatus;
    public String approveTime;
    public String approveMan;
    public int billingName;
    public ParamsBean params;
    public String delFlag;
    // A String here, while projectId is an int.
    public String parkingId;

    // Declares no fields, so it holds no data.
    public static class ParamsBean implements Serializable {
    }
}
