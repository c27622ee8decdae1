/*
 * Holds one manual recording as public fields. AbnormalOpeningAdapter reads plateNo, deviceName,
 * operateTime, operator, remark, chargeRuleName and recordType from the first group.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class ManualRecordingBean implements Serializable {

    public String plateNo;
    public String deviceName;
    public String operateTime;
    public String operator;
    public String remark;
    public String imagePath;
    public String chargeRuleName;
    public String recordType;
    public String projectName;

    /**
     * AbnormalOpeningAdapter reads none of the fields after the blank line.
     */
    public String plateColor;
    public String endDate;
    public String startDate;
    public String memberName;
    public int vehicleId;
    public int memberId;
    public int deviceId;
    public int currentPage;
    public int pageSize;
    public int parkingId;
    public int sentryBoxId;

}
