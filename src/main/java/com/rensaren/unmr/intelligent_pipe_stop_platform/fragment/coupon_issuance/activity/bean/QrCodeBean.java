/*
 * Holds one string, merchantUuid; unlike most beans here, not Serializable.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean;

public class QrCodeBean {

    /**
     * merchantUuid : 生成二维码id
     */

    public String merchantUuid;
}
