/*
 * Pairs a region's name and id with a department name; the id is kept as text.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class RegionAndDeptBean implements Serializable {

    public String regionName;
    public String deptName;
    public String regionId;
}
