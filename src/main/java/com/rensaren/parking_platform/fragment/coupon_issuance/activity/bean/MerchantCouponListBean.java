/*
 * Holds one row of a merchant's coupon issue history: the element type IssuanceRecordFragment
 * requests page by page and hands to CouponIssuanceAdapter. Counts and the free amount are ints,
 * while every time and the recycle flag are strings kept as received.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * 发放记录
 */
public class MerchantCouponListBean implements Serializable {



    public int projectId;//ID
    public int merchantFeegroupId;
    public int merchantId                                                    ;//商户Id
    public String merchantName; //名称
    public String plateNo; //车牌号
    public int couponId;//ID
    public int freeAmount; //优惠券额度（单位：分）
    public int couponNum; //优惠券张数
    public int residueCouponNum;//剩余张数
    public int userCouponNum; //已领优惠券张数(会员已领)
    public String merchantFeegroupName; //商户费率组名称
    public String projectName    ;   //车场名称
    public String userWayDesc;  //用法描述
    public String vehicleName;
    public String vehiclePhone;
    public String startTime;
    public String expirationTime; //到期时间
    public String recycleFlag ;   //回收标识（0不可回收，1可回收）


    public String createTime;

    public String userWay; //用法


}
