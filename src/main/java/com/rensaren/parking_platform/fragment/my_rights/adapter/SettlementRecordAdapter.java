/*
 * Binds settlement-record rows for a RecyclerView through BaseQuickAdapter. Each row gets the same
 * four fixed texts whatever its string item holds.
 */
package com.rensaren.parking_platform.fragment.my_rights.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;

import java.util.List;

public class SettlementRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SettlementRecordAdapter(Context mContext, int layoutId, List<String> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Every row gets these exact texts, so rows differ only in whether the view v below is
        // shown.
        helper.setText(R.id.tv_parking_lot,"xxx车场")
                .setText(R.id.tv_settlement_amount,"+30.00")
                .setText(R.id.tv_address,"西北口")
                .setText(R.id.tv_time,"2020.10.26");
        View view = helper.findView(R.id.v);
        // Only the row at adapter position 0 shows view v. Both branches set the visibility
        // because a recycled holder keeps the visibility from the row it showed before.
        if (helper.getAdapterPosition()!=0){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
