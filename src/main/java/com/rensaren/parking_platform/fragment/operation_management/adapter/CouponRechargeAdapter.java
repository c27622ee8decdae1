/*
 * Fills recharge-record rows in a mode fixed at construction. Modes 1 and 2 write the same literal
 * texts into every row, differing only in the name label. Mode 3 shows the bound record, and any
 * other number leaves the rows unset.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class CouponRechargeAdapter extends BaseQuickAdapter<RechargeRecordListBean, BaseViewHolder> {
    /**
     * Mode chosen in the constructor; nothing here changes it.
     */
    private int number;

    public CouponRechargeAdapter(Context context, int itemLayoutId, List<RechargeRecordListBean> data, int number) {
        super(itemLayoutId, data);
        this.number = number;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, RechargeRecordListBean s) {
        // Cases 1 and 2 ignore s entirely.
        switch (number) {
            case 1:
                baseViewHolder.setText(R.id.tv_merchant_name, "1月").setText(R.id.tv_recharge_amount, "+30.00").
                        setText(R.id.tv_recharge_time, "").setText(R.id.tv_remaining_amount, "90.00");

                break;
            case 2:
                baseViewHolder.setText(R.id.tv_merchant_name, "1月1号").setText(R.id.tv_recharge_amount, "+30.00")
                        .setText(R.id.tv_recharge_time, "").setText(R.id.tv_remaining_amount, "90.00");
                break;

            case 3:
                // Both amounts in this case are formatted by Util.fenToYuan, from rechargeMoney
                // here and from afterMoney for the remaining amount.
                TextView tv_recharge_amount = baseViewHolder.findView(R.id.tv_recharge_amount);
                // Only "充值" gets a "+" prefix. Other contents show the value unsigned. Empty
                // content clears the amount text.
                if (!TextUtils.isEmpty(s.rechargeContent)) {
                    if ("充值".equals(s.rechargeContent)) {
                        tv_recharge_amount.setText("+" + Util.fenToYuan(s.rechargeMoney));
                    } else {
                        tv_recharge_amount.setText(Util.fenToYuan(s.rechargeMoney));
                    }
                } else {
                    tv_recharge_amount.setText("");
                }
                // The "" + prefix turns a null merchant name into the text "null"; createTime is
                // set as given.
                baseViewHolder.setText(R.id.tv_merchant_name, "" + s.merchantName)
                        .setText(R.id.tv_recharge_time, s.createTime)
                        .setText(R.id.tv_remaining_amount, "" + Util.fenToYuan(s.afterMoney));
                break;
        }
    }
}
