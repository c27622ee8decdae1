/*
 * Binds each coupon redemption record to a list row: merchant, coupon and deducted amounts, coupon
 * id, project, redeemer phone, redemption time, and the plate number when userWay is "1". A phone
 * that passes isPhoneNumber is shown masked, keeping only its first three and last four digits.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity.view_record_fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.CouponRecordListBean;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 优惠券核销记录
 */
public class VoucherRecordAdapter extends BaseQuickAdapter<CouponRecordListBean, BaseViewHolder> {


    public VoucherRecordAdapter(Context context, int layoutId, List<CouponRecordListBean> list) {
        super(layoutId, list);


    }

    @Override
    protected void convert(BaseViewHolder holder, CouponRecordListBean bean) {
        TextView tv_car_number = holder.findView(R.id.tv_car_number);
        TextView tv_use_site = holder.findView(R.id.tv_use_site);
        TextView tv_user = holder.findView(R.id.tv_user);
        TextView tv_write_off_time = holder.findView(R.id.tv_write_off_time);
        holder.setText(R.id.tv_merchant_name, bean.merchantName + "")
                .setText(R.id.tv_preferential_amount, "¥" + Util.fenToYuan(bean.couponTotal))
                .setText(R.id.tv_coupon_serial_number, bean.couponId + "（优惠券序号）")
                .setText(R.id.tv_deducted, "已抵扣¥" + Util.fenToYuan(bean.receivedAmount));

        Util.getText(tv_use_site, "隶属项目", bean.projectName);

        String maskedPhone = "";
        if (!TextUtils.isEmpty(bean.vehiclePhone)) {
            if (isPhoneNumber(bean.vehiclePhone)) {
                // Example: 13900001111 keeps 139 and 1111 to give 139****1111; the fixed indices
                // 0–3 and 7–11 fit because isPhoneNumber only accepts exactly 11 digits.
                maskedPhone = bean.vehiclePhone.substring(0, 3) + "****" + bean.vehiclePhone.substring(7, 11);
            }
        }

        // A non-empty phone is shown in its masked form only. maskedPhone stays empty when the
        // value is not an 11-digit number starting with 1, so only the raw value appears then.
        if (!TextUtils.isEmpty(bean.vehiclePhone)) {
            TextUtil.setTextUtil(tv_user, "使用人员　", TextUtils.isEmpty(maskedPhone) ? bean.vehiclePhone : maskedPhone);
        } else {
            // Here vehiclePhone is null or empty, so the user line gets an empty value.
            TextUtil.setTextUtil(tv_user, "使用人员　", maskedPhone + "");
        }
        TextUtil.setTextUtil(tv_write_off_time, "核销时间　", bean.useTime + "");

        // userWay "1" shows the plate number line and "2" hides it; other values leave the
        // visibility a recycled row already had.
        switch (bean.userWay) {
            case "1":
                tv_car_number.setVisibility(View.VISIBLE);
                Util.getText(tv_car_number, "车牌号码", bean.plateNo);
                break;
            case "2":
                tv_car_number.setVisibility(View.GONE);
                break;
        }
    }

    //判断是否是手机号
    public boolean isPhoneNumber(String mobiles) {
        /**
         * 判断电话号码格式
         * 第一位数字必须是1
         * 第二位数字必須是0～9
         * 第三位到第十一位是0～9
         */
        String telRegex = "(1[0-9])\\d{9}";
        // Because the whole string must match, any spaces, dashes or prefix around the digits make
        // the number fail and be shown unmasked.
        Pattern pattern = Pattern.compile(telRegex);
        //matches()判断是否需要完全匹配，必須全部都是才返回true,否则false
        return Pattern.matches(telRegex, mobiles);
    }
}
