/*
 * Screen for merchant account login that only inflates its layout and hands the root view to
 * MerchantLoginView. That view does all the form work and calls setFinish after a successful
 * login. The title bar follows network events.
 */
package com.rensaren.parking_platform.login;

import android.view.View;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 商家登录
 */
public class MerchantLoginActivity extends BaseActivity {

    private TitleBarView title_bar;
    private MerchantLoginView merchantLoginView;

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        merchantLoginView = new MerchantLoginView(this, mView);
    }

    @Override
    protected int getView() {
        return R.layout.activity_merchant_login;
    }

    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        BaseActivity.setConnect(this, networkEvent, title_bar);
    }

    /**
     * Exposed so MerchantLoginView can close this screen once it has opened the main screen.
     */
    public void setFinish() {
        finish();
    }
}
