/*
 * Plain data holder with a long record id and an int paid flag.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

public class Bean {
    public long recordId;
    public int paidFlag;
}
