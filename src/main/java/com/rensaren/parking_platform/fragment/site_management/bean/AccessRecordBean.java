/*
 * Flat record of one vehicle's pass through a site. It pairs entry-side and exit-side fields such
 * as device, image, remarks, operator and passageway, and adds the stay and the charge.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

public class AccessRecordBean {

    /**
     * Both pay amounts and stayTime are strings, so parse them before comparing or adding.
     */
    public String actualPay;
    public String chargeRuleName;
    public String chargeType;
    public String chargeTypeName;
    public String enterDeviceName;
    public String enterImagePath;
    public String enterRemarks;
    public String enterTime;
    public String imgUrlIn;
    public String imgUrlOut;
    public String memberName;
    public String name;
    public String operatorIn;
    public String operatorOut;
    public String outDeviceName;
    public String outImagePath;
    public String outRemarks;
    public String outTime;
    public int parkingId;
    public String parkingName;
    public String passagewayIn;
    public String passagewayOut;
    public String plateNo;
    public String plateNumberIn;
    public String plateNumberOut;
    public String projectName;
    public String shouldPay;
    public String stayTime;
}
