/*
 * Serializable record of one sentry box, with its project and parking lot ids and names plus
 * remote account fields, each keyed by its field name.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean;

import java.io.Serializable;

public class SentryBoxBean implements Serializable {
    public int sentryBoxId;
    public String sentryBoxName;
    public int projectId;
    public String projectName;
    public int parkingId;
    public String parkingName;
    public String remoteAccount;
    public String remotePassword;

}
