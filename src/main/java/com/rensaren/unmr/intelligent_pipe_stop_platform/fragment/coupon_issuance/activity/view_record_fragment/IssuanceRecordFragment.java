/*
 * Shows the merchant's issued coupons as a paged list with pull-to-refresh and pull-up loading.
 * onCreateView only finds the views. onActivityCreated sends page 1 and attaches the two
 * listeners, and both listeners go through initRequest, which asks PathUrl.setMerchantCouponList
 * for ten rows per page. The reply handler appends rows to recordsBeans, shows the empty-state
 * view when nothing is listed, and builds or notifies the adapter; pageNum is the state that the
 * listeners and the reply handlers share.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.adapter.CouponIssuanceAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.DefaultView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssuanceRecordFragment extends BaseFragment {

    private View root;
    private RecyclerView recycler_view;
    private DefaultView default_page;
    private CouponIssuanceAdapter couponIssuanceAdapter;//发放记录适配器

    /**
     * The adapter is built on this same list object; rows change only through clear and addAll
     * here, each followed by notifyDataSetChanged.
     */
    private List<MerchantCouponListBean> recordsBeans = new ArrayList<>();//发放记录数据数组
    /**
     * Page to request, counted from 1; onLoadMore raises it first, and the reply handlers lower it
     * again when a later page adds nothing or fails.
     */
    private int pageNum = 1;//刷新页数
    private SmartRefreshLayout refreshlayout;//刷新控件

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_issuance_record, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        recycler_view = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        return root;
    }

    /**
     * Empty: the first page is requested from onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset because fields outlive the view; the page-1 reply then clears any rows kept from
        // before.
        pageNum = 1;
        initRequest();
        //刷新加载数据
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest();
            }
        });

        //上拉加载数据
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum++;
                initRequest();
            }
        });
    }

    /**
     * Sends one page request; the reply handlers read pageNum when the reply arrives, so callers
     * set it before calling.
     */
    private void initRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
        map.put("pageNum", pageNum + "");//页数
        map.put("pageSize", "10");//条数
        PathUrl.setMerchantCouponList(map, new PathUrl.DataCallBackList2<MerchantCouponListBean>() {
            @Override
            public void onSucessList(List<MerchantCouponListBean> records, int total) {
                default_page.setVisibility(View.GONE);
                Util.setRefreshlayout(refreshlayout);//数据加载响应
                // A page-1 reply replaces the list, which is how a refresh drops rows loaded
                // earlier.
                if ((pageNum == 1) && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }
                // Checked against the rows already held, before adding: with total 25 and ten per
                // page, pages 1 to 3 add 10, 10 and 5 rows, and a page-4 reply finds 25 not above
                // 25, so it falls to the else branch.
                if (records != null && records.size() > 0 && total > recordsBeans.size()) {//有新数据
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {//无数据
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    // A later page that adds nothing is taken back and pull-up loading is marked
                    // finished; page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }

                // Built on the first successful reply for each view even when it is empty, so
                // later replies only need notifyDataSetChanged.
                if (recycler_view.getAdapter() == null) {
                    setLinearLayoutManager(getActivity(), recycler_view);
                    couponIssuanceAdapter = new CouponIssuanceAdapter(getActivity(), R.layout.item_adapter_coupon_issuance, recordsBeans);
                    recycler_view.setAdapter(couponIssuanceAdapter);
                } else {
                    couponIssuanceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorCode) {
                // Rows are left unchanged; a failed load-more takes its page back, so the next
                // pull-up asks for the same page again.
                Util.setRefreshlayout(refreshlayout);//数据加载响应
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

}
