package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

/**
 * Serializable so a record can travel in an Intent extra.
 */
public class RechargeRecordListBean implements Serializable {//充值记录数据实体

    /**
     * projectId : 项目id
     * projectName : 项目名称
     * merchantId : 商家id
     * merchantName : 商家名称
     * rechargeMoney : 充值金额 单位：分
     * beforeMoney : 充值前金额 单位：分
     * afterMoney : 充值后金额 单位：分
     * chargeType : 充值方式（扣费、充值）0 充值；1 扣费
     * chargeTypeDesc : 充值方式描述
     * rechargeContent : 充值内容
     * updateTime : 充值时间
     * createBy : 充值人id
     * workingMan : 充值人姓名
     */

    public int projectId;
    public String projectName;
    public int merchantId;
    public String merchantName;
    /**
     * Money fields are in fen: 5000 is 50.00 yuan.
     */
    public int rechargeMoney;
    public int beforeMoney;
    public int afterMoney;
    /**
     * 0 recharge, 1 deduction; chargeTypeDesc holds the display text.
     */
    public int chargeType;
    public String chargeTypeDesc;
    public String rechargeContent;
    public String updateTime;
    public String createTime;
    public String createBy;
    public String updateBy;
    public String workingMan;

}
