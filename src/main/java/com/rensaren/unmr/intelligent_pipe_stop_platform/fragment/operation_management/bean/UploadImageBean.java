/*
 * Reply shape made of a numeric code, a message and a nested DataBean that carries a name and a
 * URL.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean;

import java.io.Serializable;

public class UploadImageBean implements Serializable {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String name;
        public String url;
    }
}
