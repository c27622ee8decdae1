/*
 * Shows four record lists (on-site vehicles, access records, order records, manual records) in one
 * frame layout and swaps between them with a radio group. initData creates each fragment once and
 * registers it in fm. It then highlights the first tab through RadioGroupUtil and shows the
 * on-site fragment. After that, the checked-change listener maps each radio button id to an index
 * for RadioGroupUtil and a fragment for switchFragment. Views looked up in init are used in
 * initData, so init has to run first.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.fragment.AbnormalOpeningFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.fragment.AccessRecordFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.fragment.OnSiteVehiclesFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.fragment.OrderRecordFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RadioGroupUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

//记录汇总
public class RecordSummaryActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private RadioGroup rgp_record_successful;
    private FrameLayout flt_record_successful;
    private RadioButton rbn_on_site_vehicles, rbn_access_record, rbn_order_record, rbn_abnormal_opening;

    private AbnormalOpeningFragment abnormalOpeningFragment; //人工记录
    private AccessRecordFragment accessRecordFragment; //出入记录
    private OnSiteVehiclesFragment onSiteVehiclesFragment; //场内车辆
    private OrderRecordFragment orderRecordFragment; //订单记录

    /**
     * Built in init from the four buttons in on-site, access, order, manual order, so the indexes
     * 1 to 4 given to setRadioButtonColor follow that order.
     */
    private RadioGroupUtil radioGroupUtil;
    /**
     * Holds fragments restored by the fragment manager and every fragment the init methods create,
     * in creation order. switchFragment hides only
     * fragments in this list, so one missing from it would stay visible.
     */
    private List<Fragment> fm = new ArrayList<Fragment>();


    //配置Eventbus订阅者后的回调方法
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(RecordSummaryActivity.this, event, title_bar);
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
        radioGroupUtil = new RadioGroupUtil(this, rbn_on_site_vehicles, rbn_access_record, rbn_order_record, rbn_abnormal_opening);

        // Left-side clicks on the title bar reach onClick, which closes the activity only for the
        // img_left id.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("记录汇总");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void initData() {
        // initOnSiteVehicles must stay first: it copies the fragment manager's existing fragments
        // into fm only while fm is still empty, and the later init calls make it non-empty.
        initOnSiteVehicles();
        initAccessRecord();
        initOrderRecord();
        initAbnormalOpening();
        // The first tab is styled and shown directly here; the listener attached below reacts only
        // to later check changes.
        radioGroupUtil.setRadioButtonColor(1);//场内车辆默认选中
        switchFragment(onSiteVehiclesFragment);
        rgp_record_successful.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the four buttons matches no case and changes neither the highlight
                // nor the fragment.
                switch (checkedId) {
                    case R.id.radio_button_1://场内车辆
                        radioGroupUtil.setRadioButtonColor(1);
                        switchFragment(onSiteVehiclesFragment);
                        break;
                    case R.id.radio_button_2://出入记录
                        radioGroupUtil.setRadioButtonColor(2);
                        switchFragment(accessRecordFragment);
                        break;
                    case R.id.radio_button_3://订单记录
                        radioGroupUtil.setRadioButtonColor(3);
                        switchFragment(orderRecordFragment);
                        break;
                    case R.id.radio_button_4://人工记录
                        radioGroupUtil.setRadioButtonColor(4);
                        switchFragment(abnormalOpeningFragment);
                        break;
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    /**
     * 场内车辆
     */
    public void initOnSiteVehicles() {
        // Fragments the manager already holds, such as ones restored after the activity is
        // recreated, are added to fm so switchFragment can hide them too.
        if (fm.isEmpty()) {
            fm.addAll(getSupportFragmentManager().getFragments());
        }
        // The null checks make each init method safe to call again: a repeat call neither creates
        // a second fragment nor adds a duplicate to fm.
        if (onSiteVehiclesFragment == null) {
            onSiteVehiclesFragment = new OnSiteVehiclesFragment();
            fm.add(onSiteVehiclesFragment);
        }
    }

    /**
     * 出入记录
     */
    public void initAccessRecord() {
        if (accessRecordFragment == null) {
            accessRecordFragment = new AccessRecordFragment();
            fm.add(accessRecordFragment);
        }
    }

    /**
     * 订单记录
     */
    public void initOrderRecord() {
        if (orderRecordFragment == null) {
            orderRecordFragment = new OrderRecordFragment();
            fm.add(orderRecordFragment);
        }
    }

    /**
     * 人工记录
     */
    public void initAbnormalOpening() {
        if (abnormalOpeningFragment == null) {
            abnormalOpeningFragment = new AbnormalOpeningFragment();
            fm.add(abnormalOpeningFragment);
        }
    }

    /**
     * Hides every other visible fragment in fm, then shows the target, adding it to frame_layout
     * first if it has not been added. Switching from on-site vehicles to order records, for
     * example, hides the on-site fragment and shows the order fragment. Each hide, add and show is
     * committed as its own transaction.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction();
        //设置显示与隐藏
        for (Fragment f : fm) {
            // Fragment equality is object identity, so only the exact target instance is skipped;
            // fragments that are already hidden get no new hide transaction.
            if (!f.equals(fragment) && !f.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(f).commit();
            }
        }
        // A fragment that is already added only needs a show; a new one is first added into
        // frame_layout and then shown in a second transaction.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();//添加activity容器里面
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }


}
