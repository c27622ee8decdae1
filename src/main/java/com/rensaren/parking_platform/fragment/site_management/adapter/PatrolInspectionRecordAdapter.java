/*
 * Binds each patrol inspection record into a row. The inspector name, address and comment are set
 * directly. The project, parking lot name and inspection time are each passed to
 * TextUtil.setTextUtil as a label followed by the value.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.PatrolInspectionRecordBean;
import com.rensaren.parking_platform.util.TextUtil;

import java.util.List;

public class PatrolInspectionRecordAdapter extends BaseQuickAdapter<PatrolInspectionRecordBean, BaseViewHolder> {
    public PatrolInspectionRecordAdapter(Context context, int item_adapter_patrol_inspection_record, List<PatrolInspectionRecordBean> dataList) {
        super(item_adapter_patrol_inspection_record, dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PatrolInspectionRecordBean item) {
        // setText returns the holder, which lets the three calls chain. Prefixing an empty string
        // turns a null address or comment into the text "null".
        baseViewHolder.setText(R.id.tv_name,"巡查人："+item.creatorName)
                .setText(R.id.tv_coordinate_position,""+item.address)
                .setText(R.id.tv_desc,""+item.comment);
        TextView tvProjectName = baseViewHolder.findView(R.id.tv_patrol_inspection_project);
        TextView tvAccessName = baseViewHolder.findView(R.id.tv_parking_lot_name);
        TextView tvTime = baseViewHolder.findView(R.id.tv_patrol_inspection_time);
        ImageView imgLocation = baseViewHolder.findView(R.id.img_location);
        // Each value is prefixed with an empty string before it is handed over, so a null field
        // arrives as "null" rather than null.
        TextUtil.setTextUtil(tvProjectName,"巡查项目　","" + item.projectName);
        TextUtil.setTextUtil(tvAccessName,"车场名称　","" + item.parkingName);
        TextUtil.setTextUtil(tvTime,"巡查时间　","" + item.inspectionTime);
        // The location icon is made visible on every bind, whatever the record holds.
        imgLocation.setVisibility(View.VISIBLE);
    }
}
