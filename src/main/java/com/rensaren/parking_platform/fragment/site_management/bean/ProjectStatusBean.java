package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

/**
 * Reports one project's online flag as an int, plus CPU and memory usage strings.
 */
public class ProjectStatusBean implements Serializable {

    public int projectId;
    public int onlineOrNot;
    public String projectName;
    public String cpuUsage;
    public String memoryUsage;
}
