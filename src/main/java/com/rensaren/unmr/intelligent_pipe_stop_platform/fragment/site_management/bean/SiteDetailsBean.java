/*
 * Declares an empty class with no fields or methods.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

public class SiteDetailsBean {
}
