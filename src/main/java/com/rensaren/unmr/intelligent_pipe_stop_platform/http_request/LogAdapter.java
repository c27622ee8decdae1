/*
 * Logging hook: a priority-and-tag gate, then the write call.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
