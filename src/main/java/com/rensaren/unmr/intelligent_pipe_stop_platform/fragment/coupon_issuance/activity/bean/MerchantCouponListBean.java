package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * Serializable so a coupon row can be handed to another screen in an Intent extra.
 */
public class MerchantCouponListBean implements Serializable {// 优惠券-列表

    /**
     * couponId : 优惠券id
     * projectId : 项目id
     * projectName : 项目名称
     * merchantId : 商家id
     * merchantName : 商家名称
     * merchantFeegroupId : 商家所选费率组id
     * merchantFeegroupName : 商家费率组名称
     * userWay : 车场使用方式
     * userWayDesc : 车场使用方式
     * plateNo : 车牌号
     * vehicleName : 车主名称
     * vehiclePhone : 车主号码
     * couponNum : 优惠券数量
     * residueCouponNum : 剩余数量
     * startTime : 开始时间
     * expirationTime : 过期时间
     * createTime : 创建时间
     * freeAmount : 免费金额
     * recycleFlag : 启用标识
     */

    public int couponId;
    public int projectId;
    public String projectName;
    public int merchantId;
    public String merchantName;
    public int merchantFeegroupId;
    public String merchantFeegroupName;
    public String userWay;
    public String userWayDesc;
    public String plateNo;
    public String vehicleName;
    public String vehiclePhone;
    public int couponNum;
    /**
     * Not in the field list above; an absent key leaves it at 0.
     */
    public int userCouponNum;
    public int residueCouponNum;
    public String startTime;
    public String expirationTime;
    public String createTime;
    public int freeAmount;

    /**
     * A String flag, so compare with "0" or "1" as text.
     */
    public String recycleFlag;
}
