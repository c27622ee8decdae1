/*
 * Fills one list row for each merchant coupon issuance record: BaseQuickAdapter calls convert for
 * every row it shows and passes in a reused view holder. convert writes the amount, the number
 * issued, the usage-way tag, the contact line, the plate and the expiry from the bean.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

/**
 * 优惠券发放记录列表
 */
public class CouponIssuanceAdapter extends BaseQuickAdapter<MerchantCouponListBean, BaseViewHolder> {

    /**
     * Kept only so convert can look up colour resources.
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

        //优惠金额
        TextUtil.setTextCoupon(tv_preferential_amount, "¥", Util.fenToYuan(item.freeAmount));
        //发行张数
        TextView tv_number = helper.findView(R.id.tv_number);
        tv_number.setText("发行张数" + item.couponNum);

        // userWay "1" and "2" get the same tag text, colour and background. Any other value leaves
        // the tag view as it is, so a reused row keeps whatever the last item bound to it set.
        switch (item.userWay) {
            case "1":
                tv_coupon_type.setText(item.userWayDesc);
                tv_coupon_type.setTextColor(context.getResources().getColor(R.color.color_126));
                tv_coupon_type.setBackgroundResource(R.drawable.bg_radius9_color_107_shape);
                break;
            case "2":
                tv_coupon_type.setText(item.userWayDesc);
                tv_coupon_type.setTextColor(context.getResources().getColor(R.color.color_126));
                tv_coupon_type.setBackgroundResource(R.drawable.bg_radius9_color_107_shape);
                break;
            default:
                break;
        }
        TextView tv_phone_name = helper.findView(R.id.tv_phone_name);
        if (!TextUtils.isEmpty(item.vehicleName) && !TextUtils.isEmpty(item.vehiclePhone)) {
            tv_phone_name.setText(item.vehicleName + "\u2000" + item.vehiclePhone);
        } else if (!TextUtils.isEmpty(item.vehicleName)) {
            tv_phone_name.setText(item.vehicleName + "\u2000");
        } else if (!TextUtils.isEmpty(item.vehiclePhone)) {
            tv_phone_name.setText("\u2000" + item.vehiclePhone);
        } else tv_phone_name.setText("\u2000");
        //车牌号
        helper.setText(R.id.tv_plate, item.plateNo)
                //有效期
                .setText(R.id.tv_expirationTime, "有效期：" + item.expirationTime);
    }
}
