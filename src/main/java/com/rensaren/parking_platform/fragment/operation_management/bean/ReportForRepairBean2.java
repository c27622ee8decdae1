/*
 * Holds one response page of repair reports: total count, message, code and the rows list. Each
 * row carries the fields of ReportForRepairBean plus a fault type name, remark, repair and company
 * staff ids, solve time and agreed date.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = {"unused"})
public class ReportForRepairBean2 implements Serializable {

    public int total;
    public String msg;
    public int code;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        public String delFlag;
        public String updateTime;
        public int faultType;
        public String faultTypeName;
        public Object searchValue;
        public int regionId;
        /**
         * Typed with ReportForRepairBean.ParamsBean rather than the RowsBean.ParamsBean declared
         * below.
         */
        public ReportForRepairBean.ParamsBean params;
        public String updateBy;
        public String parkingName;
        public String imgUrl;
        public String regionName;
        public String createTime;
        public String repairUnit;
        public String createBy;
        public String projectName;
        public String faultTime;
        public String onsiteStaff;
        public String reportMan;
        public String repairMan;
        public int projectId;
        public int parkingId;
        public int repairId;
        public String faultContent;
        public int repairStatus;
        public String phone;
        public String repairTime;
        public String remark;
        public int repairManId;
        /**
         * A separate field from faultContent, so each JSON key fills its own field.
         */
        public String fault_content;
        public String solveTime;
        public int companyManId;
        public String companyMan;
        public String agreedDate;

        /**
         * Declares no fields, so it holds no data.
         */
        public static class ParamsBean implements Serializable {
        }
    }
}
