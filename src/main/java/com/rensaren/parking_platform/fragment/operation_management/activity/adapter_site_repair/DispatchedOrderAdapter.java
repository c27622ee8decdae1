/*
 * Binds each dispatched repair row to its view: photo, parking lot, labelled reporting unit,
 * reporter and fault time, plus an engineer line and an expected arrival time built from fixed
 * text. Tapping the row opens MaintenanceDetailsActivity with mode 2 and the row object. After a
 * phone-permission check, the two buttons open a dial confirmation. One uses the customer-service
 * number in Util.callPhone. The other uses the engineer's number, fetched from the server by
 * PathUrl.phone with the row's repairManId.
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

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.activity.MaintenanceDetailsActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.ReportForRepairBean2;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchedOrderAdapter extends BaseQuickAdapter<ReportForRepairBean2.RowsBean, BaseViewHolder> {

    private double  centerLat = 39.906901, centerLon = 116.397972;
    private Context context;
    private RecyclerView recycler_view;
    private Bundle savedInstanceState;


    public DispatchedOrderAdapter(Context context, int layoutResId, List<ReportForRepairBean2.RowsBean> data,Bundle savedInstanceState,RecyclerView recycler_view) {
        super(layoutResId, data);
        this.context = context;
        this.savedInstanceState = savedInstanceState;
        this.recycler_view = recycler_view;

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

        // The engineer line and the arrival time below are fixed text, not taken from s.
        baseViewHolder.setText(R.id.tv_engineer, "工程师：" + "程师傅");
        TextView tv_time = baseViewHolder.findView(R.id.tv_time);
        // TextUtil.setTextTime assembles the time line from three pieces: a prefix, the time and a
        // suffix.
        TextUtil.setTextTime(tv_time, "预计", "20 : 32", "到达");

      final   LinearLayout llt_item = baseViewHolder.findView(R.id.llt_item);
        llt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the row for 2000 ms makes a quick second tap do nothing, so only one
                // details screen opens.
                llt_item.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llt_item.setClickable(true);
                    }
                }, 2000);

                Intent intent = new Intent(context, MaintenanceDetailsActivity.class);
                // Mode 2 tells the details screen the row came from the dispatched list.
                intent.putExtra("maintenance_detail", 2);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", s);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Not declared final, yet the listeners below read these views; Java accepts this because
        // they are effectively final.
        TextView text_view = baseViewHolder.findView(R.id.text_view);
        TextView tv_button = baseViewHolder.findView(R.id.tv_button);
        tv_button.setText("呼叫工程师");


        //客服电话
        text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The permission check comes before the debounce, so when permission is missing
                // the button stays clickable and no dialog opens.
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
                // Shows the customer-service number from Util.callPhone, with 0 as the last
                // argument, as in the engineer dialog below.
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(context,
                        "即将拨号", "客服电话：", Util.callPhone, 0);
            }
        });

        //工程师电话
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The engineer button applies the same permission gate before it makes any network
                // request.
                if (!RequestPermissions.phonePermissions(context)){
                    return;
                }
                tv_button.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_button.setClickable(true);
                    }
                }, 2000);
                // The "" + concatenation turns the id into text, so a null repairManId is sent as
                // the string "null".
                final Map<String, String> request = new HashMap<>();
                request.put("phone", "" + s.repairManId);

                PathUrl.phone(request, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object data) {
                        // The success payload is cast to String; both an empty string and the text
                        // "null" count as no number and lead to the failure toast.
                        String phone = (String) data;
                        if (!TextUtils.isEmpty(phone) && !"null".equals(phone)) {
                            PopupWindowAndAlertDialogUtil.showCancelAndDetermine(context,
                                    "即将拨号", "工程师电话：", phone + "", 0);
                        } else {
                            ToastUtil.setToastUtil(context, "工程师电话获取失败！");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A request failure shows the same fixed message as an empty result; the
                        // error text itself is not shown.
                        ToastUtil.setToastUtil(context, "工程师电话获取失败！");
                    }
                });

            }
        });


    }

}
