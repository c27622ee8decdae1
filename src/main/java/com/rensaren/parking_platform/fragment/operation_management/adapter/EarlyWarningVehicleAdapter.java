/*
 * Binds vehicle warning records into rows: the plate number, a direction label chosen from
 * forbiddenType, the warning reason, and labelled project, registrant and time lines built by
 * TextUtil.setTextUtil.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.parking_platform.util.TextUtil;

import java.util.List;

public class EarlyWarningVehicleAdapter extends BaseQuickAdapter<VehicleWarningBean, BaseViewHolder> {
    private Context context;

    public EarlyWarningVehicleAdapter(Context context, int layoutResId, List<VehicleWarningBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VehicleWarningBean records) {
        // The "" + prefix shows a null plate as "null" rather than failing.
        baseViewHolder.setText(R.id.tv_car_number, "" + records.plateNo);

        TextView tv_no_entry = baseViewHolder.findView(R.id.tv_no_entry);
        TextView tv_project = baseViewHolder.findView(R.id.tv_project);
        TextView tv_early_warning_content = baseViewHolder.findView(R.id.tv_early_warning_content);
        TextView tv_registrant = baseViewHolder.findView(R.id.tv_registrant);
        TextView tv_registration_time = baseViewHolder.findView(R.id.tv_registration_time);

        // 0 labels the row as barred from leaving and 1 as barred from entering; any other value
        // sets no text.
        switch (records.forbiddenType) {
            case 0:  //禁止驶出
                tv_no_entry.setText("禁止驶出");
                break;
            case 1:  //禁止驶入
                tv_no_entry.setText("禁止驶入");
                break;
        }
        // A null or empty reason clears the view, so a recycled row does not keep another record's
        // reason.
        if (!TextUtils.isEmpty(records.warningReason)) {
            tv_early_warning_content.setText(records.warningReason);
        } else {
            tv_early_warning_content.setText("");
        }

        // Each label ends with an ideographic space separating it from the value, and "" + turns a
        // null value into "null".
        TextUtil.setTextUtil(tv_project, "所属项目　", "" + records.projectName);
        TextUtil.setTextUtil(tv_registrant, "登记人员　", "" + records.creatorName);
        TextUtil.setTextUtil(tv_registration_time, "登记时间　", "" + records.createTime);
    }
}
