/*
 * Shows a merchant's coupon issue records as a paged vertical list with pull-to-refresh and
 * load-more. onActivityCreated requests page 1 and routes both gestures to initRequest, which
 * sends the stored merchant ID, pageNum and a page size of 10. A success clears recordsBeans for
 * page 1 and appends rows while the server total exceeds what is held. Otherwise it shows the
 * empty page or ends load-more. pageNum is shared state that the gestures move and a failed or
 * empty load-more moves back.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.adapter.CouponIssuanceAdapter;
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
 * 发放记录
 */
public class IssuanceRecordFragment extends BaseFragment {


    /**
     * Rows shown so far. Pages are appended to this list, and it is cleared only when a page-1
     * reply succeeds, so old rows stay visible during a refresh.
     */
    private List<MerchantCouponListBean> recordsBeans = new ArrayList<>();
    private View root;
    private SmartRefreshLayout refreshlayout; //刷新
    private RecyclerView recycler_view; //列表
    private DefaultView default_page;

    /**
     * Page last requested, starting at 1. Refresh resets it, load-more raises it before the call,
     * and the callbacks lower it when that page fails or adds nothing.
     */
    private int pageNum = 1;
    private CouponIssuanceAdapter couponIssuanceAdapter;

    /**
     * Left empty; the first request is made from onActivityCreated instead.
     */
    @Override

    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_issuance_record, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout); //刷新
        recycler_view = root.findViewById(R.id.recycler_view); //列表
        default_page = root.findViewById(R.id.default_page);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset so a view created again for this same fragment starts from the first page, not the
        // last page reached.
        pageNum = 1;
        initRequest(); //接口请求

        //下拉
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest(); //接口请求
            }
        });
        //上拉
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
//        翻页
                pageNum++;
                initRequest(); //接口请求
            }
        });

    }

    private void initRequest() {

        /**优惠券发放记录*/
        Map<String, String>  data = new HashMap<>();
        // Read on every request, so each page uses the merchant ID stored at that moment.
        data.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());    //商户ID

        data.put("pageNum", pageNum+"");
        data.put("pageSize", "10");


        PathUrl.setMerchantCouponList(data, new PathUrl.DataCallBackList2<MerchantCouponListBean>() {
            @Override
            public void onFail(final String errorCode) {
                // On failure the refresh layout is handled and a load-more page is taken back; the list is left unchanged.
                Util.setRefreshlayout(refreshlayout);
                if (pageNum>1){
                    pageNum--;
                }
            }

            @Override
            public void onSucessList(final List<MerchantCouponListBean> records, final int total) {

                default_page.setVisibility(View.GONE);  //默认缺省页(不显示)
                Util.setRefreshlayout(refreshlayout);

//        翻页
                if (pageNum == 1){
                    // Clearing before the total check means a refresh compares total with zero, so
                    // page 1 is kept whenever it has rows.
                    if (recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }
                }

                // 如果列表有数据
                if(records!=null && records.size()>0 && total > recordsBeans.size()) {
                    // Example with total 25: page 1 adds 10 (25 > 0), page 2 makes 20 and page 3
                    // makes 25. A page 4 request then finds 25 > 25 false and falls to the else
                    // branch.
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);  //上拉加载功能开启
                }
                // 没有数据
                else {

                    // Shown only when no rows are held at all; an empty load-more keeps the
                    // earlier rows on screen.
                    if (recordsBeans==null || recordsBeans.size()==0){
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }

                    if (pageNum>1){
                        // Takes back the load-more raise, so a later load-more asks for the same
                        // page again.
                        pageNum--;
                        refreshlayout.setNoMoreData(true);  //上拉加载功能关闭,显示 - 数据全部加载完毕
                    }

                }

                /**优惠券发放列表*/
                if (recycler_view.getAdapter() == null) {
                    // Layout manager and adapter are set on the first success for each view, even
                    // when the list is empty. Later responses only notify.
                    setLinearLayoutManager(getActivity(), recycler_view); //垂直列表
                    couponIssuanceAdapter = new CouponIssuanceAdapter(getActivity(), R.layout.item_adapter_coupon_issuance, recordsBeans);
                    recycler_view.setAdapter(couponIssuanceAdapter);
                } else {
                    couponIssuanceAdapter.notifyDataSetChanged();
                }

            }

        });

    }
}
