/*
 * Shows repair requests on one screen split into four tabs, each tab holding its own fragment
 * inside a frame layout. initData reads the views and radioGroupUtil set in init, so init must
 * have run first. initData builds or reuses one fragment per tab, records each in fm and shows the
 * first tab. After that, a radio-group listener highlights the chosen tab and hides every other
 * fragment in fm. Title-bar clicks go to onClick, and network events update the title bar.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.fragment_site_repair.CompletedFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.fragment_site_repair.DispatchedOrderFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.fragment_site_repair.ReportForRepairFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.fragment_site_repair.UnderRepairFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RadioGroupUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 类说明：场地报修页面
 * ================================================
 */
public class SiteRepairActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    //场地报修框架
    private RadioGroup rgp_site_repair;
    //内容填充框架
    private FrameLayout flt_site_repair;
    //报修中
    private RadioButton rbn_on_under_repair;
    //已派单
    private RadioButton rbn_dispatched_order;
    //维修中
    private RadioButton rbn_under_repair;
    //已完成
    private RadioButton rbn_completed;

    //自定义radiogroup
    private RadioGroupUtil radioGroupUtil;
    /**
     * Each tab fragment is recorded here once. switchFragment only hides fragments listed here, so
     * a fragment missing from this list would stay visible over the others.
     */
    private List<Fragment> fm = new ArrayList<>();
    private ReportForRepairFragment reportForRepairFragment;
    private DispatchedOrderFragment dispatchedOrderFragment;
    private UnderRepairFragment underRepairFragment;
    private CompletedFragment completedFragment;


    //处理网络状态
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // The subscription is delivered on the main thread because setConnect is handed the title
        // bar view.
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rgp_site_repair = findViewById(R.id.radio_group);
        flt_site_repair = findViewById(R.id.frame_layout);
        rbn_on_under_repair = findViewById(R.id.radio_button_1);
        rbn_on_under_repair.setText("报修中");
        rbn_dispatched_order = findViewById(R.id.radio_button_2);
        rbn_dispatched_order.setText("已派单");
        rbn_under_repair = findViewById(R.id.radio_button_3);
        rbn_under_repair.setText("维修中");
        rbn_completed = findViewById(R.id.radio_button_4);
        rbn_completed.setText("已完成");
        // The buttons are passed in tab order, the same order in which the listener in initData
        // pairs them with indexes 1 to 4.
        radioGroupUtil = new RadioGroupUtil(this, rbn_on_under_repair, rbn_dispatched_order,
                rbn_under_repair, rbn_completed);

        title_bar.setTitleText("场地报修");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setRightImageViewVisibility(true);
        // Both the right icon and the left side of the title bar report clicks to onClick, which
        // picks the action by view id.
        title_bar.setOnRightImageViewListener(this);
        title_bar.setLeftOnClick(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_site_repair;
    }

    @Override
    protected void initData() {
        initReportForRepair();
        initDispatchedOrder();
        initUnderRepair();
        initCompleted();

        // The first tab is highlighted and its fragment shown directly, before the listener is
        // attached, so this opening selection never passes through the listener.
        radioGroupUtil.setRadioButtonColor(1);
        switchFragment(reportForRepairFragment);

        rgp_site_repair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside the four buttons matches no case, so the visible fragment
                // stays as it is.
                switch (checkedId) {
                    case R.id.radio_button_1:
                        radioGroupUtil.setRadioButtonColor(1);
                        switchFragment(reportForRepairFragment);
                        break;
                    case R.id.radio_button_2:
                        radioGroupUtil.setRadioButtonColor(2);
                        switchFragment(dispatchedOrderFragment);
                        break;
                    case R.id.radio_button_3:
                        radioGroupUtil.setRadioButtonColor(3);
                        switchFragment(underRepairFragment);
                        break;
                    case R.id.radio_button_4:
                        radioGroupUtil.setRadioButtonColor(4);
                        switchFragment(completedFragment);
                        break;
                }
            }
        });
    }

    /**
     * 报修中
     */
    private void initReportForRepair() {
        // The null check makes a repeated call do nothing, so this fragment enters fm at most
        // once.
        if (reportForRepairFragment == null) {
            reportForRepairFragment = restoredOr(ReportForRepairFragment.class, new ReportForRepairFragment());
            fm.add(reportForRepairFragment);
        }
    }

    /**
     * 已派单
     */
    private void initDispatchedOrder() {
        if (dispatchedOrderFragment == null) {
            dispatchedOrderFragment = restoredOr(DispatchedOrderFragment.class, new DispatchedOrderFragment());
            fm.add(dispatchedOrderFragment);
        }
    }

    /**
     * 维修中
     */
    private void initUnderRepair() {
        if (underRepairFragment == null) {
            underRepairFragment = restoredOr(UnderRepairFragment.class, new UnderRepairFragment());
            fm.add(underRepairFragment);
        }
    }

    /**
     * 已完成
     */
    private void initCompleted() {
        if (completedFragment == null) {
            completedFragment = restoredOr(CompletedFragment.class, new CompletedFragment());
            fm.add(completedFragment);
        }
    }

    /**
     * Returns the first fragment already held by the support fragment manager that is an instance
     * of type, or fallback if there is none. For example, when the manager already holds a
     * ReportForRepairFragment, that instance is reused; switchFragment then finds it added and
     * only shows it, instead of adding a second copy. The fallback is built by the caller whether
     * or not it is used.
     */
    private <T extends Fragment> T restoredOr(Class<T> type, T fallback) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return fallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_add:
                Util.setIntent(this, AddRepairRequestActivity.class);
                break;
        }
    }

    private void switchFragment(Fragment targetFragment) {
        getSupportFragmentManager().beginTransaction();
        for (Fragment mFragment : fm) {
            //将除自己之外的其他页面隐藏
            if (!mFragment.equals(targetFragment) && !mFragment.isHidden()) {
                // Each hide is committed as its own transaction rather than being batched with the
                // show below.
                getSupportFragmentManager().beginTransaction().hide(mFragment).commit();
            }
        }
        // A fragment that is already added only needs to be shown. A new fragment is first added
        // into frame_layout and then shown in a second commit; the commits are queued in that
        // order.
        if (targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(targetFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, targetFragment).commit();
            getSupportFragmentManager().beginTransaction().show(targetFragment).commit();
        }
    }
}
