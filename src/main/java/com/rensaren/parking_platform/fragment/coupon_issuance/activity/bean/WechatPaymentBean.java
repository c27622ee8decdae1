package com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean;

/**
 * 微信支付
 */
public class WechatPaymentBean {
}
