/*
 * Fills recharge-record rows in one of three modes, chosen once by the number passed to the
 * constructor. Modes 1 and 2 write the same fixed sample text into every row and ignore the item;
 * they differ only in the merchant-name label. Mode 3 shows the item's merchant name, signed
 * amount, creation time and remaining balance. Any other number sets no text at all.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.List;

public class CouponRechargeAdapter extends BaseQuickAdapter<RechargeRecordListBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime because no setter exists, so changing mode means building a
     * new adapter.
     */
    private int number;

    public CouponRechargeAdapter(Context context, int item_adapter_coupon_recharge, List<RechargeRecordListBean> list,int number) {
        super(item_adapter_coupon_recharge, list);
        this.number = number;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordListBean item) {
        switch (number) {
            case 1:
                helper.setText(R.id.tv_merchant_name, "1月")
                        .setText(R.id.tv_recharge_amount, "+30.00")
                        .setText(R.id.tv_recharge_time, "")
                        .setText(R.id.tv_remaining_amount, "90.00");
              break;
            case 2:
                helper.setText(R.id.tv_merchant_name, "1月1号")
                        .setText(R.id.tv_recharge_amount, "+30.00")
                        .setText(R.id.tv_recharge_time, "")
                        .setText(R.id.tv_remaining_amount, "90.00");
                break;
            case 3:
                // Example: with rechargeContent 充值, a rechargeMoney that Util.setBigDecimal turns
                // into 30.00 is shown as +30.00.
                TextView tv_recharge_amount = helper.findView(R.id.tv_recharge_amount);
                // An empty rechargeContent clears the amount. Only content exactly equal to
                // 充值 gets a leading "+"; other content shows the value as Util.setBigDecimal
                // returns it.
                if (!TextUtils.isEmpty(item.rechargeContent)) {
                    if ("充值".equals(item.rechargeContent)) {
                        tv_recharge_amount.setText("+" + Util.setBigDecimal(item.rechargeMoney));
                    } else {
                        tv_recharge_amount.setText(Util.setBigDecimal(item.rechargeMoney));
                    }
                } else {
                    tv_recharge_amount.setText("");
                }
                // The merchant name and the balance are prefixed with "" concatenation, so a null
                // value shows as the text null. The balance goes through the same
                // Util.setBigDecimal formatting as the amount but never gets a sign.
                helper.setText(R.id.tv_merchant_name, ""+item.merchantName)
                        .setText(R.id.tv_recharge_time, item.createTime)
                        .setText(R.id.tv_remaining_amount, ""+Util.setBigDecimal(item.afterMoney));
                break;
        }
    }
}
