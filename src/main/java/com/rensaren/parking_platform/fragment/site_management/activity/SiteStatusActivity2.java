/*
 * Shows status rows for a set of parking lots by chaining two requests. setSubordinateItems
 * fetches the parking lots with closedParkingFlag 2, their ids are collected, and projectStatus is
 * then asked for those ids. Each successful status response builds a fresh layout manager and
 * adapter over the returned list and marks the refresh layout as having no more data, so the list
 * arrives whole rather than in pages. Tapping a row opens SiteDetailsActivity2 with that row's
 * project id. The first load starts in initData, and pull to refresh repeats the same two calls.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.adapter.SiteStatusAdapter2;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectStatusBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*场地状态*/
public class SiteStatusActivity2 extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshlayout;
    private TitleBarView title_bar;
    private RecyclerView recycler_view;
    private int pageNum = 1;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_site_status2;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = findViewById(R.id.refreshlayout);
        recycler_view = findViewById(R.id.recycler_view);
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("场地状态");//初始化数据
        title_bar.setTitleBackgroundColor(R.color.white);//背景颜色
    }

    @Override
    protected void initData() {
        // Loads once straight away, before the listeners are attached; the listeners only handle
        // later gestures.
        pageNum = 1;
        request();
        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                request();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum++;
                request();
            }
        });
    }

    /**
     * 获取停车场
     */
    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("closedParkingFlag", "2");
        PathUrl.setSubordinateItems(map, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> list) {
                if (list != null && list.size() > 0) {
                    // One id per parking lot, turned into a string, kept in the order the first
                    // call returned them.
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(String.valueOf(list.get(i).id));
                    }
                    /**项目状态*/
                    Map<String, Object> map = new HashMap<>();
                    // The ids go out as a list, which is why this map holds Object values, unlike
                    // the String map of the first call; inside this callback it shadows that outer
                    // map.
                    map.put("projectIds", ids);
                    PathUrl.projectStatus(map, new PathUrl.DataCallBackList<ProjectStatusBean>() {
                        @Override
                        public void onSucessList(List<ProjectStatusBean> listData) {
                            Util.setRefreshlayout(refreshlayout);
                            // Every success marks the list as complete, so further load more
                            // gestures report no more data.
                            refreshlayout.setNoMoreData(true);
                            setLinearLayoutManager(SiteStatusActivity2.this, recycler_view);
                            // A new adapter replaces the old one on every successful load, so no
                            // row state carries over between loads.
                            SiteStatusAdapter2 adapter = new SiteStatusAdapter2(SiteStatusActivity2.this, R.layout.item_adapter_site_status2, listData);
                            recycler_view.setAdapter(adapter);
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    // Reads from listData, the list this adapter was built with,
                                    // so position maps straight to the tapped row; the id is sent
                                    // as a string.
                                    int parkingId = listData.get(position).projectId;
                                    Util.setIntent(SiteStatusActivity2.this, SiteDetailsActivity2.class, parkingId + "");
                                }
                            });
                        }

                        @Override
                        public void onFail(String errCode) {
                            // A failure in the status step shows the error toast and stops the
                            // indicators, as the parking lot step does.
                            ToastUtil.setErrorToast(SiteStatusActivity2.this, errCode);
                            refreshlayout.finishRefresh();
                            refreshlayout.finishLoadMore();
                        }
                    });
                } else {
                    // With no parking lots the status call is skipped; the indicators are stopped
                    // and the rows already on screen stay.
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onFail(String errCode) {
                // A failure in the first call shows the error code as a toast and leaves the list
                // unchanged.
                ToastUtil.setErrorToast(SiteStatusActivity2.this, errCode);
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
