/*
 * Lists dispatched repair orders (repairStatus 1) for the current project in a paged list with
 * pull-to-refresh. Pull-down, lazy loading and every resume reset pageNum to 1, while pull-up
 * raises it. All of these lead into initRequest, which fetches five rows per page into
 * recordsBeans. DispatchedOrderAdapter is built on the first non-empty result and holds that same
 * list. It also receives the saved instance state and the RecyclerView. DefaultView covers the
 * empty, gated and error states.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.adapter_site_repair.DispatchedOrderAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.ReportForRepairBean2;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  已分配订单
 */

public class DispatchedOrderFragment extends BaseFragment {
    private View root;
    private SmartRefreshLayout refreshlayout;
    private DefaultView default_page;
    private RecyclerView recycler_view;
    private boolean rootView = false;
    /**
     * The page index sent to the server starts at 1. It goes back down when a page adds no rows.
     */
    private int pageNum = 1;
    private DispatchedOrderAdapter dispatchedOrderAdapter;
    /**
     * Kept from onActivityCreated only so it can be passed to DispatchedOrderAdapter when the
     * adapter is first built. It is null when the fragment had no saved state.
     */
    private Bundle savedInstanceState;
    private List<ReportForRepairBean2.RowsBean> recordsBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_site_repair,container,false);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        recycler_view = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("没有相关记录~");
        default_page.setVisibility(View.GONE);
        rootView = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Stored before super and before any request can start, so the adapter built in a later
        // success callback sees it.
        this.savedInstanceState = savedInstanceState;
        super.onActivityCreated(savedInstanceState);

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Raised before the request. A failed request lowers it again.
                pageNum++;
                initRequest();
            }
        });
    }
    /**
     * 获取已分配订单数据
     */
    private void initRequest() {
        // The request runs only when userInfoMap maps app:dispatchedOrder to that same text.
        // Otherwise the refresh animation is ended and the default page shows the user_info
        // string.
        if (TextUtils.isEmpty(Util.userInfoMap.get("app:dispatchedOrder")) || ( !"app:dispatchedOrder".equals(Util.userInfoMap.get("app:dispatchedOrder")))){
            Util.setRefreshlayout(refreshlayout);
            default_page.setVisibility(View.VISIBLE);
            default_page.setImageView(R.mipmap.img_default_2);
            default_page.setTextView(getActivity().getString(R.string.user_info));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", pageNum +"");
        // Five rows per page. A refresh therefore shows at most five orders until the user pulls
        // up.
        map.put("pageSize", "5");
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() +"");
        map.put("repairStatus", "1"); //1:已分配订单
        PathUrl.setReportForRepair(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                // A page-1 response clears the rows already held before adding new ones, so
                // refresh replaces rather than duplicates. The adapter is notified of the clear at
                // once.
                if (pageNum == 1 && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                    if (dispatchedOrderAdapter != null) {
                        dispatchedOrderAdapter.notifyDataSetChanged();
                    }
                }
                ReportForRepairBean2 unassignedBean = (ReportForRepairBean2) object;
                // Rows are appended only while the count held is below the server total. For
                // example, with total 7, page 1 gives 5 and page 2 gives 7. A pull for page 3
                // finds 7 not below 7, so pageNum returns to 2 and no-more-data is set.
                if (unassignedBean != null && recordsBeans.size() < unassignedBean.total) {
                    recordsBeans.addAll(unassignedBean.rows);
                    refreshlayout.setEnableLoadMore(true);//恢复上拉状态
                } else {
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setVisibility(View.VISIBLE);
                        default_page.setImageView(R.mipmap.img_default_3);
                        default_page.setTextView("设备安好，没有报修记录~");
                    }
                    // A page-1 result with nothing to add leaves pageNum at 1 and load-more
                    // untouched.
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);//没有更多数据
                    }
                }
                if (recordsBeans.size() > 0) {
                    // Created once, after the layout manager is set, with the shared recordsBeans
                    // list. Later results only need notifyDataSetChanged.
                    if (dispatchedOrderAdapter == null) {
                        setLinearLayoutManager(getActivity(), recycler_view);
                        dispatchedOrderAdapter = new DispatchedOrderAdapter(getActivity(), R.layout.item_adapter_site_repair,
                                recordsBeans, savedInstanceState, recycler_view);
                        recycler_view.setAdapter(dispatchedOrderAdapter);
                        dispatchedOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                            }
                        });
                    } else {
                        dispatchedOrderAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
                Util.setRefreshlayout(refreshlayout);
                // Stepping back lets the next pull-up request the same page that failed. The error
                // code then replaces the default page text.
                if (pageNum > 1) {
                    pageNum--;
                }
                default_page.setVisibility(View.VISIBLE);
                default_page.setTextView(errorCode);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Loads page 1 only when onCreateView has run and BaseFragment's isVisible is true.
        if (rootView && isVisible){
            pageNum = 1;
            initRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume while visible discards the loaded pages and fetches page 1 again.
        if (rootView && isVisible){
            pageNum = 1;
            initRequest();
        }
    }
}
