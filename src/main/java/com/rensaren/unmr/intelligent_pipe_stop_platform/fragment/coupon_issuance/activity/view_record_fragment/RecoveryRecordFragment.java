/*
 * Pages through the merchant's recycle records five at a time, with pull-to-refresh and pull-up
 * loading. Both listeners and onActivityCreated go through initRequest, which sends
 * PathUrl.setRecycleRecordList. Depending on pageNum, the reply handler either replaces or extends
 * recordsBeans; it then shows the empty-state view when no rows remain and sets up or notifies the
 * adapter. The shared field pageNum links a pull gesture to the page that its reply is merged as.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.RecycleRecordListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter.RecoveryRecordAdapter;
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

public class RecoveryRecordFragment extends BaseFragment {

    private View root;
    private RecyclerView rv_recovery_record;
    private DefaultView default_page;
    private RecoveryRecordAdapter recoveryRecordAdapter;//回收记录适配器
    /**
     * Starts at 1 and is reset to 1 on refresh and each time onActivityCreated runs.
     */
    private int pageNum = 1;
    /**
     * One list object for the fragment's life, given to the adapter when it is built; the reply
     * handler changes it in place.
     */
    private List<RecycleRecordListBean> recordsBeans = new ArrayList<>();//回收数据数组
    private SmartRefreshLayout refreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here because onActivityCreated uses refreshlayout as soon as it
        // runs.
        root = inflater.inflate(R.layout.fragment_recovery_record, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        rv_recovery_record = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        return root;
    }

    /**
     * Empty; the first request comes from onActivityCreated.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageNum = 1;
        initRequest();
        //刷新加载数据
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh asks for page 1, whose reply clears the rows held so far before adding
                // the new ones.
                pageNum = 1;
                initRequest();
            }
        });

        //上拉加载数据
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Raised before the request and lowered again if the reply adds nothing or fails.
                pageNum++;
                initRequest();
            }
        });
    }

    private void initRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
        map.put("pageNum", pageNum + "");
        // Five rows per request; the load-more check below compares total against the rows held,
        // not against this size.
        map.put("pageSize", "5");
        PathUrl.setRecycleRecordList(map, new PathUrl.DataCallBackList2<RecycleRecordListBean>() {
            @Override
            public void onSucessList(List<RecycleRecordListBean> records, int total) {
                default_page.setVisibility(View.GONE);
                Util.setRefreshlayout(refreshlayout);//数据加载响应
                // Clearing happens before the emptiness check, so an empty page-1 reply leaves no
                // rows and brings up the empty-state view.
                if ((pageNum == 1) && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }
                // Worked with total 7: page 1 adds 5, page 2 adds 2 because 7 > 5, and a page-3
                // reply finds 7 not above 7, so pageNum goes back to 2.
                if (records != null && records.size() > 0 && total > recordsBeans.size()) {//有新数据
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {//无数据
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    // Only pages after the first are taken back, and they also switch the layout
                    // to its no-more-data state; a refresh that finds nothing leaves pageNum at 1.
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }

                // The adapter is built only once a reply leaves rows to show; after that it is
                // notified of every reply, an emptied list included.
                if (recordsBeans.size() > 0 || recoveryRecordAdapter != null) {
                    if (rv_recovery_record.getAdapter() == null) {
                        setLinearLayoutManager(getActivity(), rv_recovery_record);
                        recoveryRecordAdapter = new RecoveryRecordAdapter(getActivity(), R.layout.item_adapter_recovery_record, recordsBeans);
                        rv_recovery_record.setAdapter(recoveryRecordAdapter);
                    } else {
                        recoveryRecordAdapter.notifyDataSetChanged();
                    }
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
