/*
 * Holds member recharge results together with a page of recharge records. It carries summary
 * totals and balance fields, paging state (current page, size, total, pages, sort orders) and the
 * records list. Unlike most beans here, neither it nor its nested classes implement Serializable.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.util.List;

public class MemberRechargeBean {

    public String totalIncome;
    public String memberName;
    public String carportNo;
    public String afterMoney;
    public String rechargeMoney;
    public int total;
    public String totalRecharge;
    public String oldExpire;
    public String newExpire;
    public String beforeMoney;

    /**
     * The paging fields sit beside the summary fields in the same object rather than in a wrapper.
     */
    public int current;
    public int size;
    public List<OrdersBean> orders;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int maxLimit;
    public String countId;
    public int pages;
    public String spend;
    public List<RecordsBean> records;

    public String time;
    public int flag;
    public String feeGroupName;

    /**
     * One sort instruction: a column name and whether it sorts ascending.
     */
    public static class OrdersBean {
        public String column;
        public boolean asc;
    }

    /**
     * One record repeats the summary's per-entry fields; the amounts are text and flag is an int.
     */
    public static class RecordsBean {
        public String afterMoney;
        public String memberName;
        public String beforeMoney;
        public String newExpire;
        public String spend;
        public String carportNo;
        public String feeGroupName;
        public String rechargeMoney;
        public String totalRecharge;
        public String time;
        public int flag;
        public String oldExpire;


    }
}
