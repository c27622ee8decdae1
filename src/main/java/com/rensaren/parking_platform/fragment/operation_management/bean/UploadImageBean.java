/*
 * Wraps an image upload response: a code, a message, and data with the stored file's name and URL.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class UploadImageBean implements Serializable {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String name;
        public String url;
    }
}
