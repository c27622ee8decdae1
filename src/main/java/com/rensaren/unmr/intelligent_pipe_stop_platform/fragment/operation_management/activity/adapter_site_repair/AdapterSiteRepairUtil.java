/*
 * Fills one on-site repair list item with fixed sample values rather than values from a data
 * object: the parking lot and order number go straight into the holder, and each detail row gets a
 * label and a value through TextUtil.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.adapter_site_repair;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;

//适配器-现场报修
public class AdapterSiteRepairUtil {
    /**
     * All the work happens in the constructor, so each new instance binds the given holder once.
     * Nothing is kept afterwards.
     */
    public AdapterSiteRepairUtil(Context context, BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_parking_lot,"xxx车场")
                      .setText(R.id.tv_order_number,"0122847538");
        ImageView imgReportForRepair = baseViewHolder.findView(R.id.img_report_for_repair);
        TextView tvRepairUnit = baseViewHolder.findView(R.id.tv_repair_unit);
        TextView tvRepairPersonnel = baseViewHolder.findView(R.id.tv_repair_personnel);
        TextView tvFailureTime = baseViewHolder.findView(R.id.tv_failure_time);
        // Each label ends in a full-width space, which keeps it apart from the value that follows.
        TextUtil.setTextUtil(tvRepairUnit,"报修单位　","此处显示报修单位");
        TextUtil.setTextUtil(tvRepairPersonnel,"报修人员　","车小易");
        TextUtil.setTextUtil(tvFailureTime,"故障时间　","2021.10.25 11:22");
    }
}
