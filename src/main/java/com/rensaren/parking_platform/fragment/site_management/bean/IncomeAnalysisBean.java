/*
 * Holds income totals split by payment channel, as doubles filled through Gson keys.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import com.google.gson.annotations.SerializedName;

public class IncomeAnalysisBean {

    @SerializedName("wxSum")
    public double wxSum;
    @SerializedName("aliSum")
    public double aliSum;
    /**
     * Reads the JSON key cashFree into cashSum, and cashfee fills cashfree1 below. The fields can
     * be renamed freely, but the annotation strings must stay.
     */
    @SerializedName("cashFree")
    public double cashSum;
    public double etcServiceFee;
    @SerializedName("etcFree")
    public double etcFree;
    public double actualFee;
    public double fee;
    public double giveChange;
    public double shouldFee;
    public double wxServiceFee;
    public double aliServiceFee;
    public double couponFee;


    @SerializedName("wxfee")
    public double wxfee;
    @SerializedName("alifee")
    public double alifee;
    @SerializedName("cashfee")
    public double cashfree1;
    @SerializedName("etcfee")
    public double etcfee;
}
