package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of fee group records plus the paging state; in the sample, total 3 at size 10 gives
 * pages 1 with current 1.
 */
public class GenerateQrCodeBean implements Serializable {//生成二维码

    /**
     * records : [{"id":1323585218846932993,"projectId":1237301711350460418,"projectName":"1项目test apg 测试车场","feegroupId":1,"feegroupName":"微信权益费率组","userWay":"1001","validityWay":1,"startTime":"2020-11-17 00:00:00","endTime":"2029-11-09 23:59:59","fixedTime":1,"fixedStartTime":"00:00:00","fixedEndTime":"23:59:59","fixedDuration":770,"freeAmount":180,"recycleFlag":"1"},{"id":1323638767627354114,"projectId":1237301711350460418,"projectName":"1项目test apg 测试车场","feegroupId":1,"feegroupName":"微信权益费率组","userWay":"1001","validityWay":1,"startTime":"2020-11-31 11:17:54","endTime":"2021-11-30 11:17:54","fixedTime":1,"fixedStartTime":"00:00:00","fixedEndTime":"23:59:59","fixedDuration":80,"freeAmount":20,"recycleFlag":"1"},{"id":1323585027372376065,"projectId":1237301711350460418,"projectName":"1项目test apg 测试车场","feegroupId":1,"feegroupName":"微信权益费率组","userWay":"1001","validityWay":2,"startTime":null,"endTime":null,"fixedTime":2,"fixedStartTime":null,"fixedEndTime":null,"fixedDuration":770,"freeAmount":180,"recycleFlag":"0"}]
     * total : 3
     * size : 10
     * current : 1
     * orders : [{"column":"create_time","asc":false},{"column":"id","asc":false}]
     * optimizeCountSql : true
     * searchCount : true
     * maxLimit : null
     * countId : null
     * pages : 1
     */

    public int total;
    public int size;
    public int current;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int maxLimit;
    public String countId;
    public int pages;
    public List<RecordsBean> records;
    /**
     * Sort keys in priority order; the sample sorts by create_time descending, then by id
     * descending.
     */
    public List<OrdersBean> orders;
    public static class RecordsBean implements Serializable {

        /**
         * id : 1323585218846932993
         * projectId : 1237301711350460418
         * projectName : 1项目test apg 测试车场
         * feegroupId : 1
         * feegroupName : 微信权益费率组
         * userWay : 1001
         * validityWay : 1
         * startTime : 2020-11-17 00:00:00
         * endTime : 2029-11-09 23:59:59
         * fixedTime : 1
         * fixedStartTime : 00:00:00
         * fixedEndTime : 23:59:59
         * fixedDuration : 770
         * freeAmount : 180
         * recycleFlag : 1
         */

        public long id;//费率组id
        public long projectId;//项目id
        public String projectName;//项目名称
        public String feegroupName;//费率组名称
        public String userWay;//用户渠道
        /**
         * Kept as a String, so compare with "1" as text, not the number 1.
         */
        public String recycleFlag;//启用标识 0禁用 1启用
        /**
         * In the sample, validityWay 2 arrives with null start, end and fixed times, so read those
         * Strings null-safe.
         */
        public int validityWay;//有效期方式 0固定周期月周年数值
        public String startTime;//开始时间
        public String endTime;//结束时间
        public int fixedTime;//固定时:间方式0每月每周月日（6--31|1-28）周1-周日，7-每周全部
        public String fixedStartTime;//固定开始时间
        public String fixedEndTime;//固定结束时间
        /**
         * Minutes: 770 is 12 h 50 min.
         */
        public int fixedDuration;//时长分钟
        /**
         * In fen: 180 is 1.80 yuan.
         */
        public int freeAmount;//时长内单次免停金额，单位分
    }

    public static class OrdersBean implements Serializable {
        /**
         * column : create_time
         * asc : false
         */
        public String column;
        /**
         * false means descending.
         */
        public boolean asc;
    }
}
