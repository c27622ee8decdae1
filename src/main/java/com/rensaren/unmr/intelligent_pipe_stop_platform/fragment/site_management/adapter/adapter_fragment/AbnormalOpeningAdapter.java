/*
 * Binds one ManualRecordingBean to one list row for BaseQuickAdapter. convert reads the bean's
 * fields and writes them into the row's text views. Labelled fields go through Util.getText, while
 * record type, plate and remark are set directly. The charge type view is hidden on every row.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.ManualRecordingBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.List;

public class AbnormalOpeningAdapter extends BaseQuickAdapter<ManualRecordingBean, BaseViewHolder> {
    /**
     * view is the item layout resource id handed to BaseQuickAdapter, which builds each row's
     * holder from it.
     */
    public AbnormalOpeningAdapter(Context context, int view, List<ManualRecordingBean> data) {
        super(view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualRecordingBean item) {
        TextView tvOpenClosingGate = helper.findView(R.id.tv_open_closing_gate);
        TextView tvChannelName = helper.findView(R.id.tv_channel_name);
        TextView tvChargeType = helper.findView(R.id.tv_charge_type);
        TextView tvTimeOfOccurrence = helper.findView(R.id.tv_time_of_occurrence);
        TextView tvOperator = helper.findView(R.id.tv_operator);
        // The charge type view is set to GONE on every bind, so the text written into it below is
        // never shown.
        tvChargeType.setVisibility(View.GONE);
        // Concatenating with an empty string shows a null recordType as the text null.
        tvOpenClosingGate.setText("" + item.recordType);
        Util.getText(tvChannelName, "通道名称", item.deviceName);
        Util.getText(tvChargeType, "计费组名", item.chargeRuleName);
        Util.getText(tvTimeOfOccurrence, "操作时间", item.operateTime);
        Util.getText(tvOperator, "操作人员", item.operator);
        // Plate and remark are written when non-empty. An empty value clears whatever a
        // recycled holder showed before.
        if (!TextUtils.isEmpty(item.plateNo)) {
            helper.setText(R.id.tv_plate, "" + item.plateNo);
        } else {
            helper.setText(R.id.tv_plate, "");
        }
        if (!TextUtils.isEmpty(item.remark)) {
            helper.setText(R.id.tv_abnormal_cause, "" + item.remark);
        } else {
            helper.setText(R.id.tv_abnormal_cause, "");
        }
    }
}
