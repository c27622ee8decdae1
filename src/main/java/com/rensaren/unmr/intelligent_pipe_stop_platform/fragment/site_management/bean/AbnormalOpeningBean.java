/*
 * Holds one page of results: paging counters, a list of sort orders and a list of RecordsBean
 * rows.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;
import java.util.List;

public class AbnormalOpeningBean {

    public int total;
    public int size;
    public int currentPage;
    /**
     * Each OrdersBean pairs a column name with an ascending flag.
     */
    public List<OrdersBean> orders;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public String countId;
    public int maxLimit;
    public int pages;
    public List<RecordsBean> records;


    /**
     * Only RecordsBean is Serializable; the page wrapper and OrdersBean are not. All its fields
     * are Strings, money included.
     */
    public static class RecordsBean implements Serializable {

        public String deviceName;
        public String operatorName;
        public String driverName;
        public String projectName;
        public String money;
        public String plateNo;
        public String imagePath;
        public String payWay;
        public String outTime;
        public String chargeRuleName;
        public String reason;
    }

    public static class OrdersBean {

        public String column;
        public boolean asc;
    }
}
