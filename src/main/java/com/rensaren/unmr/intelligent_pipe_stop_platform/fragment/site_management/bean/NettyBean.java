/*
 * Holds a phone string and three int ids: parking, sentry box and device.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

public class NettyBean {

    public String phone;
    public int parkingId;
    public int sentryBoxId;
    public int deviceId;
}
