/*
 * Shows the record summary as five swipeable pages, with a TabLayout bound to a ViewPager whose
 * adapter serves fragments from fm. initData builds the five fragments in order, sets the adapter
 * and links the tabs. It then replaces each tab's view with an inflated item layout that carries
 * its label from title. Because fm and title are filled in the same order, page i and label i
 * refer to the same record type. Tab text color is then driven by setStatus on selection and
 * reselection, with tab 0 highlighted first.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AbnormalOpeningFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AccessRecordFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AppointmentRecordFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.OnSiteVehiclesFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.OrderRecordFragment;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录汇总
 * 实现类 ：实现了{@link View.OnClickListener}点击监听
 */
public class RecordSummaryActivity2 extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    //类型
    private String[] title = new String[]{"场内车辆", "出入记录", "订单记录", "人工记录", "预约记录"};

    //fragment
    private OnSiteVehiclesFragment onSiteVehiclesFragment;
    private AccessRecordFragment accessRecordFragment;
    private OrderRecordFragment orderRecordFragment;
    private AbnormalOpeningFragment abnormalOpeningFragment;
    private AppointmentRecordFragment appointmentRecordFragment;
    /**
     * Pages in adapter order. Its size sets getCount, so it must stay the same length as title;
     * otherwise getPageTitle and getItemView would index past the end of title.
     */
    private List<Fragment> fm = new ArrayList<>();


    //网络监测监听
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Runs on the main thread for each NetworkEvent from the event bus and passes it, with
        // title_bar, to BaseActivity.setConnect.
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_record_successful2;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // The title bar's left click is routed to onClick below, which finishes the activity on
        // img_left.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("记录汇总");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void initData() {
        // These calls fix page order: position 0 is on-site vehicles and position 4 is appointment
        // records, matching the order of the title array.
        initOnSiteVehicles();
        initAccessRecord();
        initOrderRecord();
        initAbnormalOpening();
        initAppointmentRecord();
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // getItemView runs after this call so that the tabs it styles already exist for every
        // adapter page.
        tabLayout.setupWithViewPager(viewPager);
        getItemView();
        // Selecting or reselecting a tab repaints every tab label. Unselecting does nothing,
        // because the next selection repaints all tabs anyway.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setStatus(tab);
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

    /**
     * 改变tab对应的状态
     */
    private void getItemView() {
        // For each tab, inflates R.layout.item without a parent, writes title[i] into its tv text
        // view and installs it as the tab's custom view; with five pages this runs for i = 0 to 4.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item, null);
            TextView titleTV = view.findViewById(R.id.tv);
            titleTV.setText(title[i]);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(view);
        }
        // Only tab 0 gets the selected color here, because it is the page shown first. The other
        // tabs keep whatever color R.layout.item gives tv until setStatus runs.
        TabLayout.Tab tab = tabLayout.getTabAt(0);

        TextView titleTV = tab.getCustomView().findViewById(R.id.tv);
        titleTV.setTextColor(getResources().getColor(R.color.color_101));
    }

    /**
     * 改变tab被选中的状态
     * @param tab tabLayout
     */
    private void setStatus(TabLayout.Tab tab) {
        //关键地方：在选中Tab之后修改其字体颜色等状态，取消上一次设置过的Tab的状态
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Compares by position. For example, selecting tab 2 sets tabs 0, 1, 3 and 4 to
            // color_666 and tab 2 to color_101. This relies on every tab having the custom view
            // set in getItemView, since getCustomView would otherwise return null.
            if (i != tab.getPosition()) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                TextView view = tabAt.getCustomView().findViewById(R.id.tv);
                view.setTextColor(getResources().getColor(R.color.color_666));
            } else {
                TextView view = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv);
                view.setTextColor(getResources().getColor(R.color.color_101));
            }
        }
    }


    public void initOnSiteVehicles() {
        // The null check makes each init method idempotent: the first call creates the fragment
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

    private void initAppointmentRecord() {
        if (appointmentRecordFragment == null) {
            appointmentRecordFragment = new AppointmentRecordFragment();
            fm.add(appointmentRecordFragment);
        }
    }

    /**
     * Serves the ViewPager from the activity's fm list and title array.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Here fm is the activity's fragment list, not the constructor's FragmentManager
            // parameter, which is only in scope inside the constructor. The same instance is
            // returned each time for a given position.
            return fm.get(i);
        }

        @Override
        public int getCount() {
            return fm.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels come from title by position. setupWithViewPager reads them for the tabs
            // before getItemView replaces the tab views.
            return title[position];
        }
    }
}
