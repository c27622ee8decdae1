/*
 * Binds each row of the report-for-repair list: photo, parking lot name, and labelled reporting
 * unit, reporter and fault time. Tapping the row opens MaintenanceDetailsActivity with mode 1 and
 * the row object. One button checks phone permission and then opens a dial confirmation for the
 * customer-service number. The other only shows a notice dialog and sends no request. Each
 * clickable view is disabled for 2000 ms after a tap.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.adapter_site_repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.activity.MaintenanceDetailsActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.ReportForRepairBean2;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class ReportForRepairAdapter extends BaseQuickAdapter<ReportForRepairBean2.RowsBean, BaseViewHolder> {

    private Context context;

    public ReportForRepairAdapter(Context context, int layoutResId, List<ReportForRepairBean2.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportForRepairBean2.RowsBean s) {
        // The order number is a fixed literal for every row, not read from s.
        baseViewHolder.setText(R.id.tv_parking_lot, s.parkingName)
                .setText(R.id.tv_order_number, "0122847538");


        ImageView imageView = baseViewHolder.findView(R.id.img_report_for_repair);
        TextView tv_repair_unit = baseViewHolder.findView(R.id.tv_repair_unit);
        TextView tv_repair_personnel = baseViewHolder.findView(R.id.tv_repair_personnel);
        TextView tv_failure_time = baseViewHolder.findView(R.id.tv_failure_time);

        GlideUtil.setImageView(context, s.imgUrl, imageView);

        //字段为空时设置为""
        if (!TextUtils.isEmpty(s.repairUnit)) {
            // A null or empty field still shows its label, followed by an empty value.
            TextUtil.setTextUtil(tv_repair_unit, "报修单位　", s.repairUnit);
        } else {
            TextUtil.setTextUtil(tv_repair_unit, "报修单位　", "");
        }
        if (!TextUtils.isEmpty(s.reportMan)) {
            TextUtil.setTextUtil(tv_repair_personnel, "报修人员　", s.reportMan);
        } else {
            TextUtil.setTextUtil(tv_repair_personnel, "报修人员　", "");
        }
        if (!TextUtils.isEmpty(s.faultTime)) {
            TextUtil.setTextUtil(tv_failure_time, "故障时间　", s.faultTime);
        } else {
            TextUtil.setTextUtil(tv_failure_time, "故障时间　", "");
        }

        // These views are final so the anonymous listeners can read them; each bind replaces the
        // listeners left by a recycled row.
        final TextView text_view =baseViewHolder.findView(R.id.text_view);
        final  TextView tv_button =baseViewHolder.findView(R.id.tv_button);
        final LinearLayout llt_item = baseViewHolder.findView(R.id.llt_item);
        llt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabling through a UI-thread Handler after 2000 ms means a quick second tap
                // opens no second details screen.
                llt_item.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llt_item.setClickable(true);
                    }
                }, 2000);


                Intent intent = new Intent(context, MaintenanceDetailsActivity.class);
                // Mode 1 tells the details screen the row came from this list.
                intent.putExtra("maintenance_detail", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", s);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without phone permission the tap returns before the debounce, so the button
                // stays clickable and no dialog opens.
                if (!RequestPermissions.phonePermissions(context)){
                    return;
                }
                text_view.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        text_view.setClickable(true);
                    }
                }, 2000);
                // Opens the dial confirmation for the customer-service number in Util.callPhone.
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(
                        context,"即将拨号", "客服电话：", Util.callPhone,0);
            }
        });

        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No permission check here, since this button dials nothing.
                tv_button.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_button.setClickable(true);
                    }
                }, 2000);
                // Only a notice dialog with fixed text; no request is sent and the row is
                // unchanged.
                PopupWindowAndAlertDialogUtil.showAccountBalance(
                        context,"维修师傅正在忙~", "下单后一小时内不允许催单");
            }
        });



    }


}
