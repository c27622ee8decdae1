// Stand-in for the RSK terminal SDK's RskApi (com.rsk.api.RskApi). The printer is a device of the
// R800E terminal; this machine has none, so the device type read is always "no device".
package com.rsk.api;

public class RskApi {

    /** The value GetDevice() gives when no printer device is present. */
    public static final int DEVICE_NONE = 0;

    public static int GetDevice() {
        return DEVICE_NONE;
    }
}
