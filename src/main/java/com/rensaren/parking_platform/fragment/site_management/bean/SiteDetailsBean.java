/*
 * An empty class with no fields or methods declared.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

public class SiteDetailsBean {
}
