/*
 * Holds one sentry box with its lot and project and a remote account and password pair, as plain
 * public fields.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class SentryBoxBean implements Serializable {

    public int parkingId;
    public String projectName;
    public String remoteAccount;
    public String sentryBoxName;
    public int projectId;
    public String remotePassword;
    public String parkingName;
    public int sentryBoxId;

}
