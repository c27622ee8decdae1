/*
 * Only stores the Context passed in and exposes no methods.
 */
package com.rensaren.parking_platform.util.pay;

import android.content.Context;

/**
 * 微信app付款：目前只保存上下文，付款本身走服务端接口（PathUrl.setWechatPayment）
 */
public class WechatPaymentUtil {
    private Context context;

    public WechatPaymentUtil(Context context) {
        this.context = context;
    }
}
