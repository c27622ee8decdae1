/*
 * Wraps a single image URL string.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class TakePhotoBean implements Serializable {

    public String imgUrl;
}
