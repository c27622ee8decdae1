/*
 * Holds one item's title string and an int image value.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

public class SiteManagementBean {
    public String itemTitle;
    public int item_image;
}
