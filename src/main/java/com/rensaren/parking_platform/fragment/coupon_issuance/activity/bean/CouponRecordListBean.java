package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * 已领优惠卷
 */
public class CouponRecordListBean implements Serializable {

    /**
     * Identifies this received-coupon row. Amount fields below are ints with no fraction, e.g. a
     * couponTotal of 500 fen is 5.00 yuan.
     */
    public int recordId;  //该行的ID
    public int merchantId;  //商户ID
    public String merchantName;  //商户名名称

    public String merchantFeegroupName;  //商户费率名
    public String vehicleName;  //车辆名称
    public String vehiclePhone;  //车辆所属人电话
    public int couponId;    //优惠券ID
    public int couponTotal;   //优惠券额度（单位：分）

    public String remark;  //备注
    public String userWayDesc;  //用法（描述）
    public int coupnNum;   //优惠券张数
    public String plateNo;  //车牌号

    /**
     * Same unit as couponTotal: fen, as whole ints.
     */
    public int receivedAmount;  //已领额度
    public int status;  //状态

    public String useTime;
    public String userWay;     //用法（类别）
    public int couponAmount;    //优惠卷的总额

    public int projectId;  //车场ID
    public String projectName;

}
