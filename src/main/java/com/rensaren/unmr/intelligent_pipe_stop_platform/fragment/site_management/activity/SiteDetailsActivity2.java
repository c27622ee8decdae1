/*
 * Loads a project's details using the id passed as the "title" intent extra and shows them in two
 * lists. A horizontal list shows every returned ProjectDetailsBean, and a second list shows the
 * device entries of the selected item. A non-empty result fills both lists, starting from the
 * first item. Clicking an item in the horizontal list passes its position to SiteDetailsAdapter2
 * and replaces the second list's adapter with that item's devices. A failure shows the error text
 * as a short toast.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.SiteDetailsAdapter2;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.SiteDetailsAdapter3;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.ProjectDetailsBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//场地详情
public class SiteDetailsActivity2 extends BaseActivity implements View.OnClickListener {

    private int pageNum = 1;
    /**
     * Taken from the "title" extra. If the extra is absent it stays null and is still put into the
     * request map, which HashMap accepts.
     */
    private String projectId;
    private TitleBarView title_bar;
    private RecyclerView recycler_view;
    private RecyclerView rv;
    private SmartRefreshLayout refreshlayout;
    /**
     * Starts empty and is replaced by the selected item's device list on load and on each click in
     * the horizontal list.
     */
    private List<ProjectDetailsBean.DeviceEquipmentExhibitionVos> deviceEquipmentExhibitionVos=new ArrayList<>();

    //配置Eventbus订阅者后的回调方法
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(SiteDetailsActivity2.this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_site_details2;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        recycler_view = findViewById(R.id.recycler_view);
        rv = findViewById(R.id.rv);
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("场地详情");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void initData() {
        // Must be read before detailsRequest, which puts projectId into the request parameters.
        projectId = getIntent().getStringExtra("title");
        detailsRequest();

    }

    private void detailsRequest() {

        Map<String, String> map = new HashMap();
        map.put("projectId", projectId);
        PathUrl.projectDetails(map, new PathUrl.DataCallBackList<ProjectDetailsBean>() {
            @Override
            public void onSucessList(List<ProjectDetailsBean> list) {
                // A null or empty result leaves both lists without an adapter and shows no
                // message.
                if (list!=null && !list.isEmpty()){
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(SiteDetailsActivity2.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycler_view.setLayoutManager(mLayoutManager);
                    SiteDetailsAdapter2 siteDetailsAdapter2 = new SiteDetailsAdapter2(SiteDetailsActivity2.this, R.layout.item_adapter_site_details2, list);
                    recycler_view.setAdapter(siteDetailsAdapter2);
                    // The first item is the default selection, so its devices fill the second list
                    // until another item is clicked.
                    deviceEquipmentExhibitionVos=list.get(0).deviceEquipmentExhibitionVos;
                    setLinearLayoutManager(SiteDetailsActivity2.this, rv);
                    SiteDetailsAdapter3 siteDetailsAdapter3 = new SiteDetailsAdapter3(SiteDetailsActivity2.this, R.layout.item_adapter_site_details3, deviceEquipmentExhibitionVos);
                    rv.setAdapter(siteDetailsAdapter3);
                    siteDetailsAdapter2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Clicking position 2, for example, hands 2 to the horizontal adapter
                            // and then shows list.get(2)'s devices below.
                            siteDetailsAdapter2.setImgList(position);
                            deviceEquipmentExhibitionVos=list.get(position).deviceEquipmentExhibitionVos;
                            // Each click sets a layout manager again and attaches a new
                            // SiteDetailsAdapter3 instead of updating the existing one.
                            setLinearLayoutManager(SiteDetailsActivity2.this, rv);
                            SiteDetailsAdapter3 siteDetailsAdapter3 = new SiteDetailsAdapter3(SiteDetailsActivity2.this, R.layout.item_adapter_site_details3, deviceEquipmentExhibitionVos);
                            rv.setAdapter(siteDetailsAdapter3);
                        }
                    });
                }
            }
            @Override
            public void onFail(String errMsg) {
                // The failure text from the request layer is shown as given.
                Toast.makeText(SiteDetailsActivity2.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the img_left id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

}
