/*
 * Binds each merchant coupon record to a list row showing the amount, issue count, usage-type tag,
 * vehicle name and phone, plate and expiry. The adapter base calls convert once per visible row,
 * and the Context given at construction is kept only to resolve the tag color.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;

import java.util.List;

public class CouponIssuanceAdapter extends BaseQuickAdapter<MerchantCouponListBean, BaseViewHolder> {

    /**
     * Used by convert to look up the tag text color, so it must be set by the constructor before
     * any row binds.
     */
    private Context context;

    public CouponIssuanceAdapter(Context context, int layoutResId, List<MerchantCouponListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantCouponListBean item) {


        TextView tv_preferential_amount = helper.findView(R.id.tv_preferential_amount);
        TextView tv_coupon_type = helper.findView(R.id.tv_coupon_type);

        // The stored amount is divided by 100 before it is formatted after the yen sign.
        TextUtil.setTextCoupon(tv_preferential_amount,"¥", String.valueOf(item.freeAmount / 100));
        TextView tv_number = helper.findView(R.id.tv_number);

        tv_number.setText("发行张数" + item.couponNum);

        // userWay must be non-null, because a switch on a null String throws; values other than
        // "1" or "2" leave the tag's text, color and background as the view already had them.
        switch (item.userWay) {
            case "1":
            case "2":
                tv_coupon_type.setText(item.userWayDesc);
                tv_coupon_type.setTextColor(context.getResources().getColor(R.color.color_126));
                tv_coupon_type.setBackgroundResource(R.drawable.bg_radius9_color_107_shape);
                break;
            default:
                break;
        }


        TextView tv_phone_name = helper.findView(R.id.tv_phone_name);
        // Name and phone are joined by a U+2000 space, and that space stays on its side when only
        // one of them is present. With neither present, the field holds just that space rather
        // than being left with older text.
        if (!TextUtils.isEmpty(item.vehicleName) && !TextUtils.isEmpty(item.vehiclePhone)) {
            tv_phone_name.setText(item.vehicleName+"\u2000"+item.vehiclePhone);
        } else if (!TextUtils.isEmpty(item.vehicleName)) {
            tv_phone_name.setText(item.vehicleName+"\u2000");
        } else if (!TextUtils.isEmpty(item.vehiclePhone)) {
            tv_phone_name.setText("\u2000"+item.vehiclePhone);
        }else {
            tv_phone_name.setText("\u2000");
        }

        helper.setText(R.id.tv_plate, item.plateNo)
                .setText(R.id.tv_expirationTime, "有效期：" + item.expirationTime);
    }
}
