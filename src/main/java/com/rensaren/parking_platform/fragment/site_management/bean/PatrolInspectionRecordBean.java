/*
 * Records one patrol inspection: content, time, creator, place and an optional comment with its
 * commenter.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class PatrolInspectionRecordBean implements Serializable {

    public String comment;
    /**
     * Fields typed Object take whatever the source sends, so check their runtime type before use.
     * Java serialization succeeds only if those values are serializable.
     */
    public Object commentTime;
    public Object commentatorId;
    public Object commentatorName;
    public Object createBy;
    public String createTime;
    public int createUserId;
    public String creatorName;
    public String delFlag;
    public String inspectionContent;
    public int inspectionId;
    public String inspectionTime;
    public ParamsBean params;
    public String parkingName;
    public int projectId;
    public String projectName;
    public Object remark;
    public Object searchValue;
    public Object updateBy;
    public Object updateTime;
    public Object updateUserId;
    public String address;
    public String isSync;
    public int parkingId;

    public static class ParamsBean implements Serializable{
    }
}
