/*
 * Runs a repair-report screen with a title bar and a radio group of four buttons, each showing one
 * of four fragments in a shared frame layout. init must run before initData, because initData uses
 * the radio group and the RadioGroupUtil that init sets up. initData collects the fragments in fm,
 * shows the first one and registers the listener that switches tabs. switchFragment hides every
 * other fragment in fm and shows the chosen one. Network events update the title bar, and
 * title-bar clicks either close the screen or open AddRepairRequestActivity.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.CompletedFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.DispatchedOrderFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.ReportForRepairFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.UnderRepairFragment;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.RadioGroupUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地报修管理
 */
public class SiteRepairActivity extends BaseActivity implements View.OnClickListener
{
    private TitleBarView title_bar;
    private RadioGroup rgp_site_repair;
    private FrameLayout flt_site_repair;
    private RadioButton rbn_on_under_repair, rbn_dispatched_order, rbn_under_repair, rbn_completed;
    private RadioGroupUtil radioGroupUtil;
    private ReportForRepairFragment reportForRepairFragment;
    private DispatchedOrderFragment dispatchedOrderFragment;
    private UnderRepairFragment underRepairFragment;
    private CompletedFragment completedFragment;
    /**
     * switchFragment only hides fragments held in this list, so a fragment that was added to the
     * layout but is missing from fm would stay visible under the selected tab.
     */
    private List<Fragment> fm = new ArrayList<>();

    @Override
    protected int getView()
    {
        return R.layout.activity_site_repair;
    }

    /**
     * Delivered on the main thread because the handler touches the title bar's views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent)
    {
        // Relies on init having already assigned title_bar.
        BaseActivity.setConnect(this, networkEvent, title_bar);
    }

    @Override
    protected void init(View mView)
    {
        title_bar = findViewById(R.id.title_bar);
        rgp_site_repair = findViewById(R.id.radio_group);
        flt_site_repair = findViewById(R.id.frame_layout);

        // The layout uses generic ids radio_button_1 to radio_button_4, so each tab's label is set
        // in code here.
        rbn_on_under_repair = findViewById(R.id.radio_button_1);
        rbn_on_under_repair.setText("报修中");
        rbn_dispatched_order = findViewById(R.id.radio_button_2);
        rbn_dispatched_order.setText("已派单");
        rbn_under_repair = findViewById(R.id.radio_button_3);
        rbn_under_repair.setText("维修中");
        rbn_completed = findViewById(R.id.radio_button_4);
        rbn_completed.setText("已完成");

        // The buttons are passed in tab order, and later calls pass the matching index, 1 for
        // radio_button_1 up to 4 for radio_button_4.
        radioGroupUtil = new RadioGroupUtil(this,
                rbn_on_under_repair,
                rbn_dispatched_order,
                rbn_under_repair,
                rbn_completed);

        title_bar.setTitleText("场地报修");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setRightImageViewVisibility(true);
        // The activity is the listener for both title-bar images, and onClick tells them apart by
        // view id.
        title_bar.setOnRightImageViewListener(this);
        title_bar.setLeftOnClick(this);
    }

    @Override
    protected void initData()
    {
        // All four fragments must be created and put into fm before the first switchFragment,
        // because only fragments in fm get hidden on later switches.
        // Fragments restored by the fragment manager after recreation are reused first.
        for (Fragment restored : getSupportFragmentManager().getFragments())
        {
            // Reassigning the field makes the matching init method skip creating a second instance
            // of that tab.
            if (restored instanceof ReportForRepairFragment)
            {
                reportForRepairFragment = (ReportForRepairFragment) restored;
            }
            else if (restored instanceof DispatchedOrderFragment)
            {
                dispatchedOrderFragment = (DispatchedOrderFragment) restored;
            }
            else if (restored instanceof UnderRepairFragment)
            {
                underRepairFragment = (UnderRepairFragment) restored;
            }
            else if (restored instanceof CompletedFragment)
            {
                completedFragment = (CompletedFragment) restored;
            }
            else
            {
                // Fragments of other types are not put in fm, so switchFragment never hides them.
                continue;
            }
            // Each restored tab fragment enters fm here, and the init methods add only fragments
            // they create themselves.
            fm.add(restored);
        }
        initReportForRepair();
        initDispatchedOrder();
        initUnderRepair();
        initCompleted();
        // The first tab is highlighted and shown directly, since the listener below is registered
        // only after this call.
        radioGroupUtil.setRadioButtonColor(1);
        switchFragment(reportForRepairFragment);
        rgp_site_repair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // For example, checking radio_button_3 highlights index 3 and shows
                // underRepairFragment while the other three are hidden.
                switch (checkedId)
                {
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
    private void initReportForRepair()
    {
        // A null field means nothing was restored for this tab, so a new instance is created and
        // recorded in fm.
        if (reportForRepairFragment == null)
        {
            reportForRepairFragment = new ReportForRepairFragment();
            fm.add(reportForRepairFragment);
        }
    }

    /**
     * 已派单
     */
    private void initDispatchedOrder()
    {
        if (dispatchedOrderFragment == null)
        {
            dispatchedOrderFragment = new DispatchedOrderFragment();
            fm.add(dispatchedOrderFragment);
        }
    }

    /**
     * 维修中
     */
    private void initUnderRepair()
    {
        if (underRepairFragment == null)
        {
            underRepairFragment = new UnderRepairFragment();
            fm.add(underRepairFragment);
        }
    }

    /**
     * 已完成
     */
    private void initCompleted()
    {
        if (completedFragment == null)
        {
            completedFragment = new CompletedFragment();
            fm.add(completedFragment);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // img_left closes the screen, and img_add opens the screen for adding a repair
            // request.
            case R.id.img_left:
                finish();
                break;

            case R.id.img_add:
                Util.setIntent(this, AddRepairRequestActivity.class);
                break;
        }
    }

    /**
     * Each hide, add and show goes into its own transaction, and commit() schedules it rather than
     * applying it at once. target must be non-null, which initData guarantees by filling all four
     * fields before the first call.
     */
    private void switchFragment(Fragment target)
    {
        getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fm)
        {
            if (!fragment.equals(target))
            {
                // Fragments that are already hidden are skipped, so switching tabs commits at most
                // one hide for each visible fragment.
                if (!fragment.isHidden())
                {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                }
            }
        }

        // A fragment that is already added, including a restored one, is only shown, because
        // adding the same fragment again is rejected by the fragment manager.
        if (target.isAdded())
        {
            getSupportFragmentManager().beginTransaction().show(target).commit();
        }
        else
        {
            // On the first visit to a tab, its fragment is placed into frame_layout, and later
            // visits take the show branch above.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, target).commit();
            getSupportFragmentManager().beginTransaction().show(target).commit();
        }
    }
}
