/*
 * Shows a paged list of repair records with repairStatus "2" for the current project, five per
 * page, through PathUrl.setReportForRepair. The views are bound in onCreateView, where the default
 * page is pre-set and hidden. Pull-to-refresh and load-more are wired in onActivityCreated, and
 * lazyLoad and onResume reload page 1 only while the fragment is visible. initRequest checks the
 * user-info permission and then merges each page into recordsBeans, from which the adapter is
 * built once. It also hands the adapter a callback that reloads from page 1.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.adapter_site_repair.UnderRepairAdapter;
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

public class UnderRepairFragment extends BaseFragment {

    private View root;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recycler_view;
    private DefaultView default_page;

    private UnderRepairAdapter underRepairAdapter;

    /**
     * 1-based page index; it is rolled back whenever a page fails or brings no new rows, so it
     * always names the last page held.
     */
    private int pageNum = 1;
    /**
     * Rows from every page loaded so far; it is cleared only when a page-1 response arrives.
     */
    private List<ReportForRepairBean2.RowsBean> recordsBeans = new ArrayList<>();

    /**
     * Set once onCreateView has bound the views; lazyLoad and onResume need it before calling
     * initRequest.
     */
    private boolean rootView = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        root = layoutInflater.inflate(R.layout.fragment_site_repair, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        recycler_view = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        // Pre-set and hidden until a response or a missing permission decides what to show.
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("没有相关记录~");
        default_page.setVisibility(View.GONE);

        rootView = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The old rows stay visible until the page-1 response clears them.
                pageNum = 1;
                initRequest();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Moved forward before the request; onSucess or onFail steps it back if the page
                // adds nothing or fails.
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
        // Requires isVisible as well as rootView, so a resume while hidden sends no request.
        if (rootView && isVisible) {
            pageNum = 1;
            initRequest();
        }
    }

    private void initRequest() {
        // The request goes out only when the map holds "app:underRepair" mapped to that same
        // string.
        if (!TextUtils.isEmpty(Util.userInfoMap.get("app:underRepair")) && "app:underRepair".equals(Util.userInfoMap.get("app:underRepair"))) {
            Map map = new HashMap();
            map.put("pageNum", "" + pageNum);
            map.put("pageSize", "5");
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            // Status "2" selects the records this list shows; the rest of the query matches the
            // page size of five.
            map.put("repairStatus", "2");
            PathUrl.setReportForRepair(map, new PathUrl.DataCallBack() {
                @Override
                public void onSucess(Object data) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);

                    // The list is emptied and the adapter notified before new rows are appended,
                    // so page 1 replaces the old contents instead of adding to them.
                    if (pageNum == 1 && recordsBeans.size() > 0) {
                        recordsBeans.clear();
                        if (underRepairAdapter != null) {
                            underRepairAdapter.notifyDataSetChanged();
                        }
                    }

                    ReportForRepairBean2 reportForRepairBean2 = (ReportForRepairBean2) data;
                    // Appends only while fewer rows are held than the total. With total 6, page 1
                    // adds 5 and page 2 adds 1. Page 3 finds 6 not below 6, so pageNum returns to
                    // 2 and no-more-data is set.
                    if (reportForRepairBean2 != null && recordsBeans.size() < reportForRepairBean2.total) {
                        recordsBeans.addAll(reportForRepairBean2.rows);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        // Reached with an empty list only after a page-1 clear and no rows, which
                        // swaps the pre-set empty page for img_default_3 and its text.
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            default_page.setVisibility(View.VISIBLE);
                            default_page.setImageView(R.mipmap.img_default_3);
                            default_page.setTextView("设备安好，没有报修记录~");
                        }
                        if (pageNum > 1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }
                    }

                    if (recordsBeans.size() > 0) {
                        // The layout manager and adapter are created on the first non-empty
                        // result; later results only notify.
                        if (underRepairAdapter == null) {
                            setLinearLayoutManager(getActivity(), recycler_view);
                            underRepairAdapter = new UnderRepairAdapter(getActivity(), R.layout.item_adapter_site_repair, recordsBeans);
                            recycler_view.setAdapter(underRepairAdapter);
                        } else {
                            underRepairAdapter.notifyDataSetChanged();
                        }

                        // The callback is passed again on each non-empty response; when the
                        // adapter fires it, the fragment reloads from page 1.
                        underRepairAdapter.initRequest(new UnderRepairAdapter.Request() {
                            @Override
                            public void onRequest() {
                                pageNum = 1;
                                initRequest();
                            }
                        });
                    }
                }

                @Override
                public void onFail(String data) {
                    // The page number is rolled back before the refresh layout is reset, so the
                    // next load-more retries the failed page.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.VISIBLE);
                    default_page.setTextView(data);
                }
            });
        } else {
            // Without the permission no request is sent, and the default page shows the user_info
            // string with img_default_2.
            Util.setRefreshlayout(refreshlayout);
            default_page.setVisibility(View.VISIBLE);
            default_page.setImageView(R.mipmap.img_default_2);
            default_page.setTextView(getActivity().getString(R.string.user_info));
        }
    }

}
