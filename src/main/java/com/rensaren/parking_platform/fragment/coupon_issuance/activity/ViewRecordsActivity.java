/*
 * Hosts four record lists in one frame, switched by a four-button radio group labelled for
 * issuance, usage, recovery and recharge records. init finds and labels the views and builds the
 * radio helper. initData depends on that: it prepares the four fragments, shows the first tab and
 * listens for tab changes. Each fragment is taken from findRestored when that returns one and is
 * created otherwise. Each is also kept in the fm list, which switchFragment walks to hide every
 * page but the chosen one.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.IssuanceRecordFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.RechargeRecordFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.RecoveryRecordFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.VoucherRecordFragment;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.RadioGroupUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看记录页面
 */

public class ViewRecordsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private RadioGroup rgp_view_records;
    private FrameLayout flt_view_records;

    private RadioButton rbn_on_site_vehicles;
    private RadioButton rbn_voucher_record;
    private RadioButton rbn_recovery_record;
    private RadioButton rbn_recharge_record;

    /**
     * Receives the 1-based tab index, 1 to 4, matching radio_button_1 to radio_button_4.
     */
    private RadioGroupUtil radioGroupUtil;

    private IssuanceRecordFragment issuanceRecordFragment;
    private VoucherRecordFragment voucherRecordFragment;
    private RecoveryRecordFragment recoveryRecordFragment;
    private RechargeRecordFragment rechargeRecordFragment;

    /**
     * The fragments switchFragment may hide, in tab order; each init method adds its fragment only
     * while its field is null, so a repeated call adds no duplicate.
     */
    private List<Fragment> fm = new ArrayList<>();

    /**
     * Network-state events arrive on the main thread and are passed to the base activity's
     * setConnect together with the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_view_records;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rgp_view_records = findViewById(R.id.radio_group);
        flt_view_records = findViewById(R.id.frame_layout);
        rbn_on_site_vehicles = findViewById(R.id.radio_button_1);
        rbn_on_site_vehicles.setText("发券记录");
        rbn_voucher_record = findViewById(R.id.radio_button_2);
        rbn_voucher_record.setText("用券记录");
        rbn_recovery_record = findViewById(R.id.radio_button_3);
        rbn_recovery_record.setText("回收记录");
        rbn_recharge_record = findViewById(R.id.radio_button_4);
        rbn_recharge_record.setText("充值记录");

        // The buttons are handed over in tab order, which the indices passed to
        // setRadioButtonColor follow.
        radioGroupUtil = new RadioGroupUtil(this, rbn_on_site_vehicles,
                rbn_voucher_record, rbn_recovery_record, rbn_recharge_record);

        // The title bar's left click is routed to onClick, where img_left closes the screen.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("查看记录");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void initData() {

        initIssuanceRecord();
        initVoucherRecord();
        initRecoveryRecord();
        initRechargeRecord();

        // The first tab is highlighted and shown explicitly here because the checked-change
        // listener is attached only afterwards.
        radioGroupUtil.setRadioButtonColor(1);
        switchFragment(issuanceRecordFragment);

        rgp_view_records.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_button_1:
                        radioGroupUtil.setRadioButtonColor(1);
                        switchFragment(issuanceRecordFragment);
                        break;
                    case R.id.radio_button_2:
                        radioGroupUtil.setRadioButtonColor(2);
                        switchFragment(voucherRecordFragment);
                        break;
                    case R.id.radio_button_3:
                        radioGroupUtil.setRadioButtonColor(3);
                        switchFragment(recoveryRecordFragment);
                        break;
                    case R.id.radio_button_4:
                        radioGroupUtil.setRadioButtonColor(4);
                        switchFragment(rechargeRecordFragment);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    private void initIssuanceRecord() {
        if (issuanceRecordFragment == null) {
            // Takes the instance that findRestored returns when there is one, so a fragment it
            // returns is reused instead of a second copy being created.
            issuanceRecordFragment = findRestored(IssuanceRecordFragment.class);
            if (issuanceRecordFragment == null) {
                issuanceRecordFragment = new IssuanceRecordFragment();
            }
            fm.add(issuanceRecordFragment);
        }
    }

    private void initVoucherRecord() {
        if (voucherRecordFragment == null) {
            voucherRecordFragment = findRestored(VoucherRecordFragment.class);
            if (voucherRecordFragment == null) {
                voucherRecordFragment = new VoucherRecordFragment();
            }
            fm.add(voucherRecordFragment);
        }
    }

    private void initRecoveryRecord() {
        if (recoveryRecordFragment == null) {
            recoveryRecordFragment = findRestored(RecoveryRecordFragment.class);
            if (recoveryRecordFragment == null) {
                recoveryRecordFragment = new RecoveryRecordFragment();
            }
            fm.add(recoveryRecordFragment);
        }
    }

    private void initRechargeRecord() {
        if (rechargeRecordFragment == null) {
            rechargeRecordFragment = findRestored(RechargeRecordFragment.class);
            if (rechargeRecordFragment == null) {
                rechargeRecordFragment = new RechargeRecordFragment();
            }
            fm.add(rechargeRecordFragment);
        }
    }

    /**
     * Each hide, show or add is committed as its own transaction. The target is recognised by
     * equals and so is never hidden. A fragment not yet added is first added to frame_layout and
     * then shown in a second transaction.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction();
        for (Fragment fragment1 : fm) {
            if (!fragment1.equals(fragment)) {
                // Fragments already hidden are skipped, so no transaction is committed for them.
                if (!fragment1.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(fragment1).commit();
                }
            }
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }
}
