/*
 * Pairs an int image value with a title string.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

public class SiteManagementBean {

    public int item_image;
    public String itemTitle;
}
