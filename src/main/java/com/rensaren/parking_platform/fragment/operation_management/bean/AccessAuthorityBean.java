/*
 * Holds the access permissions of one device group within a project. The linked devices appear
 * twice: as a single text field and as a list of full device records. Both classes are
 * Serializable, so the bean can go through Java serialization as a whole.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = {"unused", "NullableProblems"})
public class AccessAuthorityBean implements Serializable {

    public int projectId;
    public String projectName;
    public String deviceGroupName;
    public String relevanceDevice;
    public int deviceGroupId;
    // Each element must be Serializable for the bean as a whole to serialize, and the nested class
    // provides that.
    public List<RelevanceDeviceListBean> relevanceDeviceList;


    // Static, so it serializes without an outer instance; flags such as use and sync are kept as
    // strings, not booleans.
    public static class RelevanceDeviceListBean implements Serializable {
        public String code;
        public String corridorType;
        public String createBy;
        public String createTime;
        public String delFlag;
        public int deviceId;
        public String deviceName;
        public int parkingId;
        public int projectId;
        public String remark;
        public int sentryBoxId;
        public String tempCarPass;
        public String updateBy;
        public String updateTime;
        public String allowManualFlag;
        public String isSync;
        public String unattendedFlag;
        public String useFlag;
        public String deviceType;
    }
}
