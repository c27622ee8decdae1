/*
 * Binds each repair record to one list item, showing the parking lot name, a photo loaded through
 * GlideUtil, and labelled text for repair unit, reporter and fault time. Tapping the item opens
 * MaintenanceDetailsActivity with the whole row. One button shows a dial confirmation for the
 * fixed number in Util.callPhone. The other first asks the server for the engineer's number by
 * repairManId and shows the dial confirmation only when a usable number comes back. Each tap
 * target disables itself for two seconds to absorb repeated taps.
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

/**
 * Rows are ReportForRepairBean2.RowsBean. The layout id passed to the constructor goes straight to
 * BaseQuickAdapter, and context is kept for image loading, starting activities, dialogs and
 * toasts.
 */
public class UnderRepairAdapter extends BaseQuickAdapter<ReportForRepairBean2.RowsBean, BaseViewHolder> {
    private Context context;
    private Request request;

    public UnderRepairAdapter(Context context, int item_adapter_dispatched_order, List<ReportForRepairBean2.RowsBean> list) {
        super(item_adapter_dispatched_order, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportForRepairBean2.RowsBean rowsBeans) {
            baseViewHolder.setText(R.id.tv_parking_lot,rowsBeans.parkingName)
                    .setText(R.id.tv_order_number,"0122847538");
        ImageView img_report_for_repair = baseViewHolder.findView( R.id.img_report_for_repair);
        TextView tv_repair_unit = baseViewHolder.findView(R.id.tv_repair_unit);
        TextView tv_repair_personnel = baseViewHolder.findView(R.id.tv_repair_personnel);
        TextView tv_failure_time = baseViewHolder.findView(R.id.tv_failure_time);

        GlideUtil.setImageView(context,rowsBeans.imgUrl,img_report_for_repair);

        // Each of the three fields falls back to an empty value when the bean's string is null or
        // empty, so the label is still shown with nothing after it.
        if (!TextUtils.isEmpty(rowsBeans.repairUnit)){
            TextUtil.setTextUtil(tv_repair_unit,"报修单位　",rowsBeans.repairUnit);
        }else{
            TextUtil.setTextUtil(tv_repair_unit,"报修单位　","");
        }

        if (!TextUtils.isEmpty(rowsBeans.reportMan)){
            TextUtil.setTextUtil(tv_repair_personnel,"报修人员　",rowsBeans.reportMan);
        }else{
            TextUtil.setTextUtil(tv_repair_personnel,"报修人员　","");
        }

        if (!TextUtils.isEmpty(rowsBeans.faultTime)){
            TextUtil.setTextUtil(tv_failure_time,"故障时间　",rowsBeans.faultTime);
        }else{
            TextUtil.setTextUtil(tv_failure_time,"故障时间　","");
        }

        final LinearLayout llt_item = baseViewHolder.findView(R.id.llt_item);
        llt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item becomes unclickable before the activity starts, and a main-thread
                // Handler restores it after 2000 ms, so a double tap does not open the details
                // screen twice.
                llt_item.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llt_item.setClickable(true);
                    }
                },2000);
                Intent intent = new Intent(context, MaintenanceDetailsActivity.class);
                // The details screen receives the integer 3 under maintenance_detail and the row
                // under data. putSerializable only accepts a Serializable, so RowsBean must stay
                // Serializable.
                intent.putExtra("maintenance_detail",3);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", rowsBeans);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        final TextView text_view = baseViewHolder.findView(R.id.text_view);
        final TextView tv_button = baseViewHolder.findView(R.id.tv_button);
        tv_button.setText("呼叫工程师");
        text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转拨打电话界面--判断权限
                if (!RequestPermissions.phonePermissions(context)) {
                    return;
                }
                text_view.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        text_view.setClickable(true);
                    }
                },2000);
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(context,"即将拨号","客服电话：", Util.callPhone,0);
            }
        });
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转拨打电话界面--判断权限
                if (!RequestPermissions.phonePermissions(context)) {
                    return;
                }
                tv_button.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_button.setClickable(true);
                    }
                },2000);
                Map<String, String> map = new HashMap<String, String>();
                // repairManId is turned into text by concatenation and sent under the key phone.
                map.put("phone", rowsBeans.repairManId +"");
                PathUrl.phone(map, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        // The result is cast to String. An empty result and the literal text null
                        // both count as a failed lookup and show the same toast as onFail.
                        String phone = (String) object;
                        if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                            ToastUtil.setToastUtil(context,"工程师电话获取失败！");
                            return;
                        }
                        PopupWindowAndAlertDialogUtil.showCancelAndDetermine(context,
                                "即将拨号","工程师电话：", phone,0);
                    }

                    @Override
                    public void onFail(String errorCode) {
                        ToastUtil.setToastUtil(context,"工程师电话获取失败！");
                    }
                });
            }
        });
    }

    /**
     * @功能描述 重新加载
     */
    public void initRequest(Request request){
        // Keeps the reload callback supplied by the owning screen. A later call replaces the
        // earlier callback.
        this.request = request;
    }
    public interface Request{
        void onRequest();
    }

}
