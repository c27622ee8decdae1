/*
 * Shows a paged list of vehicle warnings for the current project, fetched five at a time through
 * PathUrl.setVehicleWarning. onResume and pull-to-refresh set pageNum to 1 and request the first
 * page, and load-more advances pageNum and requests the next one. Each reply is merged into the
 * shared recordsBeans list. The adapter is built over that list once and afterwards only told to
 * redraw, and the empty-state view appears when the list is empty or a request fails. Tapping a
 * row opens the details screen with that record, and a click on img_add opens the add screen if
 * the user has the matching permission.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter.EarlyWarningVehicleAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.DefaultView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明 预警车辆
 */
public class EarlyWarningVehicleActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private SmartRefreshLayout refreshlayout;//listview刷新
    private RecyclerView rv_early_warning_vehicle;//预警车辆
    private EarlyWarningVehicleAdapter earlyWarningVehicleAdapter;//预警车辆
    private DefaultView default_page;//默认布局页
    /**
     * Page of the last request that was kept. It is reset to 1 on resume and on refresh, moved
     * forward on load-more, and moved back when a page adds nothing or its request fails.
     */
    private int pageNum = 1;//页数
    /**
     * The adapter is built over this same list object, so it is changed in place with clear and
     * addAll rather than replaced.
     */
    private List<VehicleWarningBean> recordsBeans = new ArrayList<>();

    /**
     * Network state events arrive on the main thread and are passed to BaseActivity.setConnect
     * together with the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)//设置主线程响应事件
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this, networkEvent, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_early_warning_vehicle;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        rv_early_warning_vehicle = findViewById(R.id.recycler_view);
        default_page = findViewById(R.id.default_page);
        //设置图片
        default_page.setImageView(R.mipmap.img_default_4);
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
        // Resetting here makes every return to this screen, for example after deleting on the
        // details screen, reload from the first page.
        pageNum = 1;
        initRequest(pageNum);
    }

    @Override
    protected void initData() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest(pageNum);
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The page moves forward before the request is sent, and both callbacks step it
                // back when the page adds nothing or the request fails.
                pageNum += 1;
                initRequest(pageNum);
            }
        });
    }

    /**
     * 预警车辆
     */
    private void initRequest(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", page + "");
        // Fixed page size, so each load-more asks for at most five more records.
        map.put("pageSize", "5");
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        PathUrl.setVehicleWarning(map, new PathUrl.DataCallBackList2<VehicleWarningBean>() {
            @Override
            public void onSucessList(List<VehicleWarningBean> records, int total) {
                Util.setRefreshlayout(refreshlayout);//刷新停止
                default_page.setVisibility(View.GONE);
                // This reads the field rather than the page argument, so it checks the page that
                // is current when the reply arrives. Only a page-1 reply drops the old rows.
                if (EarlyWarningVehicleActivity.this.pageNum == 1 && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }
                // Rows are appended only while the server total exceeds what is held. Example:
                // with total 12 and 10 rows held, page 3 adds 2 rows. The next load-more asks for
                // page 4, finds 12 not greater than 12, and falls to the else branch.
                if (records != null && total > recordsBeans.size()) {
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    // The empty view appears only when nothing is held, as when page 1 reports a
                    // total of 0.
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setVisibility(View.VISIBLE);
                    }
                    // Continuing the example, pageNum goes from 4 back to 3 and load-more reports
                    // no more data.
                    if (pageNum > 1) {
                        pageNum -= 1;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                if (recordsBeans.size() > 0) {
                    // The layout manager, adapter and click listener are set up once, on the first
                    // reply that has rows. Later replies only redraw.
                    if (earlyWarningVehicleAdapter == null) {
                        setLinearLayoutManager(EarlyWarningVehicleActivity.this, rv_early_warning_vehicle);
                        earlyWarningVehicleAdapter = new EarlyWarningVehicleAdapter(EarlyWarningVehicleActivity.this, R.layout.item_adapter_early_warning_vehicle, recordsBeans);
                        rv_early_warning_vehicle.setAdapter(earlyWarningVehicleAdapter);
                        earlyWarningVehicleAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                // The position indexes recordsBeans directly because the adapter
                                // shows that same list. The details screen reads the record back
                                // under the key "data".
                                bundle.putSerializable("data", (Serializable) recordsBeans.get(position));
                                Util.setIntent(EarlyWarningVehicleActivity.this, EarlyWarningVehicleDetailsActivity.class, bundle);
                            }
                        });
                    } else {
                        earlyWarningVehicleAdapter.notifyDataSetChanged();
                    }
                } else if (earlyWarningVehicleAdapter != null) {
                    earlyWarningVehicleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorCode) {
                Util.setRefreshlayout(refreshlayout);//刷新停止
                // Stepping back means the next load-more retries the same page. The error code is
                // then shown as the empty view's text.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                default_page.setVisibility(View.VISIBLE);
                default_page.setTextView(errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_add://添加预警车辆
                // Adding is allowed only when userInfoMap maps this permission key to the key
                // itself. Otherwise a toast shows the user_info string.
                if (!TextUtils.isEmpty(Util.userInfoMap.get("app:addEarlyWarningVehicle")) && "app:addEarlyWarningVehicle".equals(Util.userInfoMap.get("app:addEarlyWarningVehicle"))) {
                    Util.setIntent(this, AddAlertVehicleActivity.class);
                } else {
                    ToastUtil.setToast(this, getString(R.string.user_info));
                }
                break;
        }
    }
}
