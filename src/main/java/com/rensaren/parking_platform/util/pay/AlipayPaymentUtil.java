/*
 * Holds a context and a Handler that reacts to messages tagged SDK_PAY_FLAG. It wraps the
 * message's map in PayResult, opens PaymentSuccessfulActivity when the status is "9000", then
 * clears pending messages. setOnDestroy clears and drops the handler, after which nothing can be
 * delivered through it.
 */
package com.rensaren.parking_platform.util.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rensaren.parking_platform.fragment.site_management.activity.PaymentSuccessfulActivity;
import com.rensaren.parking_platform.util.Util;

import java.util.Map;

/**
 * 支付宝app付款
 */
public class AlipayPaymentUtil {
    private Context context;


    public AlipayPaymentUtil(Context context) {
        // Bound to the constructing thread's Looper, so the object must be built on a thread that
        // has one, such as the main thread.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SDK_PAY_FLAG) {
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.getResult();
                    // 9000 表示支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Util.setIntent(AlipayPaymentUtil.this.context, PaymentSuccessfulActivity.class);
                    }
                    // Runs after every SDK_PAY_FLAG message, paid or not, and discards anything
                    // still queued.
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        this.context = context;
    }

    public void setPay(String payInterInfo) {
    }

    private Handler mHandler;
    public final int SDK_PAY_FLAG = 1;

    /**
     * 移除未处理的消息并释放Handler
     */
    public void setOnDestroy() {
        // The null check makes repeated calls harmless.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
