/*
 * Holds one page of abnormal-opening results: paging counters, a list of record rows and a list of
 * sort entries. Only the row class is Serializable, so one row can be serialized without the page.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;
import java.util.List;

public class AbnormalOpeningBean {

    public int total;
    public int size;
    public String countId;
    public int currentPage;
    public int pages;
    public boolean searchCount;
    public int maxLimit;
    public boolean optimizeCountSql;
    public List<RecordsBean> records;
    public List<OrdersBean> orders;

    public static class RecordsBean  implements Serializable {

        public String chargeRuleName;
        public String deviceName;
        public String driverName;
        public String imagePath;
        /**
         * Kept as text, so parse it before any arithmetic.
         */
        public String money;
        public String operatorName;
        public String outTime;
        public String payWay;
        public String plateNo;
        public String projectName;
        public String reason;
    }

    public static class OrdersBean {

        public String column;
        public boolean asc;
    }
}
