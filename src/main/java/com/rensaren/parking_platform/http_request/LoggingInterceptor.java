/*
 * Logs each call through a client that adds this interceptor: the method and URL before passing
 * the request on, then the status, URL and body once the response returns. Nothing is logged
 * unless LOG_DEBUG is true.
 */
package com.rensaren.parking_platform.http_request;

import com.rensaren.parking_platform.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 打印请求和响应（BuildConfig.LOG_DEBUG 时）；响应体用 peekBody 读取，不影响后续读取
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (BuildConfig.LOG_DEBUG) {
            LogUtil.logD(TAG, "请求：" + request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        if (BuildConfig.LOG_DEBUG) {
            // Bodies over 1 MiB are logged cut off at that size.
            LogUtil.logD(TAG, "响应：" + response.code() + " " + request.url() + "\n"
                    + response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
