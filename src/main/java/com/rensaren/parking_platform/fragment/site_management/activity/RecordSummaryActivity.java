/*
 * Shows a record summary screen where a four-button radio group swaps which of four record
 * fragments is visible inside one frame layout. initData uses fields that are only set in init, so
 * init must run first: it finds the views, labels the buttons and builds the RadioGroupUtil.
 * initData then creates each fragment once, selects the first button and fragment, and attaches
 * the check listener. All four fragments are kept in fm, and switchFragment walks that list so
 * only the chosen one stays shown while the rest are hidden rather than removed.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AbnormalOpeningFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AccessRecordFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.OnSiteVehiclesFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.OrderRecordFragment;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.RadioGroupUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class RecordSummaryActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;

    private RadioGroup rgp_record_successful;
    private RadioButton rbn_on_site_vehicles, rbn_access_record, rbn_order_record,
            rbn_abnormal_opening;

    private FrameLayout flt_record_successful;

    private OnSiteVehiclesFragment onSiteVehiclesFragment;
    private AccessRecordFragment accessRecordFragment;
    private OrderRecordFragment orderRecordFragment;
    private AbnormalOpeningFragment abnormalOpeningFragment;
    /**
     * Holds each fragment made by the init methods, in creation order. switchFragment hides every
     * entry except its target, so a fragment that is not in this list would never be hidden.
     */
    private List<Fragment> fm = new ArrayList<>();
    //工具类
    private RadioGroupUtil radioGroupUtil;

    //网络监测监听
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Runs on the main thread for each NetworkEvent posted to the event bus and hands the
        // event plus title_bar to BaseActivity.setConnect; title_bar is only assigned in init.
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_record_successful;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);

        rgp_record_successful = findViewById(R.id.radio_group);
        flt_record_successful = findViewById(R.id.frame_layout);

        rbn_on_site_vehicles = findViewById(R.id.radio_button_1);
        rbn_on_site_vehicles.setText("场内车辆");
        rbn_access_record = findViewById(R.id.radio_button_2);
        rbn_access_record.setText("出入记录");
        rbn_order_record = findViewById(R.id.radio_button_3);
        rbn_order_record.setText("订单记录");
        rbn_abnormal_opening = findViewById(R.id.radio_button_4);
        rbn_abnormal_opening.setText("人工记录");

        // The buttons are passed in display order, and the numbers later given to
        // setRadioButtonColor (1 to 4) follow this order; for example, 3 refers to
        // rbn_order_record.
        radioGroupUtil = new RadioGroupUtil(this, rbn_on_site_vehicles, rbn_access_record, rbn_order_record,
                rbn_abnormal_opening);

        // The title bar's left click is routed to onClick below, which finishes the activity on
        // img_left.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("记录汇总");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void initData() {
        // Each init call creates its fragment only while the field is null, so calling initData
        // again would not add duplicates to fm.
        initOnSiteVehicles();
        initAccessRecord();
        initOrderRecord();
        initAbnormalOpening();
        // Marks button 1 and shows the on-site fragment before the listener is attached, so this
        // first selection does not pass through onCheckedChanged.
        radioGroupUtil.setRadioButtonColor(1);
        switchFragment(onSiteVehiclesFragment);

        rgp_record_successful.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to its position and fragment. For example, checking
                // radio_button_3 colors position 3 and shows orderRecordFragment. Any other id
                // falls to default and changes nothing.
                switch (checkedId) {
                    case R.id.radio_button_1:
                        radioGroupUtil.setRadioButtonColor(1);
                        switchFragment(onSiteVehiclesFragment);
                        break;
                    case R.id.radio_button_2:
                        radioGroupUtil.setRadioButtonColor(2);
                        switchFragment(accessRecordFragment);
                        break;
                    case R.id.radio_button_3:
                        radioGroupUtil.setRadioButtonColor(3);
                        switchFragment(orderRecordFragment);
                        break;
                    case R.id.radio_button_4:
                        radioGroupUtil.setRadioButtonColor(4);
                        switchFragment(abnormalOpeningFragment);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only img_left is handled; any other clicked view falls through with no action.
        switch (v.getId()) {

            case R.id.img_left:
                //返回键
                finish();
                break;
        }
    }

    public void initOnSiteVehicles() {
        // The null check makes these four methods idempotent: the first call creates the fragment
        // and appends it to fm, and later calls do nothing.
        if (onSiteVehiclesFragment == null) {
            onSiteVehiclesFragment = new OnSiteVehiclesFragment();
            fm.add(onSiteVehiclesFragment);
        }
    }

    public void initAccessRecord() {
        if (accessRecordFragment == null) {
            accessRecordFragment = new AccessRecordFragment();
            fm.add(accessRecordFragment);
        }
    }

    public void initOrderRecord() {
        if (orderRecordFragment == null) {
            orderRecordFragment = new OrderRecordFragment();
            fm.add(orderRecordFragment);
        }
    }

    public void initAbnormalOpening() {
        if (abnormalOpeningFragment == null) {
            abnormalOpeningFragment = new AbnormalOpeningFragment();
            fm.add(abnormalOpeningFragment);
        }
    }

    /**
     * 切换fragment主方法
     */
    private void switchFragment(Fragment ff) {
        getSupportFragmentManager().beginTransaction();
        // Each fragment other than ff that is not already hidden gets its own committed hide
        // transaction. For example, switching from on-site vehicles to access records hides the
        // on-site fragment and any of the rest not yet hidden.
        for (Fragment fragment : fm) {
            if (!fragment.equals(ff)) {
                if (!fragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                }
            }
        }
        // A fragment already added to the manager is just shown again, keeping its view. On first
        // use it is added into frame_layout and then shown, so later switches to it take the show
        // branch.
        if (ff.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(ff).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, ff).commit();
            getSupportFragmentManager().beginTransaction().show(ff).commit();
        }
    }
}
