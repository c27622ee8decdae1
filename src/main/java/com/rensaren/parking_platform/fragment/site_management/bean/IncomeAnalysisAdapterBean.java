/*
 * Holds one row for an income list: an int type, four amount strings and two int image values.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

public class IncomeAnalysisAdapterBean {
    public int type;
    public String serviceCharge;
    public String ratio;
    public String receivable;
    public String receipts;
    public int bgUrl;
    public int imgUrl;
}
