package com.rensaren.parking_platform.http_request;

public final class BuildConfig {
    public static final boolean LOG_DEBUG = true;
    public static String url =  System.getProperty("parking.url", "https://management.vendor.example/pm-pay/#/");
    public static String qrCode =  System.getProperty("parking.qrCode", "https://management.vendor.example/pm-pay/#/pre-pay");
    public static final String urlPath = "https://gateway.vendor.example/";
    public static String url2 =  System.getProperty("parking.url2", "https://management.vendor.example/pm-pay/#/");
    public static String portNumber =  System.getProperty("parking.portNumber", "8888");
    public static String ipAddress =  System.getProperty("parking.ipAddress", "203.0.113.10");

    public static String host =  System.getProperty("parking.host", "tcp://mqttsvr.vendor.example:1883");
}
