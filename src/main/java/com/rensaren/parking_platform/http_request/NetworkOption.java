package com.rensaren.parking_platform.http_request;

/**
 * @description 网络请求选项（NetRequest 的重载参数，暂无选项）
 */
public class NetworkOption {
}
