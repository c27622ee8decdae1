/*
 * Shows a pull-to-refresh, page-by-page list of leased parking spaces for the parking lot chosen
 * on screen, or a placeholder when the list is empty, the request fails or the user lacks the
 * required permission entry. Each onResume builds a DataUtils, hands it tv_parking_lot and
 * mapJson, and registers a parking-lot callback that starts page one. Refresh, load-more, the lot
 * switcher and that callback all reset or change pageNum and then call initRequest. initRequest
 * sends projectId and parkingId from mapJson and merges the reply into recordsBeans, the list the
 * adapter displays.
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
import com.rensaren.parking_platform.fragment.operation_management.adapter.LeasedAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.LeasedBean;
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

public class LeasedFragment extends BaseFragment implements View.OnClickListener {

    private View root;
    private RelativeLayout rlt_switch;
    private TextView tv_parking_lot;

    private SmartRefreshLayout refreshlayout;
    private RecyclerView recycler_view;
    private DefaultView default_page;

    // 添加适配器
    private LeasedAdapter leasedAdapter;
    // 当前页数
    private int pageNum = 1;
    // 设置接收集合
    private List<LeasedBean> recordsBeans = new ArrayList<>();

    /**
     * Set once the view is inflated, so onResume only touches views and DataUtils after
     * onCreateView has run.
     */
    private boolean isRootView = false;
    /**
     * Request filter shared with DataUtils: it is passed to the parking-lot loader and the lot
     * picker, and initRequest reads its projectId and parkingId. A missing key is sent as the text
     * "null" because of the string concatenation.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Created anew on every onResume; onClick uses it, so the lot switcher relies on a resume
     * having happened first.
     */
    private DataUtils dataUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_leased, container, false);

        rlt_switch = root.findViewById(R.id.rlt_switch);
        tv_parking_lot = root.findViewById(R.id.tv_parking_lot);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        recycler_view = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);

        rlt_switch.setOnClickListener(this);

        isRootView = true;

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 下拉刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                // Refresh restarts at page one; the success handler clears recordsBeans when
                // pageNum is 1.
                pageNum = 1;
                initRequest();

            }
        });
        // 上滑加载
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

                // Advance before requesting; if the page comes back empty or fails, the handlers
                // step pageNum back so the next load-more asks for the same page again.
                pageNum++;
                initRequest();

            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (isRootView) {

            dataUtils = new DataUtils(getActivity());
            initParkingLot();

        }

    }

    private void initParkingLot() {

        // 返回所属车场状态
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                pageNum = 1;
                initRequest();
            }
        });

        // The callback is registered before this call so it is already in place when the lots are
        // reported.
        dataUtils.parkingLot(mapJson, tv_parking_lot);

    }

    private void initRequest() {

        // Requests only when the user info map holds the permission key mapped to its own name.
        // Otherwise the else branch ends any running refresh or load-more and shows the user_info
        // placeholder.
        if (!TextUtils.isEmpty(Util.userInfoMap.get("app:haveBeenLeased")) &&
                "app:haveBeenLeased".equals(Util.userInfoMap.get("app:haveBeenLeased"))) {

            Map map = new HashMap<>();
            map.put("pageNum", "" + pageNum);
            map.put("pageSize", "10");
            map.put("projectId", "" + mapJson.get("projectId"));
            map.put("parkingId", "" + mapJson.get("parkingId"));
            PathUrl.setLeased(map, new PathUrl.DataCallBackList2<LeasedBean>() {
                @Override
                public void onSucessList(List<LeasedBean> resultList, int total) {

                    default_page.setVisibility(View.GONE);
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();

                    // A first page replaces the list instead of appending, so refreshes and lot
                    // changes start clean.
                    if (pageNum == 1 && recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }

                    // The size check uses the list before appending. With total 23, pages 1 to 3
                    // grow it to 10, 20 and 23. Page 4 then finds 23 not below 23, adds nothing,
                    // moves pageNum back to 3 and marks no more data. A null result is treated the
                    // same way.
                    if (!(resultList != null && recordsBeans.size() < total)) {
                        // The placeholder appears only when nothing is listed at all, e.g. total 0
                        // on page one; an empty later page keeps the rows already shown.
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_11);
                            default_page.setTextView("没有已出租车位~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum > 1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }

                    } else {
                        recordsBeans.addAll(resultList);
                    }

                    // The adapter is built once over recordsBeans; later replies change that list
                    // in place and just notify. It is rebuilt if the RecyclerView has no adapter.
                    if (leasedAdapter == null || recycler_view.getAdapter() == null) {
                        setLinearLayoutManager(getActivity(), recycler_view);
                        leasedAdapter = new LeasedAdapter(getActivity(), R.layout.item_adapter_leased, recordsBeans);
                        recycler_view.setAdapter(leasedAdapter);
                    } else {
                        leasedAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFail(String noNetwork) {

                    // Undo the load-more increment so a retry asks for the same page; rows already
                    // in recordsBeans stay.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();

                    default_page.setVisibility(View.VISIBLE);
                    default_page.setTextView(noNetwork);

                }
            });

        } else {

            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
            default_page.setImageView(R.mipmap.img_default_11);
            default_page.setTextView(getString(R.string.user_info));
            default_page.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rlt_switch:

                // The listener is set on each click, before the picker opens, so choosing a lot
                // restarts at page one.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean item) {

                        pageNum = 1;
                        initRequest();

                    }
                });

                // Opens the lot picker over dataUtils.parkingLotBeans, passing tv_parking_lot,
                // mapJson and the key parkingId, which is the mapJson key initRequest reads.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");

                break;
        }

    }

}
