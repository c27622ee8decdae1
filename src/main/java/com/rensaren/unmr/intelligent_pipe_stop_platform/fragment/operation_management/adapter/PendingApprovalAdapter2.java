/*
 * Binds each pending lease application to a list row and wires the row's two action buttons. The
 * refuse button opens a dialog with a fixed message. The agree button hands the row's bean back to
 * the owning fragment through setMemberSettings, which holds the follow-up steps. The context is
 * shared by the colour lookup, the dialog and that fragment call.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.parking_space.PendingApprovalFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.PendingApprovalBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;

import java.util.List;

public class PendingApprovalAdapter2 extends BaseQuickAdapter<PendingApprovalBean, BaseViewHolder> {

    /**
     * Used for the colour resource in convert and passed on to the refuse dialog and to the
     * fragment.
     */
    private Context context;
    /**
     * Receives every agree click, so rows do not handle approval themselves.
     */
    private PendingApprovalFragment pendingApprovalFragment;

    public PendingApprovalAdapter2(Context context, PendingApprovalFragment pendingApprovalFragment, int layoutResId, List<PendingApprovalBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.pendingApprovalFragment = pendingApprovalFragment;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PendingApprovalBean dataBean) {

        // Prefixing an empty string turns each field into text. A null field would show as the
        // word null.
        baseViewHolder.setText(R.id.tv_applicant, "申请人：" + dataBean.leaseMan)
                      .setText(R.id.tv_parking_lot, "" + dataBean.parkingName);

        TextView contactWay = baseViewHolder.findView(R.id.text_view_1);
        TextView carportCount = baseViewHolder.findView(R.id.text_view_2);
        // The colour is set on every bind, so a recycled row always has it too.
        carportCount.setTextColor(context.getResources().getColor(R.color.color_101));
        TextView leaseCycle = baseViewHolder.findView(R.id.text_view_3);
        TextView leaseTime = baseViewHolder.findView(R.id.text_view_4);
        TextView priceRange = baseViewHolder.findView(R.id.text_view_5);
        TextView submitTime = baseViewHolder.findView(R.id.text_view_6);
        TextView refuseView = baseViewHolder.findView(R.id.tv_refuse);
        TextView agreeView = baseViewHolder.findView(R.id.tv_agree);
        TextUtil.setTextUtil(contactWay, "联系方式　", "" + dataBean.phone);
        TextUtil.setTextUtil(carportCount, "车位数量　", "" + dataBean.carportNum);
        TextUtil.setTextUtil(leaseCycle, "租赁周期　", "" + dataBean.leaseCycle);
        TextUtil.setTextUtil(leaseTime, "租赁时间　", "" + dataBean.leaseTime);
        TextUtil.setTextUtil(priceRange, "价格区间　", "" +dataBean.priceSection);
        TextUtil.setTextUtil(submitTime, "提交时间　", dataBean.approveTime);
        // The listeners are replaced on every bind. Each closure therefore holds the bean of the
        // row currently shown, not one from an earlier row that used this view.
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is the same for every application and does not depend on dataBean.
                PopupWindowAndAlertDialogUtil.showRefuse(context, "拒绝申请",
                        "对不起，我们已经没有更多车位可以提供~", 0);
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the exact bean bound to this row, so the fragment knows which application
                // was approved.
                pendingApprovalFragment.setMemberSettings(context, dataBean);
            }
        });
    }
}
