/*
 * Holds one parsed response's status: code, success flag, message, total, and typed payloads.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

import java.util.List;

public class BaseDataBean<T> {
    public int errorCode;
    public boolean success;
    public String errorMessage;
    public int total;
    public T dataBean;
    public List<T> dataList;
}
