/*
 * Binds each row of a settlement-record list through BaseQuickAdapter. Every row gets the same
 * fixed parking-lot, amount, address and time text whatever its String item is. Only the row at
 * adapter position 0 shows the view with id v.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;

import java.util.List;

public class SettlementRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SettlementRecordAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_parking_lot, "xxx车场")
                .setText(R.id.tv_settlement_amount, "+30.00")
                .setText(R.id.tv_address, "西北口")
                .setText(R.id.tv_time, "2020.10.26");
        // Visibility is set in both branches because view holders are recycled. A holder that
        // showed v at position 0 may be reused further down, so it must be hidden again. A
        // position of -1 (no position) also hides it.
        View v = baseViewHolder.findView(R.id.v);
        int position = baseViewHolder.getAdapterPosition();
        if (position != 0){
            v.setVisibility(View.GONE);
        }else {
            v.setVisibility(View.VISIBLE);
        }
    }
}
