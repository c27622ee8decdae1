/*
 * Shows a merchant's coupon recycle records as a paged vertical list from
 * PathUrl.setRecycleRecordList, five rows per request. onActivityCreated loads page 1 and routes
 * refresh and load-more through initRequest with pageNum set to 1 or raised by one. A success
 * clears recordsBeans for page 1 and appends rows while the total exceeds those held. Otherwise it
 * shows the empty page or ends load-more, then builds or notifies the adapter.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RecycleRecordListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter.RecoveryRecordAdapter;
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
 * 回收记录
 */
public class RecoveryRecordFragment extends BaseFragment {


    private View root;
    private SmartRefreshLayout refreshlayout;    //刷新
    private RecyclerView rv_recovery_record; //回收记录
    private DefaultView default_page;
    /**
     * Page last requested. Both callbacks lower it after a load-more that fails or adds nothing,
     * so a retry asks for the same page.
     */
    private int pageNum = 1;

    /**
     * Stays null until a reply brings rows. Once set, it also lets later empty replies refresh the
     * list.
     */
    private RecoveryRecordAdapter recoveryRecordAdapter;    //回收记录
    private List<RecycleRecordListBean> recordsBeans = new ArrayList<>();     //回收记录

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_recovery_record, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout);  //刷新
        rv_recovery_record = root.findViewById(R.id.recycler_view); //回收记录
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

        Map<String, String>  data = new HashMap<>();
        data.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());    //商户ID

        data.put("pageNum", pageNum+"");
        // Five rows per page: total 12 arrives as 5, 5 and 2, and a fourth request gets nothing
        // and lands in the else branch below.
        data.put("pageSize", "5");

        PathUrl.setRecycleRecordList(data, new PathUrl.DataCallBackList2<RecycleRecordListBean>() {
            @Override
            public void onSucessList(final List<RecycleRecordListBean> records, final int total) {

                default_page.setVisibility(View.GONE);  //默认缺省页(不显示)
                Util.setRefreshlayout(refreshlayout);

//        翻页
                if (pageNum == 1){
                    if (recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }
                }

                // 如果列表有数据
                if(records!=null && records.size()>0 && total > recordsBeans.size()) {
                    // Example with total 12: held counts 0, 5 and 10 each pass total > held. At 12
                    // the check fails and load-more stops.
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);  //上拉加载功能开启
                }
                // 没有数据
                else {

                    // Shown only with no rows at all; a load-more that finds nothing keeps the old
                    // rows visible.
                    if (recordsBeans==null || recordsBeans.size()==0){
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }

                    if (pageNum>1){
                        // Returns pageNum to the last page that had data before switching
                        // load-more to its no-more-data state.
                        pageNum--;
                        refreshlayout.setNoMoreData(true);  //上拉加载功能关闭,显示 - 数据全部加载完毕
                    }

                }



                /**回收记录 - 列表*/
                if (recordsBeans.size() > 0 || recoveryRecordAdapter != null) {

                    // The check reads the view, not the field, so a recreated view receives a
                    // fresh layout manager and adapter.
                    if (rv_recovery_record.getAdapter() == null) {
                        setLinearLayoutManager(getActivity(), rv_recovery_record); //垂直列表
                        recoveryRecordAdapter = new RecoveryRecordAdapter(getActivity(), R.layout.item_adapter_recovery_record, recordsBeans);
                        rv_recovery_record.setAdapter(recoveryRecordAdapter);

                    } else {
                        // Also runs when a refresh has emptied the list, which is why the
                        // condition above accepts an existing adapter.
                        recoveryRecordAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onFail(final String errorCode) {
                // Only a load-more page is taken back; a failed refresh leaves pageNum at 1 and
                // the current rows untouched.
                Util.setRefreshlayout(refreshlayout);
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });


    }

}
