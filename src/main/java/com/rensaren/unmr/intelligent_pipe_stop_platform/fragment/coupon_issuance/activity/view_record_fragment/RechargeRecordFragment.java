/*
 * Lists the merchant's recharge records in pages of ten, with pull-to-refresh and pull-up loading
 * on the SmartRefreshLayout. onActivityCreated requests page 1 and attaches both listeners; each
 * listener sets pageNum and calls initRequest, which sends PathUrl.setRechargeRecordList and
 * handles the reply. A successful reply merges rows into recordsBeans, toggles the empty-state
 * view and sets up or refreshes the adapter. A failed one only ends the loading state and steps
 * pageNum back.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.view_record_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter.RechargeRecordAdapter;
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

public class RechargeRecordFragment extends BaseFragment {

    private View root;
    private RecyclerView rv_recharge_record;
    private DefaultView default_page;
    private RechargeRecordAdapter rechargeRecordAdapter;//充值记录适配器

    /**
     * Kept for the fragment's lifetime and handed to the adapter as is; a page-1 reply clears it
     * and later pages append to it.
     */
    private List<RechargeRecordListBean> recordsBeans = new ArrayList<>();//充值记录数据数组
    /**
     * The page to ask for next, shared by the two listeners and the reply handlers, which read it
     * when the reply arrives.
     */
    private int pageNum = 1;//刷新页数
    private SmartRefreshLayout refreshlayout;//刷新控件

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        rv_recharge_record = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        return root;
    }

    /**
     * Left empty; loading starts in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields outlive the view, so the page is reset here; rows kept from before are dropped
        // when the page-1 reply arrives.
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

    private void initRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
        map.put("pageNum", pageNum + "");//页数
        map.put("pageSize", "10");//条数
        PathUrl.setRechargeRecordList(map, new PathUrl.DataCallBackList2<RechargeRecordListBean>() {
            @Override
            public void onSucessList(List<RechargeRecordListBean> records, int total) {
                // Hidden on every successful reply and shown again below only if no rows remain.
                default_page.setVisibility(View.GONE);
                Util.setRefreshlayout(refreshlayout);//数据加载响应
                if ((pageNum == 1) && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }
                // Compared before adding: with total 12 and ten per page, page 1 adds 10, page 2
                // adds 2 since 12 > 10, and a page-3 reply fails 12 > 12 and takes the else
                // branch.
                if (records != null && records.size() > 0 && total > recordsBeans.size()) {//有新数据
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {//无数据
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    // Page 3 in that example is taken back to 2 and pull-up loading is marked
                    // finished; a page-1 reply never lowers the count.
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }

                // The adapter and layout manager are set up on the first non-empty reply, not
                // before; after that every reply notifies it, an emptied list included.
                if (recordsBeans.size() > 0 || rechargeRecordAdapter != null) {
                    if (rv_recharge_record.getAdapter() == null) {
                        setLinearLayoutManager(getActivity(), rv_recharge_record);
                        rechargeRecordAdapter = new RechargeRecordAdapter(getActivity(), R.layout.item_adapter_recharge_record, recordsBeans);
                        rv_recharge_record.setAdapter(rechargeRecordAdapter);
                    } else {
                        rechargeRecordAdapter.notifyDataSetChanged();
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
