/*
 * Callback pair for a request: raw response text on success, or an HttpException on failure.
 */
package com.rensaren.parking_platform.http_request;

/**
 * @description 请求返回结果
 */
public interface IResponseListener {

    void onResponse(String response);

    void onFail(HttpException httpException);
}
