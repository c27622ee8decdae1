/*
 * Holds income totals as doubles. Annotated fields take the JSON key named in @SerializedName,
 * which can differ from the Java field name.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import com.google.gson.annotations.SerializedName;

public class IncomeAnalysisBean {

    /**
     * 收入金额alifee，wxfee，etcfee
     */

    @SerializedName("alifee")
    public  double alifee;
    @SerializedName("wxfee")
    public double wxfee;
    @SerializedName("etcfee")
    public double etcfee;
    /**
     * The JSON key cashfee fills cashfree1, so renaming the field does not change what is read.
     */
    @SerializedName("cashfee")
    public double cashfree1;

    //服务费 wxServiceFee aliServiceFee etcServiceFee
    public double wxServiceFee;
    public double aliServiceFee;
    public double etcServiceFee;
    public double couponFee;
    public double fee;
    public double actualFee;
    public double shouldFee;
    public double giveChange;
    /**
     * 总收入
     */
    @SerializedName("aliSum")
    public double aliSum;

    @SerializedName("wxSum")
    public double wxSum;
    @SerializedName("etcFree")
    public double etcFree;
    /**
     * The key cashFree fills cashSum, while etcFree uses the same name for key and field.
     */
    @SerializedName("cashFree")
    public double cashSum;


}
