/*
 * Binds each coupon recovery record to a list row, showing merchant, coupon amount, coupon id and
 * reason, plus labelled lines for the createBy, recycleTime and residueCouponNum fields.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RecycleRecordListBean;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

/**
 * 回收记录
 */
public class RecoveryRecordAdapter extends BaseQuickAdapter<RecycleRecordListBean, BaseViewHolder> {


    public RecoveryRecordAdapter(Context context, int layoutId, List<RecycleRecordListBean> list) {
        super(layoutId, list);


    }

    @Override
    protected void convert(BaseViewHolder holder, RecycleRecordListBean bean) {
        TextView tv_recycling_personnel = holder.findView(R.id.tv_recycling_personnel);
        TextView tv_recovery_time = holder.findView(R.id.tv_recovery_time);
        TextView tv_recovery_num = holder.findView(R.id.tv_recovery_num);
        // Appending "" turns each field into a String; a null field shows as the text null.
        holder.setText(R.id.tv_merchant_name, bean.merchantName + "")
                .setText(R.id.tv_preferential_amount, "¥" + Util.fenToYuan(bean.freeAmount))
                .setText(R.id.tv_coupon_serial_number, bean.couponId + "（优惠券序号）")
                .setText(R.id.tv_recovery_reason, bean.recycleReason + "");

        // Each label ends in a full-width space that separates it from the value passed to
        // TextUtil.setTextUtil.
        TextUtil.setTextUtil(tv_recycling_personnel, "回收人员　", bean.createBy + "");
        TextUtil.setTextUtil(tv_recovery_time, "回收时间　", bean.recycleTime + "");
        TextUtil.setTextUtil(tv_recovery_num, "回收张数　", bean.residueCouponNum + "");
    }
}
