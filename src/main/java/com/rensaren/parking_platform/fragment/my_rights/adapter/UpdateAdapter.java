/*
 * Lists strings in a RecyclerView, one per row, writing each into the row's tv_desc text view.
 */
package com.rensaren.parking_platform.fragment.my_rights.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;

import java.util.List;

public class UpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UpdateAdapter(Context mContext, int layoutId, List<String> data) {
        super(layoutId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Appending to an empty string turns a null item into the text "null".
        helper.setText(R.id.tv_desc,""+item);

    }
}
