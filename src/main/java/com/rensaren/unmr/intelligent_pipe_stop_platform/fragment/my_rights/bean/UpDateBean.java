/*
 * Maps an update-check response. @SerializedName binds the JSON keys appUrl and remarks to app_url
 * and desc.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean;

import com.google.gson.annotations.SerializedName;

public class UpDateBean {
    public int state;
    @SerializedName("appUrl")
    public String app_url;
    @SerializedName("remarks")
    public String desc;
}
