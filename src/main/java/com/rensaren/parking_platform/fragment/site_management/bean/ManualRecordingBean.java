/*
 * Combines a manual entry or exit record with query inputs: date range, page number and size, and
 * ids of device, member, parking, sentry box and vehicle.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class ManualRecordingBean implements Serializable {

    public String chargeRuleName;
    public String deviceName;
    /**
     * Dates are plain strings, and their format is not checked here.
     */
    public String endDate;
    public String imagePath;
    public String memberName;
    public String operateTime;
    public String operator;
    public String plateColor;
    public String plateNo;
    public String projectName;
    public String recordType;
    public String remark;
    public String startDate;
    public int currentPage;
    public int deviceId;
    public int memberId;
    public int pageSize;
    public int parkingId;
    public int sentryBoxId;
    public int vehicleId;

}
