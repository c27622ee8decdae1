package com.rensaren.parking_platform.http_request;

/**
 * @description 请求失败：网络/IO 错误或非 2xx 响应，errMsg 为错误说明
 */
public class HttpException extends Exception {
    public String errMsg;

    public HttpException(String errMsg) {
        super(errMsg);
        this.errMsg = errMsg;
    }
}
