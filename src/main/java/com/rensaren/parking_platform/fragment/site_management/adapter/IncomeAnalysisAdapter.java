/*
 * Binds income analysis rows, each an icon with a rounded background followed by receipts, ratio,
 * receivable and service charge texts. The icon background is chosen by position: every row after
 * the first gets the same shape, and only the first row picks its shape from the bean's type.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.IncomeAnalysisAdapterBean;

import java.util.List;

public class IncomeAnalysisAdapter extends BaseQuickAdapter<IncomeAnalysisAdapterBean, BaseViewHolder> {
    public IncomeAnalysisAdapter(Context context, int item_income_analysis, List<IncomeAnalysisAdapterBean> adapterBeanList) {
        super(item_income_analysis, adapterBeanList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IncomeAnalysisAdapterBean incomeAnalysisAdapterBean) {
        ImageView imgUrl = baseViewHolder.findView(R.id.img_url);
        TextView tvReceipts = baseViewHolder.findView(R.id.tv_receipts);
        TextView tvRatio = baseViewHolder.findView(R.id.tv_ratio);
        TextView tvReceivable = baseViewHolder.findView(R.id.tv_receivable);
        TextView tvServiceCharge = baseViewHolder.findView(R.id.tv_service_charge);
        // The position is read at bind time. For example, a bean of type 3 gets the color_136
        // shape only when it is bound at position 0; the same bean at position 2 gets color_135.
        // At position 0, a type outside 1 to 4 matches no case and sets no background, so the view
        // keeps the background it already had.
        if (baseViewHolder.getAdapterPosition() != 0) {
            imgUrl.setBackgroundResource(R.drawable.bg_radius6_color_135_shape);
        } else {
            switch (incomeAnalysisAdapterBean.type) {
                case 1:
                    imgUrl.setBackgroundResource(R.drawable.bg_radius6_color_111_shape);
                    break;
                case 2:
                    imgUrl.setBackgroundResource(R.drawable.bg_radius6_color_108_shape);
                    break;
                case 3:
                    imgUrl.setBackgroundResource(R.drawable.bg_radius6_color_136_shape);
                    break;
                case 4:
                    imgUrl.setBackgroundResource(R.drawable.bg_radius6_color_110_shape);
                    break;
            }
        }
        // imgUrl holds a drawable resource id, not an address, so it is set directly instead of
        // being loaded.
        imgUrl.setImageResource(incomeAnalysisAdapterBean.imgUrl);
        tvReceipts.setText(incomeAnalysisAdapterBean.receipts);
        tvRatio.setText(incomeAnalysisAdapterBean.ratio);
        tvReceivable.setText(incomeAnalysisAdapterBean.receivable);
        tvServiceCharge.setText(incomeAnalysisAdapterBean.serviceCharge);
    }
}
