/*
 * Lists update description lines, binding each String item into the tv_desc text of the given row
 * layout through BaseQuickAdapter.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;

import java.util.List;

public class UpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpdateAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Concatenating with an empty string turns a null item into the text "null" instead of
        // passing null to setText.
        holder.setText(R.id.tv_desc,""+item);
    }
}
