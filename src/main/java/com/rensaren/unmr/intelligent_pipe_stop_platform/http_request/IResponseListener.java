/*
 * Callback pair receiving either a raw response body or an HttpException.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

public interface IResponseListener {

    void onResponse(String response);

    void onFail(HttpException fail);
}
