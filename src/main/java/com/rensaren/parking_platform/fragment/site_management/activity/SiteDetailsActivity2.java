/*
 * Loads one project's details for the id passed in the starting intent and shows them in two
 * lists. detailsRequest sends the id through PathUrl.projectDetails. On a non-empty result, the
 * top list shows every returned item horizontally and the second list shows the device entries of
 * the first item. Tapping an item in the top list passes its position to
 * SiteDetailsAdapter2.setImgList and rebuilds the second list from that item's devices. A failed
 * request shows an error toast instead.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.adapter.SiteDetailsAdapter2;
import com.rensaren.parking_platform.fragment.site_management.adapter.SiteDetailsAdapter3;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectDetailsBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场地详情
 * 实现类 ：实现了{@link View.OnClickListener}点击监听
 */
public class SiteDetailsActivity2 extends BaseActivity implements View.OnClickListener {
    //标题
    private TitleBarView title_bar;
    private RecyclerView recycler_view;
    private RecyclerView rv;
    private SmartRefreshLayout refreshlayout;

    /**
     * Read from the intent extra named "title" in initData. If the extra is absent, it is null,
     * and that null goes into the request map.
     */
    private String projectId;
    private int pageNum = 1;

    /**
     * Points at the device list of the currently chosen item. It is reassigned by reference on
     * load and on each tap.
     */
    private List<ProjectDetailsBean.DeviceEquipmentExhibitionVos> deviceEquipmentExhibitionVos = new ArrayList<>();

    /**
     * eventBus 注册此方法 处理网络
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Runs on the main thread for each NetworkEvent from the event bus and passes it, with
        // title_bar, to BaseActivity.setConnect.
        BaseActivity.setConnect(this, event, title_bar);
    }

    /**
     * @return 返回此活动的布局资源id
     */
    @Override
    protected int getView() {
        return R.layout.activity_site_details2;
    }

    /**
     * 初始化控件并设置监听
     *
     * @param mView
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);

        recycler_view = findViewById(R.id.recycler_view);
        rv = findViewById(R.id.rv);

        // The title bar's left click is routed to onClick below, which finishes the activity on
        // img_left.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("场地详情");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    /**
     * 进入页面加载的数据
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // projectId must be set before detailsRequest runs, because that method reads it into the
        // request map.
        projectId = intent.getStringExtra("title");
        detailsRequest();
    }

    private void detailsRequest(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectId", projectId);
        PathUrl.projectDetails(map, new PathUrl.DataCallBackList<ProjectDetailsBean>() {
            @Override
            public void onSucessList(List<ProjectDetailsBean> data) {
                // A null or empty result leaves both lists without adapters, so neither list shows
                // any rows.
                if (data != null && !data.isEmpty()) {
                    LinearLayoutManager mManager = new LinearLayoutManager(SiteDetailsActivity2.this);
                    // The item strip scrolls horizontally; the second list gets its manager from
                    // BaseActivity.setLinearLayoutManager.
                    mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycler_view.setLayoutManager(mManager);
                    SiteDetailsAdapter2 siteDetailsAdapter2 = new SiteDetailsAdapter2(SiteDetailsActivity2.this, R.layout.item_adapter_site_details2, data);
                    recycler_view.setAdapter(siteDetailsAdapter2);

                    // Item 0's devices are shown by default, matching the first entry in the
                    // strip.
                    deviceEquipmentExhibitionVos = data.get(0).deviceEquipmentExhibitionVos;
                    setLinearLayoutManager(SiteDetailsActivity2.this, rv);
                    SiteDetailsAdapter3 siteDetailsAdapter3 = new SiteDetailsAdapter3(SiteDetailsActivity2.this, R.layout.item_adapter_site_details3, deviceEquipmentExhibitionVos);
                    rv.setAdapter(siteDetailsAdapter3);

                    siteDetailsAdapter2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The handler reads data captured from this response, so position
                            // indexes the same list the strip shows. For example, tapping position
                            // 2 swaps in data.get(2).deviceEquipmentExhibitionVos. A new
                            // SiteDetailsAdapter3 is built on each tap instead of updating the old
                            // one.
                            siteDetailsAdapter2.setImgList(position);
                            deviceEquipmentExhibitionVos = data.get(position).deviceEquipmentExhibitionVos;
                            setLinearLayoutManager(SiteDetailsActivity2.this, rv);
                            SiteDetailsAdapter3 siteDetailsAdapter3 = new SiteDetailsAdapter3(SiteDetailsActivity2.this, R.layout.item_adapter_site_details3, deviceEquipmentExhibitionVos);
                            rv.setAdapter(siteDetailsAdapter3);
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode) {
                // The error code from PathUrl is passed straight to ToastUtil.setErrorToast, and
                // neither list is changed.
                ToastUtil.setErrorToast(SiteDetailsActivity2.this, errorCode);
            }
        });
    }


    /**
     * 事件点击方法 实现view.OnClickListener 所有事件点击
     *
     * @param v 事件分发的view对象
     */
    @Override
    public void onClick(View v) {
        // Only img_left is handled; any other clicked view falls through with no action.
        switch (v.getId()) {

            case R.id.img_left:
                //返回键
                finish();
                break;
        }
    }

}
