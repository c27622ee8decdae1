/*
 * Confirms a finished payment, shows the amount received, and returns to MobileSentryBoxActivity
 * after a five-second countdown. The "sign" extra picks the source: 1 reads an AppearanceBean and
 * formats its chargedAmount with Util.fenToYuan, 2 shows a chargedAmount string as given, and any
 * other value leaves the text as laid out. A Handler ticks once a second and decrements s. The
 * back button and the end of the countdown both open the sentry box and finish, and onDestroy
 * drops any pending tick.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box.MobileSentryBoxActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.netty.bean.AppearanceBean;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 收款-支付成功
 */
public class PaymentSuccessfulActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarView title_bar;//标题栏
    private TextView tv_received_payment,tv_desc;//已收款，5秒后自动返回
    private AppearanceBean appearanceBean;
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this,networkEvent,title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_received_payment = findViewById(R.id.tv_received_payment);//已收款
        tv_desc = findViewById(R.id.tv_desc);//5秒后自动返
        title_bar.setTitleText("支付成功");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
    }

    @Override
    protected void initData() {
        // The first tick arrives after one second. With s at 5, the ticks show 4, 3, 2 and 1, and
        // the fifth tick navigates away, about five seconds in all.
        handler.sendEmptyMessageDelayed(0,1000);
        Intent intent =getIntent();
        int msgType =intent.getIntExtra("sign",0);
        switch (msgType) {
            case 1://正常返回
                // For sign 1 the "data" extra must be present. An amount of zero or less is shown
                // as 0.0.
                appearanceBean = (AppearanceBean) intent.getSerializableExtra("data");
                if (appearanceBean.chargedAmount>0) {
                    tv_received_payment.setText("已收款 "+  Util.fenToYuan(appearanceBean.chargedAmount) + "元");
                } else {
                    tv_received_payment.setText("已收款 0.0元");
                }
                break;
            case 2://欠费缴费成功
                String chargedAmount = intent.getStringExtra("chargedAmount");
                tv_received_payment.setText("已收款 " + chargedAmount+ "元");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                Util.setIntent(PaymentSuccessfulActivity.this,MobileSentryBoxActivity.class);
                finish();
                break;

        }
    }
    /**
     * Seconds left in the countdown, shared with the handler below.
     */
    private int s =5;
    Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (s>1){
                    s--;
                    tv_desc.setText(s+"秒后自动返回");
                    handler.sendEmptyMessageDelayed(0,1000);
                }else{
                    Util.setIntent(PaymentSuccessfulActivity.this, MobileSentryBoxActivity.class);
                    finish();
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Removing queued messages stops a pending tick from starting the sentry box after
            // this activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler =null;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_payment_succesful;
    }
}
