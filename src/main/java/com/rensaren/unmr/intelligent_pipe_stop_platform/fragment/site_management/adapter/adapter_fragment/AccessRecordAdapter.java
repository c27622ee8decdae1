/*
 * Binds one AccessRecordBean to an entry/exit record row. convert first writes the plate and
 * charge type. It then shows the residence-time row, whose value Util.getTimeExpend computes from
 * the enter and out times, and fills the four passage and time fields. Last, chargeTypeName
 * decides whether the payment row is visible and what amount it shows. Every value written into
 * those fields starts with a full-width space, so an empty field still holds that one character.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.AccessRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.List;

public class AccessRecordAdapter extends BaseQuickAdapter<AccessRecordBean, BaseViewHolder> {

    /**
     * view is the item layout resource id handed to BaseQuickAdapter.
     */
    public AccessRecordAdapter(Context context, int view, List<AccessRecordBean> data) {
        super(view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccessRecordBean item) {
        helper.setText(R.id.tv_car_number, "" + item.plateNo)
                .setText(R.id.tv_car_type, "" + item.chargeTypeName);
        TextView tvEntrancePassage = helper.findView(R.id.tv_entrance_passage);
        TextView tvAdmissionTime = helper.findView(R.id.tv_admission_time);
        TextView tvExitPassageway = helper.findView(R.id.tv_exit_passageway);
        TextView tvAppearanceTime = helper.findView(R.id.tv_appearance_time);
        TextView tvPayment = helper.findView(R.id.tv_payment);
        LinearLayout lltPayment = helper.findView(R.id.llt_payment);
        LinearLayout lltResidenceTime = helper.findView(R.id.llt_residence_time);
        TextView tvResidenceTime = helper.findView(R.id.tv_residence_time);
        // The residence row is made visible on every bind, whatever its state in the layout.
        lltResidenceTime.setVisibility(View.VISIBLE);
        tvResidenceTime.setText("　" + Util.getTimeExpend(item.enterTime, item.outTime));

        if (!TextUtils.isEmpty(item.enterDeviceName)) {
            tvEntrancePassage.setText("　" + item.enterDeviceName);
        } else {
            tvEntrancePassage.setText("　");
        }
        if (!TextUtils.isEmpty(item.enterTime)) {
            tvAdmissionTime.setText("　" + item.enterTime);
        } else {
            tvAdmissionTime.setText("　");
        }
        if (!TextUtils.isEmpty(item.outDeviceName)) {
            tvExitPassageway.setText("　" + item.outDeviceName);
        } else {
            tvExitPassageway.setText("　");
        }
        if (!TextUtils.isEmpty(item.outTime)) {
            tvAppearanceTime.setText("　" + item.outTime);
        } else {
            tvAppearanceTime.setText("　");
        }

        String chargeTypeName = item.chargeTypeName;
        // A null chargeTypeName is switched on as an empty string. Names matching no case hide
        // the payment row.
        switch (chargeTypeName == null ? "" : chargeTypeName) {
            case "临时车":
                lltPayment.setVisibility(View.VISIBLE);
                // Only a 临时车 row shows a payment. A non-empty actualPay must be a numeric string,
                // because Double.parseDouble throws NumberFormatException otherwise; an empty or
                // null actualPay shows 0.0元 without parsing.
                if (!TextUtils.isEmpty(item.actualPay)) {
                    tvPayment.setText("　" + Util.setBigDecimal(Double.parseDouble(item.actualPay)) + "元");
                } else {
                    tvPayment.setText("　0.0元");
                }
                break;
            // default is placed before the named cases with no break, so control falls through to
            // the shared GONE branch.
            default:
            case "免费":
            case "储值卡":
            case "月卡":
            case "年卡":
                // GONE also frees the row's space, and it resets a reused holder that showed a
                // payment for an earlier item.
                lltPayment.setVisibility(View.GONE);
                break;
        }

    }
}
