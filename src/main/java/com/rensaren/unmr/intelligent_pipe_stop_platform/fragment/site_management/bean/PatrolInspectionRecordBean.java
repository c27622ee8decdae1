/*
 * Holds one patrol inspection record with its parking, project, creator and comment details.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class PatrolInspectionRecordBean implements Serializable {

    public String isSync;
    public String address;
    public String comment;
    /**
     * Fields typed Object take whatever value is decoded. Serializing the record works only while
     * each of them holds null or a Serializable value.
     */
    public Object updateBy;
    public ParamsBean params;
    public Object updateTime;
    public String inspectionTime;
    public Object searchValue;
    public int inspectionId;
    public String delFlag;
    public Object updateUserId;
    public String parkingName;
    public Object createBy;
    public String projectName;
    public Object remark;
    public int createUserId;
    public Object commentTime;
    public Object commentatorName;
    public Object commentatorId;
    public String inspectionContent;
    public int parkingId;
    public String createTime;
    public int projectId;
    public String creatorName;



    /**
     * ParamsBean is Serializable so that a non-null params field does not block serialization.
     */
    public static class ParamsBean implements Serializable {
    }
}
