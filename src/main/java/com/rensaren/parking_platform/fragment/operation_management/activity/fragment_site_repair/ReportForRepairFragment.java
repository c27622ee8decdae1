/*
 * Shows a paged list of repair records with repairStatus "0" for the current project, fetched five
 * at a time through PathUrl.setReportForRepair. onCreateView binds the views and raises the
 * rootView flag, and onActivityCreated wires pull-to-refresh to page 1 and load-more to the next
 * page. lazyLoad and onResume reload page 1, all through initRequest. That method sends the
 * request only when the user-info map grants the permission key. Otherwise it shows the default
 * page. Loaded rows gather in recordsBeans, from which the adapter is built once; later changes
 * edit that list and notify the adapter.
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
import com.rensaren.parking_platform.fragment.operation_management.activity.adapter_site_repair.ReportForRepairAdapter;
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

public class ReportForRepairFragment extends BaseFragment {

    private View root;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recycler_view;
    private DefaultView default_page;

    private ReportForRepairAdapter reportForRepairAdapter;

    /**
     * 1-based page index sent as pageNum; it is stepped back on failure or on an empty page, so
     * the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Every row loaded so far across pages; it is cleared only when a page-1 response arrives.
     */
    private List<ReportForRepairBean2.RowsBean> recordsBeans = new ArrayList<>();

    /**
     * True once onCreateView has bound the views, so lazyLoad and onResume never call initRequest
     * before refreshlayout and default_page exist.
     */
    private boolean rootView = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        root = layoutInflater.inflate(R.layout.fragment_site_repair, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        recycler_view = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        rootView = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The old rows stay on screen until the new page-1 response clears them in
                // onSucess.
                pageNum = 1;
                initRequest();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Advanced before the request; the callbacks roll it back if the page brings
                // nothing or fails.
                pageNum = pageNum + 1;
                initRequest();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (rootView && isVisible) {
            pageNum = 1;
            initRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike lazyLoad, there is no isVisible check here, so each resume reloads page 1.
        if (rootView) {
            pageNum = 1;
            initRequest();
        }
    }

    private void initRequest() {
        // The request is made only when the map holds "app:reportForRepair" mapped to that same
        // string.
        if (!TextUtils.isEmpty(Util.userInfoMap.get("app:reportForRepair")) && "app:reportForRepair".equals(Util.userInfoMap.get("app:reportForRepair"))) {
            Map map = new HashMap();
            map.put("pageNum", "" + pageNum);
            // Five rows per page; for a total of 12, pages 1, 2 and 3 return 5, 5 and 2 rows.
            map.put("pageSize", "5");
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            map.put("repairStatus", "0");
            PathUrl.setReportForRepair(map, new PathUrl.DataCallBack() {
                @Override
                public void onSucess(Object data) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);

                    // Clearing and notifying before addAll keeps the adapter from showing stale
                    // rows next to the new page.
                    if (pageNum == 1 && recordsBeans.size() > 0) {
                        recordsBeans.clear();
                        if (reportForRepairAdapter != null) {
                            reportForRepairAdapter.notifyDataSetChanged();
                        }
                    }

                    ReportForRepairBean2 reportForRepairBean2 = (ReportForRepairBean2) data;
                    // Rows are appended only while fewer are held than the server total. With
                    // total 7, page 1 adds 5 (0 < 7) and page 2 adds 2 (5 < 7). Page 3 then fails
                    // the test (7 < 7), so it takes the else branch.
                    if (reportForRepairBean2 != null && recordsBeans.size() < reportForRepairBean2.total) {
                        recordsBeans.addAll(reportForRepairBean2.rows);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        // After a page-1 clear with nothing added, the list is empty and the
                        // empty-state image and text appear.
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            default_page.setVisibility(View.VISIBLE);
                            default_page.setImageView(R.mipmap.img_default_3);
                            default_page.setTextView("设备安好，没有报修记录~");
                        }

                        // Undoes the load-more step so pageNum again names the last page actually
                        // held, and tells the layout that no more data exists.
                        if (pageNum > 1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }
                    }

                    if (recordsBeans.size() > 0) {
                        // The layout manager and adapter are set up on the first non-empty result
                        // only; later results just notify.
                        if (reportForRepairAdapter == null) {
                            setLinearLayoutManager(getActivity(), recycler_view);
                            reportForRepairAdapter = new ReportForRepairAdapter(getActivity(), R.layout.item_adapter_site_repair, recordsBeans);
                            recycler_view.setAdapter(reportForRepairAdapter);

                            reportForRepairAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                                }
                            });
                        } else {
                            reportForRepairAdapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onFail(String data) {
                    Util.setRefreshlayout(refreshlayout);
                    // Steps back from the failed page so a retry requests it again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    default_page.setVisibility(View.VISIBLE);
                    default_page.setTextView(data);
                }
            });
        } else {
            // Without the permission no request is sent, and the default page shows the user_info
            // string instead.
            Util.setRefreshlayout(refreshlayout);
            default_page.setVisibility(View.VISIBLE);
            default_page.setImageView(R.mipmap.img_default_3);
            default_page.setTextView(getActivity().getString(R.string.user_info));
        }
    }

}
