/*
 * Shows the site management menu as a two-column grid of six entries and opens the matching screen
 * when an entry is tapped. The adapter's item position picks the target in a switch, so the order
 * in which beans are added must stay in step with the case numbers. A tap only acts when
 * Util.isLogin is true, and each entry then also needs its own permission key in Util.userInfoMap.
 * When that key is missing the user sees the user_info toast instead.
 */
package com.rensaren.parking_platform.fragment.site_management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.IncomeAnalysisActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.PatrolInspectionRecordActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.RecordSummaryActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.SiteStatusActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.TrafficFlowSummaryActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box.MobileSentryBoxActivity;
import com.rensaren.parking_platform.fragment.site_management.adapter.SiteManagementAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteManagementBean;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 场地管理
 */
public class SiteManagementFragment extends BaseFragment {
    private View root;
    private RecyclerView rv_grid_layout;
    private SiteManagementAdapter siteManagementAdapter;
    /**
     * Kept as a field and cleared before it is refilled, so building the view again does not
     * duplicate entries.
     */
    private List<SiteManagementBean> strings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and finds the grid; the layout manager, data and adapter are attached in
        // onActivityCreated.
        root = inflater.inflate(R.layout.fragment_site_management, container, false);
        rv_grid_layout = root.findViewById(R.id.rv_grid_layout);
        return root;
    }

    /**
     * Left empty because the whole grid is built in onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two columns, so the six entries fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_grid_layout.setLayoutManager(gridLayoutManager);

        // Without this clear, a second onActivityCreated would append another six entries and
        // shift nothing but double the grid.
        strings.clear();
        // Index 0 in the grid; the switch below maps position 0 to the mobile sentry box screen.
        SiteManagementBean mobileSentryBoxBean = new SiteManagementBean();
        mobileSentryBoxBean.item_image = R.mipmap.img_mobile_sentry_box;
        mobileSentryBoxBean.itemTitle = "移动岗亭";
        strings.add(mobileSentryBoxBean);

        SiteManagementBean incomeAnalysisBean = new SiteManagementBean();
        incomeAnalysisBean.item_image = R.mipmap.img_income_analysis;
        incomeAnalysisBean.itemTitle = "收入分析";
        strings.add(incomeAnalysisBean);

        SiteManagementBean siteStatusBean = new SiteManagementBean();
        siteStatusBean.item_image = R.mipmap.img_site_status;
        siteStatusBean.itemTitle = "场地状态";
        strings.add(siteStatusBean);

        SiteManagementBean recordSummaryBean = new SiteManagementBean();
        recordSummaryBean.item_image = R.mipmap.img_record_summary;
        recordSummaryBean.itemTitle = "记录汇总";
        strings.add(recordSummaryBean);

        SiteManagementBean trafficFlowSummaryBean = new SiteManagementBean();
        trafficFlowSummaryBean.item_image = R.mipmap.img_traffic_flow_summary;
        trafficFlowSummaryBean.itemTitle = "车流汇总";
        strings.add(trafficFlowSummaryBean);

        SiteManagementBean patrolInspectionRecordBean = new SiteManagementBean();
        patrolInspectionRecordBean.item_image = R.mipmap.img_patrol_inspection_record;
        patrolInspectionRecordBean.itemTitle = "巡检记录";
        strings.add(patrolInspectionRecordBean);

        // Each entry is drawn with item_adapter_site_management; the adapter reads item_image and
        // itemTitle from the beans.
        siteManagementAdapter = new SiteManagementAdapter(strings, R.layout.item_adapter_site_management);
        rv_grid_layout.setAdapter(siteManagementAdapter);

        // position is the index into strings, so entry n here opens the screen under case n below.
        siteManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // When isLogin returns false this handler does nothing further.
                if (Util.isLogin(getActivity())) {
                    switch (position) {
                        case 0:
                            // The entry opens only when userInfoMap maps the key to itself, for
                            // example "app:sentrybox" to "app:sentrybox"; a missing key or any
                            // other value shows the user_info toast.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:sentrybox")) && "app:sentrybox".equals(Util.userInfoMap.get("app:sentrybox"))) {
                                Util.setIntent(getActivity(), MobileSentryBoxActivity.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 1:
                            // Same rule with the key "app:incomeAnalysis" for position 1.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:incomeAnalysis")) && "app:incomeAnalysis".equals(Util.userInfoMap.get("app:incomeAnalysis"))) {
                                Util.setIntent(getActivity(), IncomeAnalysisActivity2.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 2:
                            // Same rule with the key "app:siteStatus" for position 2.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:siteStatus")) && "app:siteStatus".equals(Util.userInfoMap.get("app:siteStatus"))) {
                                Util.setIntent(getActivity(), SiteStatusActivity2.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 3:
                            // Same rule with the key "app:recordSummary" for position 3.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:recordSummary")) && "app:recordSummary".equals(Util.userInfoMap.get("app:recordSummary"))) {
                                Util.setIntent(getActivity(), RecordSummaryActivity2.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 4:
                            // Same rule with the key "app:trafficFlowSummary" for position 4.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:trafficFlowSummary")) && "app:trafficFlowSummary".equals(Util.userInfoMap.get("app:trafficFlowSummary"))) {
                                Util.setIntent(getActivity(), TrafficFlowSummaryActivity.class);//车流汇总
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 5:
                            // Position 5 is the last entry added, so this case must stay in step
                            // with the patrol record bean being added sixth.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:patrolInspectionRecord")) && "app:patrolInspectionRecord".equals(Util.userInfoMap.get("app:patrolInspectionRecord"))) {
                                Util.setIntent(getActivity(), PatrolInspectionRecordActivity.class);//巡检记录
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;


                    }


                }

            }
        });


    }
}
