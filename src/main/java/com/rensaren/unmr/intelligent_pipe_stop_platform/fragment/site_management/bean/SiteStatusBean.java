/*
 * Holds one project's site status and profile as public fields. These cover address, coordinates,
 * cooperation and filing details, remote access fields, contacts and online status.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class SiteStatusBean implements Serializable {

    public String isSync;
    public String address;
    public String cooperationModel;
    public String updateBy;
    public String projectNature;
    public ParamsBean params;
    public String updateTime;
    public int id;
    public String delFlag;
    public String remoteAccount;
    /**
     * latitude and longitude are doubles, while most other values, times included, are Strings.
     */
    public double latitude;
    public double longitude;
    public String plmsIp;
    public int runningTime;
    public String createBy;
    public String createTime;
    public int belongOrganizationId;
    public int projectId;
    public String cooperationExpirationTime;
    public String remotePassword;
    public String pId;
    public String filingNumber;
    public String responsiblePersonId;
    public String filingExpirationTime;
    public String projectName;

    public String contactPhone;
    public String manufacturer;
    public String manufacturerPhone;
    public String projectAddress;
    public String onlineStatus;
    public String belongBusiness;

    /**
     * ParamsBean implements Serializable, so a SiteStatusBean with non-null params can still be
     * serialized.
     */
    public static class ParamsBean implements Serializable {
    }
}
