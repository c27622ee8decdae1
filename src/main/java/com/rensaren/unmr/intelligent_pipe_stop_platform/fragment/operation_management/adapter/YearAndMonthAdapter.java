/*
 * Shows a list of strings in the given item layout; no data is bound to the views.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class YearAndMonthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public YearAndMonthAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Left empty, so each row keeps its layout's default content whatever the string is.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
    }
}
