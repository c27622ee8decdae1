/*
 * Carries one vehicle entry/exit record as plain public fields. AccessRecordAdapter reads plateNo,
 * chargeTypeName, the enter and out device names and times, and actualPay.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

public class AccessRecordBean {

    public String chargeRuleName;
    public String outRemarks;
    public String outImagePath;
    public String imgUrlOut;
    public String imgUrlIn;
    public String enterTime;
    public String operatorOut;
    public String passagewayOut;
    public String chargeType;
    public String passagewayIn;
    public String outTime;
    public String parkingName;
    public String projectName;
    public String plateNumberOut;
    /**
     * parkingId is the only numeric field; every other field is a String.
     */
    public int parkingId;
    public String shouldPay;
    public String plateNumberIn;
    public String enterRemarks;
    public String stayTime;
    public String operatorIn;
    public String enterImagePath;
    public String memberName;
    public String name;
    /**
     * actualPay is a String that AccessRecordAdapter parses with Double.parseDouble when it is
     * non-empty.
     */
    public String actualPay;
    public String chargeTypeName;
    public String outDeviceName;
    public String plateNo;
    public String enterDeviceName;
}
