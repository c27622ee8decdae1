/*
 * Holds a parsed response's status code, success flag, message, payload slots and row total.
 */
package com.rensaren.parking_platform.http_request;

import java.util.List;

public class BaseDataBean<T>{

    public boolean success;
    public int errorCode;
    public String errorMessage;
    public List<T> dataList;
    public T dataBean;
    public int total;
}
