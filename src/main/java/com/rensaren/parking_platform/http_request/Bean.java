/*
 * Plain data record whose two string fields default to empty, not null.
 */
package com.rensaren.parking_platform.http_request;

public class Bean{
    public String plateNo;
    public String color = "";
    public int paidFlag;
    public long recordId;
    public String customerServicePhone = "";
}
