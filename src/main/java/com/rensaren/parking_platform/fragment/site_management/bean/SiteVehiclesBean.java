/*
 * Describes one vehicle's entry at a site: plate, member, entry date and image, manager,
 * passageway, charge rule, and the project and parking ids.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class SiteVehiclesBean implements Serializable {

    public int chargeRuleId;
    public String chargeRuleName;
    public String chargeTypeName;
    public String deviceName;
    public String enterDate;
    public String enterImagePath;
    public String enterManagerName;
    public String inParkingId;
    public String memberName;
    public int parkingId;
    public String parkingName;
    public String passagewayIn;
    public String plateNo;
    public int projectId;
    public String projectName;
    public String remark;
    public String ruleName;
}
