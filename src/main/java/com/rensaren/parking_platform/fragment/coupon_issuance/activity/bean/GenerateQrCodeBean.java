/*
 * Maps one page of rate groups returned with paging fields: total, pages, current and size.
 * records holds the rows of the page and orders holds sort columns with an ascending flag. Each
 * RecordsBean carries a group's project, usage, free amount and validity settings, with times kept
 * as strings.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生成二维码
 */
public class GenerateQrCodeBean implements Serializable {

    public int total;
    public int pages;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public String countId;
    public int maxLimit;
    public int current; //当前页
    public int size;
    public List<RecordsBean> records;
    public List<OrdersBean> orders;

    public static class RecordsBean implements Serializable {
        /**
         * Held as a String, so compare it with "0" or "1" as text.
         */
        public String recycleFlag; //回收标识（0不可回收，1可回收）
        public int validityWay; //有效期
        public int fixedDuration; //固定时长
        public String fixedStartTime;
        public String fixedEndTime;

        public String userWay; //用法
        public int id;  //费率组ID
        public int freeAmount;
        public int fixedTime;
        public String endTime; //结束
        public String startTime; //开始
        public int projectId;//车场ID
        public String feegroupName; //费率组名称
        public String projectName; //车场名称

    }

    public static class OrdersBean implements Serializable {

        public boolean asc;
        public String column;

    }
}
