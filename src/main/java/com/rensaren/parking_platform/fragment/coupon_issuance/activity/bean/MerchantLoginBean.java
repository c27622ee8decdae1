/*
 * Holds the merchant data returned at login: identity, balance, a rate group ID and project.
 * merchantFeegroupBos lists rate groups. Each MerchantFeegroupBosBean describes a group's amount,
 * usage, recycle flag and validity, with fixedStartTime and fixedEndTime as HH:mm:ss text. Both
 * classes are Serializable.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 登录
 */
public class MerchantLoginBean implements Serializable {

    public int merchantId;  // 商户id
    public String merchantName;  // 商户名
    public int balance;  //余额
    public int feeGroupId;  //费率组ID
    public int projectId;
    public String projectName;
    public String userWay; //用法

    public List<MerchantFeegroupBosBean> merchantFeegroupBos;

    public  static class MerchantFeegroupBosBean implements Serializable {

        /**
         * Gson fills id from either an "id" or a "feegroupId" key, taking the later one if both
         * appear, and writes it back out as "id".
         */
        @SerializedName(value = "id", alternate = "feegroupId")
        public int id;                                  //费率组ID
        public String endTime;                                //结束时间
        public String recycleFlag;                                  //回收标识（0不可回收，1可回收）


        public String feegroupName;                               //费率组名称
        public String userWay;                                   //用法
        public int freeAmount;                                  //额度
        public int validityWay;                                  //有效期方案
        public String startTime;                                   //开始时间
        public int fixedDuration;                                      //固定时长
        public String fixedStartTime;                                  //当天开始时间（时间格式：HH:mm:ss）
        public String fixedEndTime;                                    // 当天结束时间（时间格式：HH:mm:ss）
        public int fixedTime;
        public int projectId;                                   //车场ID
        public String projectName;    //车场名称



    }
}
