/*
 * Holds one row of income data: two int image fields, four String amounts and an int type.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

public class IncomeAnalysisAdapterBean {
    public int  bgUrl;
    public int  imgUrl;
    public String receipts;
    public String receivable;
    public String serviceCharge;
    public String ratio;
    public int type;
}
