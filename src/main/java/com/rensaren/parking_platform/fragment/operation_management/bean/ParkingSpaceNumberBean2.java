/*
 * A light carport row with an id, number, date range, new validity period and an itemType int; it
 * does not implement Serializable.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

public class ParkingSpaceNumberBean2 {
    public int id;
    public String carportNo;
    public String startDate;
    public String expireDate;
    public int itemType;
    public String newValidityPeriod;

}
