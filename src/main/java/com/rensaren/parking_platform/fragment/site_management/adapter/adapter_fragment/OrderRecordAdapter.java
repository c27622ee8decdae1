/*
 * Fills one list row per OrderRecordBean for payment orders. It shows the plate, owner, charge
 * group and payment time, then the payment method decoded from the payWay code. Last it shows the
 * received and receivable amounts, which pass through Util.fenToYuan only when positive. Every
 * view is written on each bind, so reused rows keep no earlier values.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.OrderRecordBean;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class OrderRecordAdapter extends BaseQuickAdapter<OrderRecordBean, BaseViewHolder> {

    public OrderRecordAdapter(Context context, int layoutResId, List<OrderRecordBean> data) {
        super(layoutResId, data);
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

        // The plate is shown without a label. An empty or null plate clears the view.
        if(!TextUtils.isEmpty(item.plateNo)){
            tvCarNumber.setText(item.plateNo);
        }else {
            tvCarNumber.setText("");
        }

        Util.getText(tvName, "车主姓名", item.driverName);
        Util.getText(tvChargeType, "计费组名", item.ruleName);
        Util.getText(tvTermOfValidity, "支付时间", item.payTime);

        // Switching on a null String throws NullPointerException. Mapping null to "" sends it to
        // default instead.
        switch (item.payWay == null ? "" : item.payWay){
            // Codes "0" to "6" each map to one method name. For example, "2" shows 支付宝.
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
            // Any other code shows 未知, including empty, null or a numeric string such as "7".
            default:
                Util.getText(tvPayWay, "支付方式", "未知");
                break;
        }

        // Only positive amounts are formatted; zero or negative values show "0.0元". For example,
        // 12.5 is formatted by Util.fenToYuan and then followed by "元".
        if(item.actualFee > 0){
            TextUtil.setTextUtil(tvPaymentAmount, "实收金额","　"+Util.fenToYuan(item.actualFee)+"元");
        }else {
            TextUtil.setTextUtil(tvPaymentAmount, "实收金额","　0.0元");
        }
        // The receivable fee follows the same rule as actualFee. A fee of 0 shows "0.0元".
        if(item.fee > 0){
            TextUtil.setTextUtil(tvFee, "应收金额","　"+Util.fenToYuan(item.fee)+"元");
        }else {
            TextUtil.setTextUtil(tvFee, "应收金额","　0.0元");
        }
    }
}
