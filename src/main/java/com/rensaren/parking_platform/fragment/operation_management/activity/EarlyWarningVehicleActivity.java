/*
 * Shows a paged list of early-warning vehicles for the current project with pull-to-refresh and
 * load-more. onResume and refresh reset pageNum to 1 and reload; load-more raises pageNum before
 * requesting, and the callback lowers it again when the page adds nothing or fails. Every loaded
 * page builds up in recordsBeans, which the adapter is built over once and then notified about.
 * Tapping a row opens EarlyWarningVehicleDetailsActivity with that bean, and the add icon first
 * checks a permission entry in Util.userInfoMap.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.EarlyWarningVehicleAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预警车辆
 */
public class EarlyWarningVehicleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 预警车辆
     */
    private RecyclerView rv_early_warning_vehicle;
    /**
     * 头部
     */
    private TitleBarView title_bar;
    /**
     * 默认界面
     */
    private DefaultView default_page;
    /**
     * 预警车辆的适配器
     */
    private EarlyWarningVehicleAdapter earlyWarningVehicleAdapter;
    /**
     * 刷新
     */
    private SmartRefreshLayout refreshlayout;
    /**
     * 当前页面
     */
    private int pageNum = 1;
    /**
     * 预警车辆列表
     */
    private List<VehicleWarningBean> recordsBeans = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_early_warning_vehicle;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = findViewById(R.id.refreshlayout);
        rv_early_warning_vehicle = findViewById(R.id.recycler_view);
        default_page = findViewById(R.id.default_page);
        //默认界面
        default_page.setImageView(R.mipmap.img_default_4);
        //设置默认界面的文字
        default_page.setTextView("场地安全，没有预警车辆~");
        title_bar.setTitleText("预警车辆");
        title_bar.setLeftOnClick(this);
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setRightImageViewVisibility(true);
        title_bar.setOnRightImageViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds from page 1 each time the screen returns to the foreground, for example after
        // the details screen removes a vehicle.
        pageNum = 1;
        initRequest(pageNum);
    }

    @Override
    protected void initData() {
        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest(pageNum);
            }
        });
        //加载更多
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Raised before the request; the callback lowers it again when nothing new arrives
                // or the request fails.
                pageNum++;
                initRequest(pageNum);
            }
        });
    }

    /**
     * 请求预警车辆列表
     *
     * @param pageNum 请求的页码
     */
    private void initRequest(int pageNum) {
        Map<String, String> mapParameter = new HashMap<>();
        mapParameter.put("pageNum", "" + pageNum);
        // Pages hold 5 records.
        mapParameter.put("pageSize", "5");
        mapParameter.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());

        PathUrl.setVehicleWarning(mapParameter, new PathUrl.DataCallBackList2<VehicleWarningBean>() {
            @Override
            public void onSucessList(List<VehicleWarningBean> vehicleWarningBeans, int total) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                // Tests the field pageNum, not the parameter; on page 1 the old list is cleared so
                // a refresh replaces it instead of appending.
                if (EarlyWarningVehicleActivity.this.pageNum == 1 && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }
                // Appends only while total exceeds what is held. Example: total 12, page 3 brings
                // the list from 10 to 12; the next load-more requests page 4, 12 > 12 fails,
                // pageNum drops back to 3 and no-more-data is set.
                if (vehicleWarningBeans != null && total > recordsBeans.size()) {
                    recordsBeans.addAll(vehicleWarningBeans);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    // An empty result on page 1 shows the default "no warning vehicles" view.
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setVisibility(View.VISIBLE);
                    }
                    if (EarlyWarningVehicleActivity.this.pageNum > 1) {
                        EarlyWarningVehicleActivity.this.pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                // The adapter is created on the first non-empty result and wraps recordsBeans
                // itself, so later appends and clears reach the list through notifyDataSetChanged,
                // including when it becomes empty.
                if (recordsBeans.size() > 0 || earlyWarningVehicleAdapter != null) {
                    if (earlyWarningVehicleAdapter == null) {
                        setLinearLayoutManager(EarlyWarningVehicleActivity.this, rv_early_warning_vehicle);
                        earlyWarningVehicleAdapter = new EarlyWarningVehicleAdapter(EarlyWarningVehicleActivity.this, R.layout.item_adapter_early_warning_vehicle, recordsBeans);
                        rv_early_warning_vehicle.setAdapter(earlyWarningVehicleAdapter);
                        earlyWarningVehicleAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                // The details screen reads the bean from the "data" extra.
                                bundle.putSerializable("data", (Serializable) recordsBeans.get(position));
                                Util.setIntent(EarlyWarningVehicleActivity.this, EarlyWarningVehicleDetailsActivity.class, bundle);
                            }
                        });
                    } else {
                        earlyWarningVehicleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String failMessage) {
                // A failed request rolls back the page and shows the default view with the server
                // message.
                Util.setRefreshlayout(refreshlayout);
                if (EarlyWarningVehicleActivity.this.pageNum > 1) {
                    EarlyWarningVehicleActivity.this.pageNum--;
                }
                default_page.setVisibility(View.VISIBLE);
                default_page.setTextView(failMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            case R.id.img_add://新增预警车辆
                // Allowed only when the user info map holds this key with its own name as the
                // value; otherwise a toast shows R.string.user_info.
                if (TextUtils.isEmpty(Util.userInfoMap.get("app:addEarlyWarningVehicle")) || !"app:addEarlyWarningVehicle".equals(Util.userInfoMap.get("app:addEarlyWarningVehicle"))) {
                    ToastUtil.setToast(this,getString(R.string.user_info));
                    return;
                }
                Util.setIntent(EarlyWarningVehicleActivity.this, AddAlertVehicleActivity.class);
                break;
        }
    }
}
