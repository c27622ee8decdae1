/*
 * Shows a recharge-record screen with two tabs, one for CouponRechargeFragment and one for
 * MemberRechargeFragment, under a parking-lot selector. initData asks DataUtils to load parking
 * lots into mapJson and tv_parking_lot. Only when its ParkingLot callback fires are the fragments
 * created, the first tab shown and the tab listener installed. Picking a lot writes into the same
 * mapJson, hands it to the member fragment and reloads one fragment from page 1. The parking-lot
 * view, the total-recharge view and three flags are public statics, so other classes can read or
 * change them while the activity lives.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberRechargeBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.RadioGroupUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Query parameters shared by reference with DataUtils and MemberRechargeFragment. The lot
     * picker is given the key "parkingId", and the selection listener adds "parkingName".
     */
    public Map<String, Object> mapJson = new HashMap<>();
    private TitleBarView title_bar;
    private TextView tv_switch;
    /**
     * Static so other classes can write into these views; onDestroy nulls them only if they still
     * belong to this instance.
     */
    public static TextView tv_parking_lot;
    public static TextView tv_cumulative_recharge;
    private RadioGroup rgp_site_repair;
    private FrameLayout flt_site_repair;

    private RadioButton rbn_on_under_repair;
    private RadioButton rbn_dispatched_order;
    private RadioButton rbn_under_repair;
    private RadioButton rbn_completed;
    private DataUtils dataUtils;
    private RadioGroupUtil radioGroupUtil;
    private List<MemberRechargeBean.RecordsBean> recordsBeans = new ArrayList<>();
    private List<Fragment> fm = new ArrayList<>();      //装载分页
    private CouponRechargeFragment couponRechargeFragment;
    private MemberRechargeFragment memberRechargeFragment;
    /**
     * This class sets it true on each lot selection and never reads it.
     */
    public static boolean rechargeFlag;
    /**
     * Both are set true in onParkingLot. On a lot selection couponRechargeFlag is tested first, so
     * the member list reloads only while couponRechargeFlag is false and memberRechargeFlag is
     * true.
     */
    public static boolean couponRechargeFlag;
    public static boolean memberRechargeFlag;

    @Override
    protected int getView() {
        return R.layout.activity_recharge_record;
    }

    /**
     * Runs on the main thread for each NetworkEvent and lets setConnect update the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance of this screen may already have replaced the static views. Comparing
        // against this instance's own views keeps the newer screen's references intact.
        if (tv_parking_lot == findViewById(R.id.tv_parking_lot)) {
            tv_parking_lot = null;
        }
        if (tv_cumulative_recharge == findViewById(R.id.tv_cumulative_recharge)) {
            tv_cumulative_recharge = null;
        }
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        tv_switch = findViewById(R.id.tv_switch);
        tv_cumulative_recharge = findViewById(R.id.tv_cumulative_recharge);
        TextUtil.setTextCumulativeRecharge(tv_cumulative_recharge, "0.0", "元\n", "累计充值");
        rgp_site_repair = findViewById(R.id.radio_group);
        flt_site_repair = findViewById(R.id.frame_layout);
        rbn_on_under_repair = findViewById(R.id.radio_button_1);
        rbn_on_under_repair.setText("优惠券充值");
        rbn_dispatched_order = findViewById(R.id.radio_button_2);
        rbn_dispatched_order.setText("会员充值");
        rbn_under_repair = findViewById(R.id.radio_button_3);
        // Only the first two buttons act as tabs; the third and fourth are hidden.
        rbn_under_repair.setVisibility(View.GONE);
        rbn_completed = findViewById(R.id.radio_button_4);
        rbn_completed.setVisibility(View.GONE);
        radioGroupUtil = new RadioGroupUtil(this, rbn_on_under_repair, rbn_dispatched_order, rbn_under_repair, rbn_completed);
        title_bar.setTitleText("充值记录");
        title_bar.setTitleColor(R.color.white);
        title_bar.setTitleBackgroundColor(R.color.color_101);
        title_bar.setLeftOnClick(this);
        title_bar.setLeftColor(R.color.white);

        tv_switch.setOnClickListener(this);
        tv_parking_lot.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dataUtils = new DataUtils(this);
        dataUtils.parkingLot(mapJson, tv_parking_lot);
        // Everything that needs the fragments waits for this callback, so tab taps before the lots
        // load switch nothing. Each further callback selects the coupon tab again, and the null
        // checks in couponRechargeF and memberRechargeF stop the fragments from being created
        // twice.
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                // Posts code 1 to subscribers before the fragments exist.
                EventBus.getDefault().post(new RechargeRecordEvent(1));
                couponRechargeFlag = true;
                memberRechargeFlag = true;
                couponRechargeF();
                memberRechargeF();
                // Index 1 highlights the coupon tab, matching the fragment shown next.
                radioGroupUtil.setRadioButtonColor(1);
                switchFragment(couponRechargeFragment);
                // Installed here rather than in init because switchFragment needs both fragments
                // to be non-null.
                rgp_site_repair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radio_button_1:
                                radioGroupUtil.setRadioButtonColor(1);
                                switchFragment(couponRechargeFragment);
                                break;
                            case R.id.radio_button_2:
                                radioGroupUtil.setRadioButtonColor(2);
                                switchFragment(memberRechargeFragment);
                                break;
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_parking_lot:
            // The lot name and the switch label both open the same lot picker.
            case R.id.tv_switch:
                Log.d("++++++++++", "切换");
                // Opens a picker over dataUtils.parkingLotBeans titled "所属车场", given
                // tv_parking_lot, mapJson and the key "parkingId".
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        rechargeFlag = true;
                        // The "" + prefix turns a null name into the text "null". The member
                        // fragment gets the updated map before any reload.
                        mapJson.put("parkingName", "" + selectBean.name);
                        memberRechargeFragment.setData(mapJson);
                        if (couponRechargeFlag) {
                            // Setting pageNum back to 1 makes the reload start from the first page
                            // for the new lot.
                            couponRechargeFragment.pageNum = 1;
                            couponRechargeFragment.couponRecharge();
                        } else if (memberRechargeFlag) {
                            memberRechargeFragment.pageNum = 1;
                            memberRechargeFragment.memberRecharge();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Creates the coupon fragment at most once per instance, preferring one returned by
     * findRestored, and records it in fm so switchFragment can hide it later.
     */
    private void couponRechargeF() {
        if (couponRechargeFragment == null) {
            couponRechargeFragment = findRestored(CouponRechargeFragment.class);
            if (couponRechargeFragment == null) {
                couponRechargeFragment = new CouponRechargeFragment();
            }
            fm.add(couponRechargeFragment);
        }
    }

    private void memberRechargeF() {
        if (memberRechargeFragment == null) {
            memberRechargeFragment = findRestored(MemberRechargeFragment.class);
            if (memberRechargeFragment == null) {
                memberRechargeFragment = new MemberRechargeFragment();
            }
            fm.add(memberRechargeFragment);
            // The member fragment receives the shared map here at creation and again on each lot
            // selection.
            memberRechargeFragment.setData(mapJson);
        }
    }

    /**
     * Hides every other visible fragment in fm, then shows the target, adding it to frame_layout
     * first if it is not yet attached; each step commits its own transaction. Example: once both
     * tabs have been opened, tapping the member tab hides the coupon fragment and only shows the
     * member one, since it is already added.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction();
        for (Fragment fragments : fm) {
            if (!fragments.equals(fragment) && !fragments.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(fragments).commit();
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
