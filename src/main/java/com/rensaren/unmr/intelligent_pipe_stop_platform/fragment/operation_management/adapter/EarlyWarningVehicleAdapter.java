/*
 * Binds vehicle-warning records to rows showing the plate number and a no-entry label chosen by
 * forbiddenType. Each row also shows the warning reason and labelled project, registrant and
 * registration-time lines built with TextUtil.setTextUtil. Fields prefixed with "" show a null
 * value as the text null.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;

import java.util.List;

public class EarlyWarningVehicleAdapter extends BaseQuickAdapter<VehicleWarningBean, BaseViewHolder> {

    private Context context;
    public EarlyWarningVehicleAdapter(Context context, int item_adapter_early_warning_vehicle, List<VehicleWarningBean> list) {
        super(item_adapter_early_warning_vehicle, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleWarningBean item) {
        helper.setText(R.id.tv_car_number, ""+item.plateNo);

        TextView tv_no_entry = helper.findView(R.id.tv_no_entry);
        TextView tv_project = helper.findView(R.id.tv_project);
        TextView tv_early_warning_content = helper.findView(R.id.tv_early_warning_content);
        TextView tv_registrant = helper.findView(R.id.tv_registrant);
        TextView tv_registration_time = helper.findView(R.id.tv_registration_time);

        // forbiddenType 0 and 1 each pick one of two labels. Any other value sets nothing, so a
        // reused row keeps whatever label it showed before.
        switch (item.forbiddenType) {
            case 0:
                tv_no_entry.setText("禁止驶出");
                break;
            case 1:
                tv_no_entry.setText("禁止驶入");
                break;
        }

        // A null or empty reason explicitly clears the view, so a reused row does not keep an
        // older reason.
        if (!TextUtils.isEmpty(item.warningReason)) {
            tv_early_warning_content.setText(item.warningReason);
        } else {
            tv_early_warning_content.setText("");
        }

        // Each label ends with a full-width space that separates it from the value passed after
        // it.
        TextUtil.setTextUtil(tv_project, "所属项目　",""+item.projectName);
        TextUtil.setTextUtil(tv_registrant, "登记人员　", ""+item.creatorName);
        TextUtil.setTextUtil(tv_registration_time, "登记时间　", ""+item.createTime);

    }
}
