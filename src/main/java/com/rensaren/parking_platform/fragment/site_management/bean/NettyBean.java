/*
 * Groups device, parking and sentry box ids with a phone string.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

public class NettyBean {

    public int deviceId;
    public int parkingId;
    public String phone;
    public int sentryBoxId;
}
