/*
 * Lists completed repair orders (repairStatus 3) for the current project in a paged list with
 * pull-to-refresh. Pull-down, lazy loading and every resume reset pageNum to 1, while pull-up
 * raises it. All of these lead into initRequest, which fetches five rows per page into
 * recordsBeans. CompletedAdapter is built on the first non-empty result and holds that same list,
 * so notifyDataSetChanged is enough to show changes. DefaultView covers the empty, gated and error
 * states.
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
import com.rensaren.parking_platform.fragment.operation_management.activity.adapter_site_repair.CompletedAdapter;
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
 *  已完成
 */

public class CompletedFragment extends BaseFragment {
    private CompletedAdapter completedAdapter;
    private View root;
    private SmartRefreshLayout refreshlayout;
    private DefaultView default_page;
    private RecyclerView recycler_view;
    /**
     * The page index sent to the server starts at 1. It is raised before a load-more request and
     * stepped back when that page adds nothing.
     */
    private int pageNum = 1;
    private List<ReportForRepairBean2.RowsBean> recordsBeans = new ArrayList<>();
    /**
     * Becomes true only after onCreateView has found the views, so lazyLoad and onResume cannot
     * reach null views earlier.
     */
    private boolean rootView = false;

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
        super.onActivityCreated(savedInstanceState);

        // Registered here rather than in onCreateView. By this point refreshlayout has already
        // been assigned.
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
                // A failed request lowers pageNum again.
                pageNum++;
                initRequest();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Reloads from page 1 only once the views exist and BaseFragment's isVisible is true. Each
        // reload replaces all pages loaded so far.
        if (rootView && isVisible){
            pageNum = 1;
            initRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen repeats the page-1 load, so the list is refetched rather than
        // kept.
        if (rootView && isVisible){
            pageNum = 1;
            initRequest();
        }
    }

    /**
     * 获取已完成订单数据
     */
    private void initRequest() {
        // The request runs only when userInfoMap maps app:completed to that same text. Otherwise
        // the refresh animation is ended and the default page shows the user_info string.
        if (TextUtils.isEmpty(Util.userInfoMap.get("app:completed")) || ( !"app:completed".equals(Util.userInfoMap.get("app:completed")))){
            Util.setRefreshlayout(refreshlayout);
            default_page.setVisibility(View.VISIBLE);
            default_page.setImageView(R.mipmap.img_default_2);
            default_page.setTextView(getActivity().getString(R.string.user_info));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", pageNum +"");
        // With five rows per page, page n covers rows 5n-4 to 5n on the server side.
        map.put("pageSize", "5");
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() +"");
        map.put("repairStatus", "3"); //3:已完成订单
        PathUrl.setReportForRepair(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                // On page 1 the old rows are cleared before new ones are added, so a refresh
                // replaces the list instead of appending to it. The adapter is told at once about
                // the clear.
                if (pageNum == 1 && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                    if (completedAdapter != null) {
                        completedAdapter.notifyDataSetChanged();
                    }
                }
                ReportForRepairBean2 reportForRepairBean = (ReportForRepairBean2) object;
                // Rows are appended only while the count held is below the server total. For
                // example, with total 12, pages 1, 2 and 3 bring the list to 5, 10 and 12. A pull
                // for page 4 finds 12 not below 12, so pageNum goes back to 3 and load-more is
                // marked finished. A null bean also takes the else branch.
                if (reportForRepairBean != null && recordsBeans.size() < reportForRepairBean.total) {
                    recordsBeans.addAll(reportForRepairBean.rows);
                    refreshlayout.setEnableLoadMore(true);//恢复上拉状态
                } else {
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setVisibility(View.VISIBLE);
                        default_page.setImageView(R.mipmap.img_default_3);
                        default_page.setTextView("设备安好，没有报修记录~");
                    }
                    // On page 1 an empty result leaves pageNum at 1 and does not mark
                    // no-more-data.
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);//没有更多数据
                    }
                }
                if (recordsBeans.size() > 0) {
                    // The layout manager is set just before the adapter is first created. Later
                    // results only notify, because the adapter reads recordsBeans directly.
                    if (completedAdapter == null) {
                        setLinearLayoutManager(getActivity(), recycler_view);
                        completedAdapter = new CompletedAdapter(getActivity(), R.layout.item_adapter_site_repair, recordsBeans);
                        recycler_view.setAdapter(completedAdapter);
                        completedAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                            }
                        });
                    } else {
                        completedAdapter.notifyDataSetChanged();
                    }
                    // The callback is handed over again after every non-empty success. Invoking it
                    // resets to page 1 and repeats this request.
                    completedAdapter.initRequest(new CompletedAdapter.Request() {
                        @Override
                        public void onRequest() {
                            pageNum = 1;
                            initRequest();
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode) {
                Util.setRefreshlayout(refreshlayout);
                // The default page becomes visible with the error code as its text and keeps
                // whichever image was last set on it.
                default_page.setVisibility(View.VISIBLE);
                default_page.setTextView(errorCode);
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
}
