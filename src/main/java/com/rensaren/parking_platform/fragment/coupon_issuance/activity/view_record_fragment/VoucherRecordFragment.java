/*
 * Lists a merchant's coupon redemption records in a SmartRefreshLayout, five per page.
 * onActivityCreated loads page 1 and wires pull-to-refresh (back to page 1) and load-more (next
 * page) to the same initRequest, whose callback merges each page into recordsBeans. That list is
 * the one VoucherRecordAdapter is built on, so rows change by editing it in place and calling
 * notifyDataSetChanged. pageNum is shared by the listeners and callbacks: it is raised before a
 * load-more request and lowered again when that page fails or adds nothing.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.CouponRecordListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter.VoucherRecordAdapter;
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
 * 查看记录-优惠券核销记录
 */
public class VoucherRecordFragment extends BaseFragment {

    private View root;

    /**
     * Kept as the single list the adapter holds; it is cleared and appended, never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    private List<CouponRecordListBean> recordsBeans = new ArrayList<>();
    private RecyclerView rv_voucher_record;
    private VoucherRecordAdapter voucherRecordAdapter;
    private DefaultView default_page;
    /**
     * 1-based page being requested; stepped back after a failed or empty later page so the next
     * load-more asks for the same page again.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_voucher_record, container, false);

        refreshlayout = root.findViewById(R.id.refreshlayout);

        rv_voucher_record = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pageNum = 1;
        initRequest();

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest();

            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum++;
                initRequest();
            }
        });
    }


    /**
     * Sends merchantId, the current pageNum and a page size of 5; the callback receives that
     * page's records and the server's total count.
     */
    private void initRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "5");
        PathUrl.setCouponRecordList(map, new PathUrl.DataCallBackList2<CouponRecordListBean>() {
            @Override
            public void onSucessList(List<CouponRecordListBean> records, int total) {
                default_page.setVisibility(View.GONE);
                Util.setRefreshlayout(refreshlayout);

                // A page-1 result replaces what is held, so a pull-to-refresh does not duplicate
                // rows; clearing first also means the total check below compares against zero on a
                // refresh.
                if (pageNum == 1 && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }

                // Example with total 12: after pages 1 and 2 hold 10, page 3 brings 2 and is
                // appended (12 > 10); a further load-more finds 12 <= 12, so page 4 is dropped,
                // pageNum returns to 3 and no-more-data is set.
                if (records == null || records.size() <= 0 || total <= recordsBeans.size()) {
                    // The empty page appears only when nothing is held, so an empty later page
                    // leaves the rows already shown.
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                } else {
                    recordsBeans.addAll(records);
                    // Load-more is switched on again whenever a page adds rows, including after a
                    // refresh.
                    refreshlayout.setEnableLoadMore(true);
                }

                // The adapter is built on the first non-empty result for each view. After that,
                // changes to recordsBeans are only announced through notifyDataSetChanged.
                if (recordsBeans.size() > 0 || voucherRecordAdapter != null) {
                    if (rv_voucher_record.getAdapter() == null) {
                        setLinearLayoutManager(getActivity(), rv_voucher_record);
                        voucherRecordAdapter = new VoucherRecordAdapter(getActivity(), R.layout.item_adapter_voucher_record, recordsBeans);
                        rv_voucher_record.setAdapter(voucherRecordAdapter);
                    } else {
                        voucherRecordAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
                Util.setRefreshlayout(refreshlayout);
                // Only later pages are rolled back; a failed page-1 load keeps pageNum at 1 and
                // leaves the held rows as they were.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Empty: loading starts from onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }
}
