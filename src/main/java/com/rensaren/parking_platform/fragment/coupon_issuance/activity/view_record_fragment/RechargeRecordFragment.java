/*
 * Shows a merchant's recharge records as a paged vertical list, loading 10 per request from
 * PathUrl.setRechargeRecordList with the stored merchant ID. onActivityCreated requests page 1,
 * binds pull-to-refresh to page 1 and binds load-more to the next page, all through initRequest. A
 * page-1 success clears recordsBeans, and new rows are appended while the total exceeds what is
 * held. The adapter is built on the first reply that leaves rows to show. pageNum is shared state
 * that the gestures move and the callbacks move back.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter.RechargeRecordAdapter;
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
 * 充值记录
 */
public class RechargeRecordFragment extends BaseFragment {


    private List<RechargeRecordListBean> recordsBeans = new ArrayList<>();
    private View root;
    private SmartRefreshLayout refreshlayout; //刷新
    private RecyclerView rv_recharge_record; //列表
    private DefaultView default_page;
    /**
     * Page last requested. It is raised before a load-more call and lowered again when that page
     * fails or adds nothing.
     */
    private int pageNum = 1;

    private RechargeRecordAdapter rechargeRecordAdapter;    //充值记录

    /**
     * Empty; loading starts in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout); //刷新
        rv_recharge_record = root.findViewById(R.id.recycler_view); //列表
        default_page = root.findViewById(R.id.default_page);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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

        /**充值记录*/
        Map<String, String>  data = new HashMap<>();
        data.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());    //商户ID

        data.put("pageNum", pageNum+"");
        // With 10 per page, total 23 arrives as pages of 10, 10 and 3. A fourth request is the one
        // that reaches the else branch below, since 23 > 23 fails.
        data.put("pageSize", "10");

        PathUrl.setRechargeRecordList(data, new PathUrl.DataCallBackList2<RechargeRecordListBean>() {
            @Override
            public void onSucessList(final List<RechargeRecordListBean> records, final int total) {

                default_page.setVisibility(View.GONE);  //默认缺省页(不显示)
                Util.setRefreshlayout(refreshlayout);

//        翻页
                if (pageNum == 1){
                    if (recordsBeans.size() > 0) {
                        recordsBeans.clear();
                        if (rechargeRecordAdapter != null) {
                            // Notified at once because the block at the end is skipped while the
                            // list is empty. Without this, a cleared list would keep showing its
                            // old rows.
                            rechargeRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // 如果列表有数据
                if(records!=null && records.size()>0 && total > recordsBeans.size()) {
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);  //上拉加载功能开启
                }
                // 没有数据
                else {

                    // The empty page appears only when no rows are held; a load-more that finds
                    // nothing leaves the held rows in place.
                    if (recordsBeans==null || recordsBeans.size()==0){
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }

                    if (pageNum>1){
                        // Undoes the load-more raise so pageNum again names the last page that had
                        // data.
                        pageNum--;
                        refreshlayout.setNoMoreData(true);  //上拉加载功能关闭,显示 - 数据全部加载完毕
                    }

                }



                /**充值记录 - 列表*/
                if (recordsBeans.size() > 0) {

                    // Reached only with rows held, so the layout manager and adapter are first set
                    // once data exists. The check reads the view itself, so a recreated view gets
                    // a new adapter.
                    if (rv_recharge_record.getAdapter() == null) {
                        setLinearLayoutManager(getActivity(), rv_recharge_record); //垂直列表
                        rechargeRecordAdapter = new RechargeRecordAdapter(getActivity(), R.layout.item_adapter_recharge_record, recordsBeans);
                        rv_recharge_record.setAdapter(rechargeRecordAdapter);

                    } else {
                        rechargeRecordAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onFail(final String errorCode) {
                // Only a load-more page is taken back. A failed refresh keeps pageNum at 1 and
                // leaves the rows already shown.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both finish calls pass false, ending whichever gesture is running as failed.
                refreshlayout.finishRefresh(false);
                refreshlayout.finishLoadMore(false);
            }
        });

    }
}
