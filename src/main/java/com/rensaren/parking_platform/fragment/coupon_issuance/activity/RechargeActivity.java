/*
 * Recharge screen that reads a balance (default 0) and a project ID from the launching Intent and
 * hands them, with the root view, to RechargeView. It forwards initData and onDestroy to that
 * view, and handles only the back button itself.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity;

import android.content.Intent;
import android.view.View;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarView title_bar;
    private RechargeView rechargeView;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent netWorkEvent) {
        BaseActivity.setConnect(this, netWorkEvent, title_bar);
    }

    @Override
    protected void init(View view) {
        title_bar = findViewById(R.id.title_bar);

        Intent intent = getIntent();
        double balance = intent.getDoubleExtra("balance", 0d);
        String projectId = intent.getStringExtra("projectId");


        // RechargeView is built here, so initData and onDestroy rely on init having run first.
        rechargeView = new RechargeView(this,view,balance,projectId);

        title_bar.setTitleText("充值");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);

    }

    @Override
    protected void initData() {

        rechargeView.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_left:

                finish();

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup is forwarded to RechargeView after the base class has finished its own.
        rechargeView.setOnDestroy();
    }

    @Override
    protected int getView() {
        return R.layout.activity_recharge;
    }
}
