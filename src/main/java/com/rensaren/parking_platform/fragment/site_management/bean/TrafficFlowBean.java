/*
 * Pairs a start time string with an int traffic count.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class TrafficFlowBean implements Serializable {

    public String startTime;
    public int trafficNum;
}
