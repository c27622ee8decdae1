/*
 * Binds merchant fee-group coupon templates to list rows, each offering a QR-code action. convert
 * first picks the validity text from validityWay, then styles the row as a one-time or
 * stored-value coupon from userWay, and finally attaches a click handler. That handler passes the
 * stored Context and the bound item to PopupWindowAndAlertDialogUtil.setCoupon.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.List;

public class GenerateQrCodeAdapter extends BaseQuickAdapter<MerchantLoginBean.MerchantFeegroupBosBean, BaseViewHolder> {

    /**
     * Serves both the color lookups during binding and the popup helper call on click.
     */
    private Context context;

    public GenerateQrCodeAdapter(Context context, int layoutResId, List<MerchantLoginBean.MerchantFeegroupBosBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MerchantLoginBean.MerchantFeegroupBosBean item) {

        LinearLayout llt_coupon_bg = helper.findView(R.id.llt_coupon_bg);
        RelativeLayout rlt_generate_qr_code = helper.findView(R.id.rlt_generate_qr_code);
        ImageView img_one_time_coupon = helper.findView(R.id.img_one_time_coupon);
        TextView tv_one_time_coupon = helper.findView(R.id.tv_one_time_coupon);
        ImageView img_right = helper.findView(R.id.img_right);
        TextView tv_generate_qr_code = helper.findView(R.id.tv_generate_qr_code);
        TextView tv_coupon_name = helper.findView(R.id.tv_coupon_name);
        TextView tv_coupon_amount = helper.findView(R.id.tv_coupon_amount);
        TextView tv_desc = helper.findView(R.id.tv_desc);
        TextView tv_term_of_validity = helper.findView(R.id.tv_term_of_validity);


        // Type 1 shows a date range, preferring the fixed start and end pair and falling back to
        // the plain start and end pair. Either pair is used only when both of its ends are
        // non-empty; otherwise the text is cleared. Type 2 shows whatever Util.getDateToString
        // returns for the fixed duration. Any other type clears the text, so a reused row does not
        // keep an old range.
        switch (item.validityWay) {
            case 1:
                if (!TextUtils.isEmpty(item.fixedStartTime) && !TextUtils.isEmpty(item.fixedEndTime)) {
                    tv_term_of_validity.setText(item.fixedStartTime + "~" + item.fixedEndTime);
                } else if (!TextUtils.isEmpty(item.startTime) && !TextUtils.isEmpty(item.endTime)) {
                    tv_term_of_validity.setText(item.startTime + "~" + item.endTime);
                } else {
                    tv_term_of_validity.setText("");
                }
                break;
            case 2:
                // Concatenating with an empty string turns the helper's result into text before it
                // is set.
                tv_term_of_validity.setText("" + Util.getDateToString(item.fixedDuration));
                break;
            default:
                tv_term_of_validity.setText("");
                break;
        }


        helper.setText(R.id.tv_coupon_name, item.feegroupName);

        // Each branch sets the background image and the label, then applies one color to the icon,
        // the action text, the arrow and the amount: "1" uses color_121 and "2" uses color_108.
        // Other values leave the amount unset and keep the row's previous styling. userWay must be
        // non-null for the switch to run.
        switch (item.userWay) {
            case "1":
                llt_coupon_bg.setBackgroundResource(R.mipmap.img_item_one_time_coupon);
                tv_one_time_coupon.setText("一次性券");
                img_one_time_coupon.setColorFilter(context.getResources().getColor(R.color.color_121));
                tv_generate_qr_code.setTextColor(context.getResources().getColor(R.color.color_121));
                img_right.setColorFilter(context.getResources().getColor(R.color.color_121));
                // The amount is divided by 100 before it is shown after the yen sign.
                TextUtil.setTextCoupon(tv_coupon_amount,"¥", String.valueOf(item.freeAmount / 100));
                tv_coupon_amount.setTextColor(context.getResources().getColor(R.color.color_121));
                break;
            case "2":
                llt_coupon_bg.setBackgroundResource(R.mipmap.img_stored_value_certificate);
                tv_one_time_coupon.setText("储值券");
                img_one_time_coupon.setColorFilter(context.getResources().getColor(R.color.color_108));
                tv_generate_qr_code.setTextColor(context.getResources().getColor(R.color.color_108));
                img_right.setColorFilter(context.getResources().getColor(R.color.color_108));
                TextUtil.setTextCoupon(tv_coupon_amount,"¥", String.valueOf(item.freeAmount / 100));
                tv_coupon_amount.setTextColor(context.getResources().getColor(R.color.color_108));
                break;
            default:
                break;
        }


        // A new listener is set on every bind, so a recycled row always opens the popup for the
        // item it currently shows, not the one it was first bound to.
        rlt_generate_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowAndAlertDialogUtil.setCoupon(context, item);
            }
        });


    }

}
