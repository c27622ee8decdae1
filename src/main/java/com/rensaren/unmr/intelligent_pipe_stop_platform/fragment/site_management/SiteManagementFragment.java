/*
 * Shows the site management home as a two-column grid of six entries and opens the matching screen
 * on tap. onCreateView only inflates the layout and finds the RecyclerView; onActivityCreated
 * builds the item list, adapter and click handling. A tap first requires Util.isLogin, then looks
 * in Util.userInfoMap for an entry keyed by a per-item string whose value equals that same string.
 * If the entry matches, the screen opens; if not, a toast with R.string.user_info appears.
 * lazyLoad does nothing.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.IncomeAnalysisActivity2;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.MobileSentryBoxActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.PatrolInspectionRecordActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.RecordSummaryActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.SiteStatusActivity2;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.TrafficFlowSummaryActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.SiteManagementAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteManagementBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SiteManagementFragment extends BaseFragment {

    private View root;
    private RecyclerView rv_grid_layout;
    private SiteManagementAdapter siteManagementAdapter;
    /**
     * Grid items in display order; the click switch maps adapter positions 0 to 5 by this order,
     * so reordering the adds also changes which screen each tile opens.
     */
    private List<SiteManagementBean> strings=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_site_management, container, false);
        rv_grid_layout = root.findViewById(R.id.rv_grid_layout);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Two columns, so the six items form three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_grid_layout.setLayoutManager(gridLayoutManager);


        // Cleared first because the list is a field that outlives the view; if onActivityCreated
        // runs again for the same instance, a second set of six would otherwise be appended.
        strings.clear();
        // Order is position 0 mobile sentry box, 1 income analysis, 2 site status, 3 record
        // summary, 4 traffic flow summary, 5 patrol inspection record.
        SiteManagementBean siteManagementBean0 = new SiteManagementBean();
        siteManagementBean0.item_image = R.mipmap.img_mobile_sentry_box;
        siteManagementBean0.itemTitle = "移动岗亭";
        strings.add(siteManagementBean0);

        SiteManagementBean siteManagementBean1 = new SiteManagementBean();
        siteManagementBean1.item_image = R.mipmap.img_income_analysis;
        siteManagementBean1.itemTitle = "收入分析";
        strings.add(siteManagementBean1);

        SiteManagementBean siteManagementBean2 = new SiteManagementBean();
        siteManagementBean2.item_image = R.mipmap.img_site_status;
        siteManagementBean2.itemTitle = "场地状态";
        strings.add(siteManagementBean2);

        SiteManagementBean siteManagementBean3 = new SiteManagementBean();
        siteManagementBean3.item_image = R.mipmap.img_record_summary;
        siteManagementBean3.itemTitle = "记录汇总";
        strings.add(siteManagementBean3);

        SiteManagementBean siteManagementBean4 = new SiteManagementBean();
        siteManagementBean4.item_image = R.mipmap.img_traffic_flow_summary;
        siteManagementBean4.itemTitle = "车流汇总";
        strings.add(siteManagementBean4);

        SiteManagementBean siteManagementBean5 = new SiteManagementBean();
        siteManagementBean5.item_image = R.mipmap.img_patrol_inspection_record;
        siteManagementBean5.itemTitle = "巡检记录";
        strings.add(siteManagementBean5);

        // The adapter gets the same list instance, so it sees the list exactly as filled above.
        siteManagementAdapter = new SiteManagementAdapter(strings,R.layout.item_adapter_site_management);
        rv_grid_layout.setAdapter(siteManagementAdapter);



        siteManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // If Util.isLogin returns false, the switch is skipped and the tap does nothing
                // here.
                if (Util.isLogin(getActivity())) {
                    switch (position) {
                        case 1:
                            // Access needs the value under the key to be non-empty and equal to
                            // the key itself. A missing entry gives null and fails the isEmpty
                            // test; any other value, such as "x", fails equals. Every case repeats
                            // this check with its own key and target screen.
                            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:incomeAnalysis"))&&
                                    "app:incomeAnalysis".equals(Util.userInfoMap.get("app:incomeAnalysis"))){
                                Util.setIntent(getActivity(), IncomeAnalysisActivity2.class);
                            }else {
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            }
                            break;
                        case 2:
                            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:siteStatus"))&&
                                    "app:siteStatus".equals(Util.userInfoMap.get("app:siteStatus"))){
                                Util.setIntent(getActivity(), SiteStatusActivity2.class);
                            }else {
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            }
                            break;
                        case 3:
                            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:recordSummary"))&&
                                    "app:recordSummary".equals(Util.userInfoMap.get("app:recordSummary"))){
                                Util.setIntent(getActivity(), RecordSummaryActivity.class);
                            }else {
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            }
                            break;
                        case 4:
                            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:trafficFlowSummary"))&&
                                    "app:trafficFlowSummary".equals(Util.userInfoMap.get("app:trafficFlowSummary"))){
                                Util.setIntent(getActivity(), TrafficFlowSummaryActivity.class);
                            }else {
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            }
                            break;
                        case 5:
                            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:patrolInspectionRecord"))&&
                                    "app:patrolInspectionRecord".equals(Util.userInfoMap.get("app:patrolInspectionRecord"))){
                                Util.setIntent(getActivity(), PatrolInspectionRecordActivity.class);
                            }else {
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            }
                            break;
                        // Written last but handles the first tile, the mobile sentry box entry.
                        case 0:
                            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:sentrybox"))&&
                                    "app:sentrybox".equals(Util.userInfoMap.get("app:sentrybox"))){
                                Util.setIntent(getActivity(), MobileSentryBoxActivity.class);
                            }else {
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Empty: the grid is built in onActivityCreated, so nothing is loaded lazily.
     */
    @Override
    protected void lazyLoad() {

    }
}
