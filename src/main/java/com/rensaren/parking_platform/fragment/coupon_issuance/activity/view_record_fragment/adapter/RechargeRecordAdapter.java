/*
 * Binds each recharge record to a list row: merchant name, time, balance after recharge, the
 * signed recharge amount and a payment-method icon chosen by chargeType.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordListBean, BaseViewHolder> {

    public RechargeRecordAdapter(Context context, int layoutId, List<RechargeRecordListBean> list) {
        super(layoutId, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeRecordListBean bean) {
        ImageView img_payment_method = holder.findView(R.id.img_payment_method);
        holder.setText(R.id.tv_name, bean.merchantName + "")
                .setText(R.id.tv_time, bean.createTime + "")
                .setText(R.id.tv_balance, Util.fenToYuan(bean.afterMoney) + "");

        TextView tv_recharge = holder.findView(R.id.tv_recharge);
        // Only a positive amount gets an explicit + sign; zero or negative amounts show as
        // Util.fenToYuan formats them.
        if (bean.rechargeMoney > 0) {
            tv_recharge.setText("+" + Util.fenToYuan(bean.rechargeMoney));
        } else {
            tv_recharge.setText(Util.fenToYuan(bean.rechargeMoney) + "");
        }

        // chargeType 0 shows the network icon and 1 the cash icon; any other value sets no image,
        // so a recycled row keeps the icon it showed before.
        switch (bean.chargeType) {
            case 0:
                img_payment_method.setImageResource(R.mipmap.network);
                break;
            case 1:
                img_payment_method.setImageResource(R.mipmap.cash);
                break;
        }
    }
}
