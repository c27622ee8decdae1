/*
 * Holds one carport record: number, owning member, lot and project, start and expiry dates,
 * property, fee group, price and charge type.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class ParkingSpaceNumberBean implements Serializable {

    public int carportId;
    public String carportNo;
    public int parkingId;
    public String remarks;
    public int memberId;
    public int projectId;
    public String memberName;
    public String projectName;
    public String carportProperty;
    public String parkingName;
    public String expireDate;
    // Separate from the text carportProperty above; this one is an int.
    public int carSeatProperty;
    public String feeGroupName;
    public double price;
    public String chargeType;
    public String createTime;

    public int id;
    public String startDate;
    // An int rather than a boolean, so callers compare it against numbers.
    public int isEdit;

    // Pairs a description with an integer code; as a non-static inner class, each instance refers
    // to an enclosing bean.
    public class CarportPropertyBean implements Serializable {
        public String desc;
        public int value;
    }


}
