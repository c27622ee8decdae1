/*
 * Holds one passage device record: device, parking, project and sentry box ids, with names, type
 * and serial number.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class PassagewayBean implements Serializable {

    public int deviceId;
    public int parkingId;
    public int projectId;
    public String corridorType;
    public String projectName;
    public String deviceName;
    public String parkingName;
    public String equipmentSerialNumber;
    // Manual, unattended, use and temporary-pass flags are strings, not booleans.
    public String allowManualFlag;
    public String code;
    public int sentryBoxId;
    public String unattendedFlag;
    public String deviceType;
    public String sentryBoxName;
    public String useFlag;
    public String tempCarPass;
}
