/*
 * Shows published parking spaces for a selected parking lot, five per page, with pull-to-refresh
 * and load-more. On each resume a new DataUtils is created, given a callback that reloads page 1,
 * and asked to fill mapJson and the lot label. Tapping rlt_switch opens a lot picker that writes
 * "parkingId" into mapJson and reloads page 1. initRequest first checks an entry in
 * Util.userInfoMap and shows a placeholder instead of requesting when it does not match.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.parking_space;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.operation_management.adapter.PublishedAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.CarportBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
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
 * 说明：已发布
 */

public class PublishedFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlt_switch;
    private DefaultView default_page;
    private TextView tv_parking_lot;
    private RecyclerView recycler_view;
    private SmartRefreshLayout refreshlayout;
    private DataUtils dataUtils;
    private PublishedAdapter publishedAdapter;
    /**
     * Page last requested; load-more raises it first and a failed or exhausted request lowers it
     * again.
     */
    private int pageNum = 1;
    /**
     * Shared with the adapter, so it is changed in place.
     */
    private List<CarportBean> recordsBeans = new ArrayList<>();
    private boolean rootView = false;
    /**
     * Holds projectId and parkingId of the selected lot, read by initRequest.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = inflater.inflate(R.layout.fragment_published, container, false);
        this.rlt_switch = root.findViewById(R.id.rlt_switch);
        this.tv_parking_lot = root.findViewById(R.id.tv_parking_lot);
        this.refreshlayout = root.findViewById(R.id.refreshlayout);
        this.recycler_view = root.findViewById(R.id.recycler_view);
        this.default_page = root.findViewById(R.id.default_page);
        this.rlt_switch.setOnClickListener(this);
        // Guards onResume so DataUtils is only created once the views exist.
        rootView = true;
        return root;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The list is not cleared here; a successful page-1 response clears it.
                pageNum = 1;
                initRequest();
            }
        });

        this.refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum++;
                initRequest();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView) {
            // A new DataUtils is created on each resume; onClick relies on it, so the switch works
            // only after a resume.
            dataUtils = new DataUtils(getActivity());
            initParkingLot();
        }
    }

    private void initParkingLot() {
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                pageNum = 1;
                initRequest();
            }
        });

        dataUtils.parkingLot(mapJson, tv_parking_lot);

    }

    private void initRequest() {
        // Requests only when the entry equals the literal "app:haveIssued"; otherwise the refresh
        // spinners stop and the user_info placeholder shows.
        if (TextUtils.isEmpty(Util.userInfoMap.get("app:haveIssued")) || !"app:haveIssued".equals(Util.userInfoMap.get("app:haveIssued"))) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
            default_page.setImageView(R.mipmap.img_default_6);
            default_page.setTextView(getString(R.string.user_info));
            default_page.setVisibility(View.VISIBLE);
        } else {
            Map map = new HashMap<>();
            map.put("pageNum", pageNum + "");
            // Keys missing from mapJson are sent as the text "null", since a null concatenated
            // with "" yields it.
            map.put("pageSize", "5");
            map.put("projectId", mapJson.get("projectId") + "");
            map.put("parkingId", mapJson.get("parkingId") + "");
            PathUrl.setCarport(map, new PathUrl.DataCallBackList2<CarportBean>() {

                @Override
                public void onSucessList(List<CarportBean> carportBeans, int total) {
                    default_page.setVisibility(View.GONE);
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();

                    // Page 1 replaces the rows rather than appending.
                    if (pageNum == 1 && recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }

                    // Rows are appended only while fewer than total are held; e.g. total 12 gives
                    // pages of 5, 5 and 2, then page 4 finds 12 not below 12, so pageNum returns
                    // to 3 and no more data is set.
                    if (carportBeans != null && recordsBeans.size() < total) {
                        recordsBeans.addAll(carportBeans);
                    } else {
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_6);
                            default_page.setTextView("没有车位~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum > 1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }
                    }
                    // A new adapter is made when none exists or the view holds another one;
                    // otherwise a notify is enough.
                    if (publishedAdapter == null || recycler_view.getAdapter() != publishedAdapter) {
                        setLinearLayoutManager(getActivity(), recycler_view);
                        publishedAdapter = new PublishedAdapter(getActivity(), R.layout.item_adapter_published, recordsBeans);
                        recycler_view.setAdapter(publishedAdapter);
                    } else {
                        publishedAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String errorCode) {
                    // Lowering pageNum lets the next load-more retry the failed page; the error
                    // code is shown on the placeholder.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    default_page.setVisibility(View.VISIBLE);
                    default_page.setTextView(errorCode);
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlt_switch:
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        pageNum = 1;
                        initRequest();
                    }
                });
                // The picker stores the chosen lot under "parkingId" in mapJson; the listener set
                // just above then reloads from page 1.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");
                break;
        }
    }
}
