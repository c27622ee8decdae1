/*
 * Holds one project's CPU and memory usage as strings, an int online flag, and its id and name.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class ProjectStatusBean implements Serializable {

    public String cpuUsage;
    public int onlineOrNot;
    public String memoryUsage;
    public int projectId;
    public String projectName;


}
