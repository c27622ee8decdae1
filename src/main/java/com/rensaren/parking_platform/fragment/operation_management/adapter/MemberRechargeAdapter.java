/*
 * Binds recharge-record rows. Each row shows the fee group, the member name with the record time
 * below it and the recharge amount. It then fills three labelled lines chosen by item.flag: 0
 * gives the balance before, the amount recharged and the balance after, and 1 gives the old
 * expiry, the space number and the new expiry.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberRechargeBean;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class MemberRechargeAdapter extends BaseQuickAdapter<MemberRechargeBean, BaseViewHolder> {
    public MemberRechargeAdapter(Context context, int item_adapter_member_recharge, List<MemberRechargeBean> list) {
        super(item_adapter_member_recharge , list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberRechargeBean item) {
        // The raw recharge amount set here is replaced a few lines below by the converted value,
        // or by "0.0" when empty.
        helper.setText(R.id.tv_billing_group_name , ""+item.feeGroupName)
        .setText(R.id.tv_recharge_amount , ""+item.rechargeMoney);
        TextView tv_member_name = helper.findView(R.id.tv_member_name);
        TextView tv_recharge_amount = helper.findView(R.id.tv_recharge_amount);
        TextUtil.setTextMemberName(tv_member_name , item.memberName+"\n" , ""+item.time , R.color.color_333);
        // Money strings must be numeric text for Double.parseDouble; each is passed through
        // Util.fenToYuan, and an empty or null value shows "0.0".
        if(!TextUtils.isEmpty(item.rechargeMoney)){
            tv_recharge_amount.setText("" + Util.fenToYuan(Double.parseDouble(item.rechargeMoney)));
        }else{
            tv_recharge_amount.setText("0.0");
        }
        switch (item.flag){
            case 0:
                helper.setText(R.id.tv_2 , "充前余额　")
                .setText(R.id.tv_3 , "充值金额　")
                .setText(R.id.tv_4 , "充后余额　");
                TextView text_view_2 = helper.findView(R.id.text_view_2);
                TextView text_view_3 = helper.findView(R.id.text_view_3);
                TextView text_view_4 = helper.findView(R.id.text_view_4);
                // Each of the three balances is handled on its own, so one empty value shows "0.0"
                // without affecting the others.
                if(!TextUtils.isEmpty(item.beforeMoney)){
                    text_view_2.setText(""+Util.fenToYuan(Double.parseDouble(item.beforeMoney)));
                }else{
                    text_view_2.setText("0.0");
                }
                if(!TextUtils.isEmpty(item.rechargeMoney)){
                    text_view_3.setText(""+Util.fenToYuan(Double.parseDouble(item.rechargeMoney)));
                }else{
                    text_view_3.setText("0.0");
                }
                if(!TextUtils.isEmpty(item.afterMoney)){
                    text_view_4.setText(""+Util.fenToYuan(Double.parseDouble(item.afterMoney)));
                }else{
                    text_view_4.setText("0.0");
                }
                break;
            // Flag 1 shows the date and space strings as stored, with no trimming, so a null shows
            // as "null". Any flag other than 0 or 1 leaves the three lines as a recycled row last
            // had them.
            case 1:
                helper.setText(R.id.tv_2 , "原有效期　")
                        .setText(R.id.text_view_2 , ""+item.oldExpire)
                        .setText(R.id.tv_3 , "车位编号　")
                        .setText(R.id.text_view_3,""+item.carportNo)
                        .setText(R.id.tv_4 , "新有效期　")
                        .setText(R.id.text_view_4 , ""+item.newExpire);
                break;
            default:break;
        }
    }
}
