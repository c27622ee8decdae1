/*
 * Holds one recycle record as public int and String fields for a list row. It implements
 * Serializable, and no field has a type of its own that would also need to be serializable.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

import java.io.Serializable;

public class RecycleRecordListBean implements Serializable {//回收记录数据实体

    /**
     * projectId : 项目id
     * projectName : 项目名称
     * merchantId : 商家id
     * merchantName : 商家名称
     * remark : 备注
     */

    public int id;
    public int projectId;
    public String projectName;
    public int merchantId;
    public String merchantName;
    public int couponId;
    public int freeAmount;
    public int residueCouponNum;
    public String recycleReason;
    public String recycleTime;
    public String createBy;
    public String remark;


}
