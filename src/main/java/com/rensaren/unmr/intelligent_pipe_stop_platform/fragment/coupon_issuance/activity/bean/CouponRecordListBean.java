package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * Serializable so a record can travel in an Intent or Bundle extra.
 */
public class CouponRecordListBean implements Serializable {//优惠卷-记录

    /**
     * couponId : 发放优惠券活动id
     * projectId : 项目id
     * projectName : 项目名称
     * merchantId : 商家id
     * merchantName : 商家名称
     * merchantFeegroupName : 费率组名称
     * userWay : 车场使用方式
     * userWayDesc : 车场使用方式
     * couponAmount : 优惠券金额（含费率组金额）
     * couponTotal : 优惠券总数
     * useTime : 使用时间
     * vehicleName : 车主名称
     * vehiclePhone : 车主号码
     * plateNo : 车牌号
     * status : 状态 0过期1完成2异常
     * remark : 备注
     * recordId : 使用记录id
     */

    public int couponId;
    public int projectId;
    public String projectName;
    public int merchantId;
    public String merchantName;
    public String merchantFeegroupName;
    public String userWay;
    public String userWayDesc;
    /**
     * Includes the fee group amount, per the field list above.
     */
    public int couponAmount;
    public int couponTotal;
    public String useTime;
    public String vehicleName;
    public String vehiclePhone;
    public String plateNo;
    /**
     * 0 expired, 1 completed, 2 abnormal; no other value is listed.
     */
    public int status;
    /**
     * Not in the field list above, nor is receivedAmount; an absent key leaves an int at 0.
     */
    public int coupnNum;
    public int receivedAmount;

    public String remark;
    public int recordId;
}
