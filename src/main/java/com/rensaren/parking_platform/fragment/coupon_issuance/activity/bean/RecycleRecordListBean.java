/*
 * Holds one row of the coupon recycle history: the element RecoveryRecordFragment requests five at
 * a time and hands to RecoveryRecordAdapter. Amounts and counts are ints; times, reasons and names
 * are strings.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * 回收记录
 */
public class RecycleRecordListBean implements Serializable {

    public int id;
    public int couponId;          //优惠券ID
    public int freeAmount;        //优惠券额度（单位：分）
    public int merchantId;        //商户ID
    public String merchantName;   //名称
    public int projectId;         //项目ID
    public String projectName;
    public String recycleTime;    //回收时间
    public String recycleReason;  //回收原因
    public String createBy;       //回收人
    public String remark;         //备注
    public int residueCouponNum;  //剩余张数

}
