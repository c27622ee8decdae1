/*
 * Carries only merchantUuid; unlike the other beans here it is not Serializable.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

/**
 * 二维码
 */
public class QrCodeBean {

    public String merchantUuid;

}
