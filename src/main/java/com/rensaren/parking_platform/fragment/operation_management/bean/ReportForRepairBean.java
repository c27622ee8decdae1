/*
 * Holds one repair report: fault type, content and time, the people who report and repair,
 * company, region, lot and project, status, photo URL and fix time.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class ReportForRepairBean implements Serializable {

    public String delFlag;
    public String updateTime;
    // faultType and repairStatus are int codes with no names carried here, unlike
    // ReportForRepairBean2 rows, which add faultTypeName.
    public int faultType;
    public String companyMan;//维修联系人
    public int regionId;
    public ParamsBean params;
    public String updateBy;
    public String regionMan;//区域维修管理员
    public String parkingName;//报修车场
    public String imgUrl;//报修凭证
    public String regionName;//所属区域
    public String createTime;
    public String repairUnit;//维修公司
    public String createBy;
    public String projectName;//隶属项目
    public String faultTime;//故障时间
    public String onsiteStaff;//维修师傅
    public String reportMan;//报修人
    public String repairMan;//维修人员
    public int projectId;
    public int parkingId;
    public int repairId;
    public String faultContent;//故障描述
    public int repairStatus;//维修状态
    public String phone;//联系方式
    public String repairTime;//  消缺时间

    // Declares no fields; ReportForRepairBean2 rows reuse this type for their params.
    public static class ParamsBean implements Serializable {
    }
}
