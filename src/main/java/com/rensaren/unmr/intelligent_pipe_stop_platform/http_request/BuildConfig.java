package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

public final class BuildConfig {
    public static final boolean LOG_DEBUG = true;
    public static final String urlPath = "https://gateway.parking.example/";
    public static final String urlPath2 = "https://gateway.parking.example/";
    public static final String urlPath3 = "https://gateway.parking.example/";
    public static final String urlPath4 = "https://gateway.parking.example/";
    public static final String urlPath5 = "https://gateway.parking.example/";
    //mqtt通道
    public static String host = "tcp://mqttsvr.parking.example:1883";
    public static String url = "https://management.parking.example/pm-pay/#/";
    public static String url2 = "https://management.parking.example/pm-pay/#/";

    public static String ipAddress = "203.0.113.10";
    public static String portNumber = "8888";
}
