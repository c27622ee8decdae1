/*
 * Fills one list row per AccessRecordBean for vehicle entry and exit records. Each bind writes the
 * plate and charge type, the residence time computed from the entry and exit times, and the entry
 * and exit channels and times. The charge type then decides whether the payment row is shown. Only
 * 临时车 shows the payment row, with actualPay converted through Util.fenToYuan.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.AccessRecordBean;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class AccessRecordAdapter extends BaseQuickAdapter<AccessRecordBean, BaseViewHolder> {

    public AccessRecordAdapter(Context context, int layoutResId, List<AccessRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccessRecordBean item) {

        // Chained setText calls fill the plate and charge type. Concatenation makes a null value
        // show as text rather than fail.
        helper.setText(R.id.tv_car_number, ""+item.plateNo).setText(R.id.tv_car_type, ""+item.chargeTypeName);


        TextView tv_entrance_passage = helper.findView(R.id.tv_entrance_passage);
        TextView tv_admission_time = helper.findView(R.id.tv_admission_time);
        TextView tv_exit_passageway = helper.findView(R.id.tv_exit_passageway);
        TextView tv_appearance_time = helper.findView(R.id.tv_appearance_time);

        TextView tv_payment = helper.findView(R.id.tv_payment);
        LinearLayout llt_payment = helper.findView(R.id.llt_payment);

        LinearLayout llt_residence_time = helper.findView(R.id.llt_residence_time);
        TextView tv_residence_time = helper.findView(R.id.tv_residence_time);
        // This is set on every bind, so a reused row never keeps an earlier visibility.
        llt_residence_time.setVisibility(View.VISIBLE);
        // Util.getTimeExpend receives both raw time strings, which may be empty. Its result
        // follows a full-width space, like the other values.
        tv_residence_time.setText("　"+Util.getTimeExpend(item.enterTime,item.outTime));

        // Each of the four fields falls back to a lone full-width space. A reused row therefore
        // drops its old value, and the leading gap stays the same.
        if(!TextUtils.isEmpty(item.enterDeviceName)){
            tv_entrance_passage.setText("　"+item.enterDeviceName);
        }else {
            tv_entrance_passage.setText("　");
        }

        if(!TextUtils.isEmpty(item.enterTime)){
            tv_admission_time.setText("　"+item.enterTime);
        }else {
            tv_admission_time.setText("　");
        }

        if(!TextUtils.isEmpty(item.outDeviceName)){
            tv_exit_passageway.setText("　"+item.outDeviceName);
        }else {
            tv_exit_passageway.setText("　");
        }

        if(!TextUtils.isEmpty(item.outTime)){
            tv_appearance_time.setText("　"+item.outTime);
        }else {
            tv_appearance_time.setText("　");
        }

        // Free, monthly, yearly and stored-value cards hide the payment row. Any other type also
        // hides it.
        switch (item.chargeTypeName == null ? "" : item.chargeTypeName){
            case "免费":
            case "月卡":
            case "年卡":
            case "储值卡":
                llt_payment.setVisibility(View.GONE);
                break;
            // Only this charge type shows the payment row, and it sets it visible again after a
            // reuse.
            case "临时车":
                llt_payment.setVisibility(View.VISIBLE);
                // actualPay is a string. It is parsed to a double, given to Util.fenToYuan, and
                // followed by 元. For example, "1250" becomes Util.fenToYuan(1250.0) + "元". A
                // non-numeric string makes parseDouble throw NumberFormatException.
                if(!TextUtils.isEmpty(item.actualPay)){
                    tv_payment.setText("　"+Util.fenToYuan(Double.parseDouble(item.actualPay))+"元");
                }else {
                    // An empty or null actualPay shows a fixed 0.0元 without calling the formatter.
                    tv_payment.setText("　0.0元");
                }
                break;
            default:
                llt_payment.setVisibility(View.GONE);
                break;
        }
    }
}
