/*
 * Binds each device group of the project details into a row that holds a device name and two
 * nested lists: cameras shown by DetailsAdapter1 and unattended robots shown by DetailsAdapter2.
 * Each bind creates new layout managers and new inner adapters from the item's lists, so the inner
 * rows always match the item currently bound.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectDetailsBean;

import java.util.List;

public class SiteDetailsAdapter3 extends BaseQuickAdapter<ProjectDetailsBean.DeviceEquipmentExhibitionVos, BaseViewHolder> {
    /**
     * Passed on to the inner layout managers and adapters, which need it for layout and color
     * resources.
     */
    private Context context;

    public SiteDetailsAdapter3(Context context, int layoutResId, List<ProjectDetailsBean.DeviceEquipmentExhibitionVos> data) {
        super(layoutResId, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectDetailsBean.DeviceEquipmentExhibitionVos item) {
        RecyclerView rv1 = baseViewHolder.findView(R.id.rv_1);
        RecyclerView rv2 = baseViewHolder.findView(R.id.rv_2);
        TextView deviceName = baseViewHolder.findView(R.id.tv_device_name);
        deviceName.setText(""+item.deviceName);
        //ip
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv1.setLayoutManager(layoutManager);
        List<ProjectDetailsBean.CameraList> cameraList = item.cameraList;
        // The inner adapter receives the item's camera list with the row layout that
        // DetailsAdapter1 binds.
        DetailsAdapter1 adapter1 = new DetailsAdapter1(context, R.layout.item_adapter_1, item.cameraList);
        rv1.setAdapter(adapter1);
        //机器人
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv2.setLayoutManager(layoutManager2);
        List<ProjectDetailsBean.UnattendedRobotList> unattendedRobotList = item.unattendedRobotList;
        // The robot list is bound the same way, using the layout that DetailsAdapter2 expects.
        DetailsAdapter2 adapter2 = new DetailsAdapter2(context, R.layout.item_adapter_2, item.unattendedRobotList);
        rv2.setAdapter(adapter2);
    }

}
