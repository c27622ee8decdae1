/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

public class WechatPaymentBean {
}
