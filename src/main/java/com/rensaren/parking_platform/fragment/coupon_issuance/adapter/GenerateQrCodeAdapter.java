/*
 * Fills one coupon card for each fee group in the merchant login data. convert works out the
 * validity text from validityWay and sets the name. It picks the background, label and tint colour
 * from userWay, and it attaches a click handler. The handler passes the context and the current
 * item to PopupWindowAndAlertDialogUtil.setCoupon.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

/**
 * @name 生成二维码界面数据
 */
public class GenerateQrCodeAdapter extends BaseQuickAdapter<MerchantLoginBean.MerchantFeegroupBosBean, BaseViewHolder> {

    /**
     * Used to look up colours and passed to the QR-code click handler.
     */
    private Context context;

    public GenerateQrCodeAdapter(Context context, int layoutResId, List<MerchantLoginBean.MerchantFeegroupBosBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantLoginBean.MerchantFeegroupBosBean item) {
        //背景
        LinearLayout ll_coupon_bg = helper.findView(R.id.llt_coupon_bg);
        //生成二维码
        RelativeLayout rlt_generate_qr_code = helper.findView(R.id.rlt_generate_qr_code);

        ImageView img_one_time_coupon = helper.findView(R.id.img_one_time_coupon);
        TextView tv_one_time_coupon = helper.findView(R.id.tv_one_time_coupon);
        ImageView img_right = helper.findView(R.id.img_right);
        TextView tv_generate_qr_code = helper.findView(R.id.tv_generate_qr_code);
        TextView tv_coupon_name = helper.findView(R.id.tv_coupon_name);
        TextView tv_coupon_amount = helper.findView(R.id.tv_coupon_amount);
        TextView tv_desc = helper.findView(R.id.tv_desc);

        //有效期
        TextView tv_term_of_validity = helper.findView(R.id.tv_term_of_validity);
        //有效期类型：1-固定时间，2-固定时长
        switch (item.validityWay) {
            // For fixed-time validity, the fixedStartTime/fixedEndTime pair is used first, then
            // startTime/endTime. A pair is used only when both of its ends are non-empty. For
            // example, if fixedStartTime is empty, startTime is "S" and endTime is "E", the text
            // is "S~E". If neither pair is complete, the text is cleared.
            case 1: {
                if (!TextUtils.isEmpty(item.fixedStartTime) && !TextUtils.isEmpty(item.fixedEndTime)) {
                    tv_term_of_validity.setText(item.fixedStartTime + "~" + item.fixedEndTime);
                } else if (!TextUtils.isEmpty(item.startTime) && !TextUtils.isEmpty(item.endTime)) {
                    tv_term_of_validity.setText(item.startTime + "~" + item.endTime);
                } else {
                    tv_term_of_validity.setText("");
                }
            }
            break;
            case 2:
                // The duration is formatted by Util.getDateToString, and the leading "" makes sure
                // the result is a String.
                tv_term_of_validity.setText("" + Util.getDateToString(item.fixedDuration));
                break;
            // Type 3 and any unlisted type show no validity, so a recycled row's text is cleared.
            case 3:
            default:
                tv_term_of_validity.setText("");
                break;
        }
        // Set by view id through the holder, even though tv_coupon_name was also found above.
        helper.setText(R.id.tv_coupon_name, item.feegroupName);
        // userWay "1" and "2" use the same amount formatting but a different background image,
        // label and tint colour. Any other value leaves the background, label, colours and amount
        // as the reused view last had them.
        switch (item.userWay) {
            case "1":

                ll_coupon_bg.setBackgroundResource(R.mipmap.img_item_one_time_coupon);
                tv_one_time_coupon.setText("一次性券");

                // The icon and the arrow are tinted with a colour filter that matches the text
                // colour, so the card uses one accent colour throughout.
                img_one_time_coupon.setColorFilter(context.getResources().getColor(R.color.color_121));
                tv_generate_qr_code.setTextColor(context.getResources().getColor(R.color.color_121));
                img_right.setColorFilter(context.getResources().getColor(R.color.color_121));

                //金额
                TextUtil.setTextCoupon(tv_coupon_amount, "¥", Util.fenToYuan(item.freeAmount));
                tv_coupon_amount.setTextColor(context.getResources().getColor(R.color.color_121));
                break;
            case "2":
                ll_coupon_bg.setBackgroundResource(R.mipmap.img_stored_value_certificate);
                tv_one_time_coupon.setText("储值券");

                img_one_time_coupon.setColorFilter(context.getResources().getColor(R.color.color_108));
                tv_generate_qr_code.setTextColor(context.getResources().getColor(R.color.color_108));
                img_right.setColorFilter(context.getResources().getColor(R.color.color_108));

                //金额
                TextUtil.setTextCoupon(tv_coupon_amount, "¥", Util.fenToYuan(item.freeAmount));
                tv_coupon_amount.setTextColor(context.getResources().getColor(R.color.color_108));
                break;

        }
        // A new listener is attached on every bind and replaces the one from the view's previous
        // item. A click therefore always acts on the item that is bound now.
        rlt_generate_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowAndAlertDialogUtil.setCoupon(context, item);
            }
        });
    }

}
