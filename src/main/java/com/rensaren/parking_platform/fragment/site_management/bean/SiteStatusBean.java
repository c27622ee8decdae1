/*
 * Describes one site's profile: owner organization, address, coordinates, contacts, contract and
 * filing dates, remote access details and online status. It also carries audit fields for creation
 * and update.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class SiteStatusBean implements Serializable {

    public int id;
    public int projectId;
    public int belongOrganizationId;
    public String projectName;
    public String belongBusiness;
    public String projectAddress;
    public String projectNature;
    /**
     * Coordinates are doubles, while runningTime is an int.
     */
    public double longitude;
    public double latitude;
    public int runningTime;
    public String pId;
    public String responsiblePersonId;
    public String manufacturer;
    public String manufacturerPhone;
    public String remoteAccount;
    public String remotePassword;
    public String cooperationExpirationTime;
    public String filingExpirationTime;
    public String filingNumber;
    public String cooperationModel;
    public String plmsIp;
    public String contactPhone;
    public String address;
    /**
     * Online state is a string here, while ProjectStatusBean keeps onlineOrNot as an int.
     */
    public String onlineStatus;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String delFlag;
    public String isSync;
    public ParamsBean params;

    public static class ParamsBean implements Serializable{
    }
}
