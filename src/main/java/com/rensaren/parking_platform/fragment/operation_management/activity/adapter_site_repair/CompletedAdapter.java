/*
 * Binds each completed-list repair row to its view: photo, parking lot name, and labelled
 * reporting unit, reporter and fault time, plus actions chosen by repairStatus. Tapping the row
 * opens MaintenanceDetailsActivity with mode 4 and the row object. For status 3 a button bar
 * appears whose buttons open dialogs; once the user answers, PathUrl.repairUpdate is posted with
 * status 2 and a comment, or with status 4. A successful update fires the host's Request callback,
 * set through initRequest. Status 4 shows the completed panel instead.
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
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * convert runs on every bind, including when RecyclerView reuses a view for another row, so each
 * click listener set below replaces the one left by the previous row.
 */
public class CompletedAdapter extends BaseQuickAdapter<ReportForRepairBean2.RowsBean, BaseViewHolder> {


    /**
     * Used for images, intents, dialogs and toasts; the intents below carry no new-task flag, so
     * startActivity expects an Activity context here.
     */
    private Context context;

    public CompletedAdapter(Context context, int layoutResId, List<ReportForRepairBean2.RowsBean> data) {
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
            // TextUtils.isEmpty treats null and empty alike, so a missing unit still shows its
            // label with an empty value instead of passing null to TextUtil.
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
      // Declared final because the anonymous listener below reads it.
      final LinearLayout llt_item = baseViewHolder.findView(R.id.llt_item);
        llt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the row and re-enabling it 2000 ms later through a Handler on the UI
                // thread makes a quick second tap do nothing, so one tap opens only one details
                // screen.
                llt_item.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llt_item.setClickable(true);
                    }
                }, 2000);
                Intent intent = new Intent(context, MaintenanceDetailsActivity.class);
                // The integer extra tells the details screen which list opened it: 1 in
                // ReportForRepairAdapter, 2 in DispatchedOrderAdapter, 4 here.
                intent.putExtra("maintenance_detail", 4);
                Bundle bundle = new Bundle();
                // putSerializable requires RowsBean to be Serializable; the whole row travels in
                // the bundle under the key "data".
                bundle.putSerializable("data", s);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        LinearLayout llt_button_bar = baseViewHolder.findView(R.id.llt_button_bar);
        LinearLayout llt_complete = baseViewHolder.findView(R.id.llt_complete);
        final TextView text_view = baseViewHolder.findView(R.id.text_view);
        // The rework button is hidden on every bind, before the status switch; its text and
        // listener are still set below.
        text_view.setVisibility(View.GONE);
        text_view.setText("再次维修");
        final TextView tv_button = baseViewHolder.findView(R.id.tv_button);
        tv_button.setText("恢复正常");

        // Only statuses 3 and 4 are handled; any other value leaves both bars with the visibility
        // left by the row that last used this view.
        switch (s.repairStatus) {

            case 3:/*待确认恢复正常*/
                // Status 3 swaps the completed panel for the two-button bar.
                llt_complete.setVisibility(View.GONE);
                llt_button_bar.setVisibility(View.VISIBLE);
                text_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same 2000 ms debounce as the row click, so one tap opens one reason
                        // dialog.
                        text_view.setClickable(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                text_view.setClickable(true);
                            }
                        }, 2000);
                        // The callback that receives the entered comment is registered before
                        // showRefuse opens the dialog, so it is in place when the user submits.
                        PopupWindowAndAlertDialogUtil.getContent(new PopupWindowAndAlertDialogUtil.Content() {
                            @Override
                            public void onContent(String comment) {
                                // This local map shadows the field of the same name, which is why
                                // the callbacks below reach the listener through
                                // CompletedAdapter.this.request.
                                Map<String, Object> request = new HashMap<>();
                                request.put("repairId", s.repairId);
                                // Rework sends status 2 together with the user's comment;
                                // confirming recovery instead sends status 4 with no comment.
                                request.put("repairStatus", 2);
                                request.put("comment", comment);

                                PathUrl.repairUpdate(request, new PathUrl.DataCallBack() {
                                    @Override
                                    public void onSucess(Object data) {
                                        // The null check covers a host that never called
                                        // initRequest; the update still succeeds and the toast
                                        // still shows.
                                        if (CompletedAdapter.this.request != null) {
                                            CompletedAdapter.this.request.onRequest();
                                        }
                                        // String.valueOf shows whatever the success payload prints
                                        // as, and a null payload shows as the text "null".
                                        ToastUtil.showToast(context, String.valueOf(data));
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        // On failure the list is not refreshed; only the error
                                        // text is shown.
                                        ToastUtil.showToast(context, String.valueOf(error));
                                    }
                                });
                            }
                        });
                        // Opens the reason dialog; the prompt asks for the rework reason so the
                        // engineer can follow up.
                        PopupWindowAndAlertDialogUtil.showRefuse(
                                context, "维修原因", "请输入再次维修的原因，以便工程师快速掌握情况",
                                1);

                    }
                });

                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        tv_button.setClickable(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_button.setClickable(true);
                            }
                        }, 2000);
                        // As with the rework path, the confirm callback is set before the dialog
                        // opens.
                        PopupWindowAndAlertDialogUtil.setDetermine(new PopupWindowAndAlertDialogUtil.Determine() {
                            @Override
                            public void onDetermine() {

                                Map<String, Object> request = new HashMap<>();
                                request.put("repairId", s.repairId);
                                // Status 4 marks the repair as done; after the refresh the row
                                // falls into case 4 and shows the completed panel.
                                request.put("repairStatus", 4);

                                PathUrl.repairUpdate(request, new PathUrl.DataCallBack() {
                                    @Override
                                    public void onSucess(Object data) {
                                        if (CompletedAdapter.this.request != null) {
                                            CompletedAdapter.this.request.onRequest();
                                        }
                                        ToastUtil.showToast(context, String.valueOf(data));
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtil.showToast(context, String.valueOf(error));
                                    }
                                });
                            }
                        });
                        // Confirmation dialog with an empty fourth argument, so no number or extra
                        // value is shown.
                        PopupWindowAndAlertDialogUtil.showCancelAndDetermine(context,
                                "确认维修完毕了吗",
                                "为了保障您的售后权益\n请确认维修完成后再点击恢复正常"
                                , "", 1);
                    }
                });


                break;
            case 4:/*维修完成*/
                // Completed rows hide the buttons, so neither status change can be sent again from
                // this row.
                llt_button_bar.setVisibility(View.GONE);
                llt_complete.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Set by the host; it is read when each update response arrives, not at bind time.
     */
    private Request request;

    /**
     * Can be called after rows are bound, because the callbacks read the field only when a
     * response arrives.
     */
    public void initRequest(Request request) {
        this.request = request;
    }

    /**
     * Called once after each successful status update, so the host can react, for example by
     * reloading the list.
     */
    public interface Request {

        void onRequest();
    }

}
