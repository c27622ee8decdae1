/*
 * Fills one list row per ManualRecordingBean for a list of manual gate operations. Each bind
 * writes the record type, plate and remark directly. Channel, charge group, operation time and
 * operator are written through Util.getText, each with its own label. The charge-group row is
 * hidden on every bind, even though its text is still set.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.ManualRecordingBean;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class AbnormalOpeningAdapter extends BaseQuickAdapter<ManualRecordingBean, BaseViewHolder> {
    public AbnormalOpeningAdapter(Context context, int layoutResId, List<ManualRecordingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualRecordingBean item) {

        // All views are looked up again on each bind, because the base adapter reuses rows for
        // different items.
        TextView tv_open_closing_gate = helper.findView(R.id.tv_open_closing_gate);
        TextView tv_channel_name = helper.findView(R.id.tv_channel_name);
        TextView tv_charge_type = helper.findView(R.id.tv_charge_type);
        TextView tv_time_of_occurrence = helper.findView(R.id.tv_time_of_occurrence);
        TextView tv_operator = helper.findView(R.id.tv_operator);

        // The row is hidden unconditionally, so the charge-group text set below is never visible.
        tv_charge_type.setVisibility(View.GONE);

        // Concatenating with an empty string turns recordType into its text form, whatever its
        // type.
        tv_open_closing_gate.setText(""+item.recordType);
        // Util.getText receives the target view, a label and the raw value. The exact output
        // format is left to Util.
        Util.getText(tv_channel_name, "通道名称", item.deviceName);
        Util.getText(tv_charge_type, "计费组名", item.chargeRuleName);
        Util.getText(tv_time_of_occurrence, "操作时间", item.operateTime);
        Util.getText(tv_operator, "操作人员", item.operator);
        // Set on every bind (empty when the record has none), so a reused row keeps no earlier text.
        helper.setText(R.id.tv_plate, TextUtils.isEmpty(item.plateNo) ? "" : item.plateNo);
        helper.setText(R.id.tv_abnormal_cause, TextUtils.isEmpty(item.remark) ? "" : item.remark);
    }
}
