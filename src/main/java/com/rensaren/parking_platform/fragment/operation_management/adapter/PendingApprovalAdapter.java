/*
 * Binds each pending lease application to one list row, filling the applicant, the lot and six
 * labelled detail lines, and wires the row's two buttons. The constructor passes the layout id and
 * the starting list straight to the base adapter and keeps the context and the owning fragment.
 * The refuse button only opens a fixed dialog through the shared popup helper. The agree button
 * hands the row's bean back to the fragment's setMemberSettings, so the fragment decides what
 * approval does.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.activity.parking_space.PendingApprovalFragment;
import com.rensaren.parking_platform.fragment.operation_management.bean.PendingApprovalBean;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.TextUtil;

import java.util.List;

public class PendingApprovalAdapter extends BaseQuickAdapter<PendingApprovalBean, BaseViewHolder> {

    /**
     * Used to read resources while binding and passed as the host for both button actions.
     */
    private Context context;
    /**
     * Dereferenced on every agree click, so it must be set before any row's agree button can be
     * tapped.
     */
    private PendingApprovalFragment pendingApprovalFragment;

    public PendingApprovalAdapter(Context context, PendingApprovalFragment pendingApprovalFragment,
                                  int item_adapter_pending_approval, List<PendingApprovalBean> pendingApproval) {
        super(item_adapter_pending_approval, pendingApproval);
        this.context = context;
        this.pendingApprovalFragment = pendingApprovalFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PendingApprovalBean item) {
        helper.setText(R.id.tv_applicant, "申请人：" + item.leaseMan)
                .setText(R.id.tv_parking_lot, item.parkingName + "");
        TextView textView1 = helper.findView(R.id.text_view_1);
        TextView textView2 = helper.findView(R.id.text_view_2);
        // Set on every bind rather than once, so a recycled view always shows the quantity line in
        // this colour.
        textView2.setTextColor(context.getResources().getColor(R.color.color_101));

        TextView textView3 = helper.findView(R.id.text_view_3);
        TextView textView4 = helper.findView(R.id.text_view_4);
        TextView textView5 = helper.findView(R.id.text_view_5);
        TextView textView6 = helper.findView(R.id.text_view_6);
        TextView refuseView = helper.findView(R.id.tv_refuse);
        TextView agreeView = helper.findView(R.id.tv_agree);

        //联系方式
        TextUtil.setTextUtil(textView1, "联系方式　", item.phone + "");
        //车位数量
        TextUtil.setTextUtil(textView2, "车位数量　", item.carportNum + "");
        //租赁周期
        TextUtil.setTextUtil(textView3, "租赁周期　", item.leaseCycle + "");
        //租赁时间
        TextUtil.setTextUtil(textView4, "租赁时间　", item.leaseTime + "");
        //价格区间
        TextUtil.setTextUtil(textView5, "价格区间　", item.priceSection + "");
        //提交时间
        TextUtil.setTextUtil(textView6, "提交时间　", item.approveTime);

        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing from the item reaches the dialog, so every row shows the same refusal
                // title and message.
                PopupWindowAndAlertDialogUtil.showRefuse(context,
                        "拒绝申请",
                        "对不起，我们已经没有更多车位可以提供~", 0);
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item captured in this bind is the one handed over, so it matches the row as
                // bound.
                pendingApprovalFragment.setMemberSettings(context, item);
            }
        });
    }

}
