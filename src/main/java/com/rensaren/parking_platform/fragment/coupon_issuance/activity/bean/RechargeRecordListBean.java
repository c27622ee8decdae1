package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * 充值记录
 */
public class RechargeRecordListBean implements Serializable {

    /**
     * One recharge entry for a merchant.
     */
    public int merchantId;  //商户ID
    public String merchantName;   //商户名称
    public int projectId;   //projectId

    public String projectName;  //项目名称
    /**
     * Money fields are in fen: beforeMoney 1000 is 10.00 yuan.
     */
    public int afterMoney;  //充值之后余额（单位：分）
    public int beforeMoney;  //充值之前余额（单位：分）
    /**
     * Numeric code 1–4. Show chargeTypeDesc for display instead of mapping the code.
     */
    public int chargeType;   //充值类型（1：超级管理员后台充值 2：物业充值 3：物业开卡 4：商户充值）
    public String chargeTypeDesc;   //充值类型类型描述（超级管理员后台充值，物业充值）


    public String createTime;    //创建时间
    public String createBy;     //创建者
    public String updateTime;     //更新时间
    public String updateBy;     //更新者


    public int rechargeMoney;   //	充值金额（单位：分）
    public String workingMan;   //	工作人员（根据充值类型，取名称或真实姓名）
    public String rechargeContent; //充值内容

}
