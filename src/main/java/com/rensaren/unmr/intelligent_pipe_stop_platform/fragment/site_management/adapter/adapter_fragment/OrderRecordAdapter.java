/*
 * Binds one OrderRecordBean to a payment order row. convert writes the plate directly and three
 * labelled fields through Util.getText. It then adds a payment method label chosen from the payWay
 * code and two amounts through TextUtil.setTextUtil. The amounts are ints on the bean and go
 * through Util.setBigDecimal only when positive.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.OrderRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.List;

public class OrderRecordAdapter extends BaseQuickAdapter<OrderRecordBean, BaseViewHolder> {
    /**
     * view is the item layout resource id handed to BaseQuickAdapter.
     */
    public OrderRecordAdapter(Context context, int view, List<OrderRecordBean> data) {
        super(view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRecordBean item) {
        TextView tvCarNumber = helper.findView(R.id.tv_car_number);
        TextView tvName = helper.findView(R.id.tv_name);
        TextView tvChargeType = helper.findView(R.id.tv_charge_type);
        TextView tvTermOfValidity = helper.findView(R.id.tv_term_of_validity);
        TextView tvPaymentAmount = helper.findView(R.id.tv_payment_amount);
        TextView tvPayWay = helper.findView(R.id.tv_pay_way);
        TextView tvFee = helper.findView(R.id.tv_fee);
        // An empty plate clears the text, so a reused holder does not show the previous order's
        // plate.
        if (!TextUtils.isEmpty(item.plateNo)) {
            tvCarNumber.setText(item.plateNo);
        } else {
            tvCarNumber.setText("");
        }
        Util.getText(tvName,"车主姓名",item.driverName);
        Util.getText(tvChargeType,"计费组名",item.ruleName);
        Util.getText(tvTermOfValidity,"支付时间",item.payTime);
        // A null payWay is treated as empty, because a String switch throws NullPointerException on null.
        // Codes "0" to "6" map to labels, and any other code shows 未知.
        String payWay = item.payWay == null ? "" : item.payWay;
        // Example: payWay "2" shows 支付宝, while "7", "" or a null payWay shows 未知.
        switch (payWay) {
            case "0":
                Util.getText(tvPayWay, "支付方式", "网络支付");
                break;
            case "1":
                Util.getText(tvPayWay, "支付方式", "微信");
                break;
            case "2":
                Util.getText(tvPayWay, "支付方式", "支付宝");
                break;
            case "3":
                Util.getText(tvPayWay, "支付方式", "现金");
                break;
            case "4":
                Util.getText(tvPayWay, "支付方式", "ETC");
                break;
            case "5":
                Util.getText(tvPayWay, "支付方式", "储值车");
                break;
            case "6":
                Util.getText(tvPayWay, "支付方式", "优惠券");
                break;
            default:
                Util.getText(tvPayWay, "支付方式", "未知");
                break;
        }
        // Zero and negative amounts both take the else branch; for example, actualFee 0 or -5
        // shows 0.0元 without calling Util.setBigDecimal.
        if (item.actualFee>0){
            TextUtil.setTextUtil(tvPaymentAmount,"实收金额","　"+Util.setBigDecimal(item.actualFee) + "元");
        }else {
            TextUtil.setTextUtil(tvPaymentAmount,"实收金额","　0.0元");
        }
        // fee goes under 应收金额 with the same rule: only a value above zero is formatted, and
        // anything else shows 0.0元.
        if (item.fee>0){
            TextUtil.setTextUtil(tvFee,"应收金额","　"+Util.setBigDecimal(item.fee)+"元");
        }else {
            TextUtil.setTextUtil(tvFee,"应收金额","　0.0元");
        }
    }
}
