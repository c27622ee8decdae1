/*
 * Adapter for a list of SelectBean items, built on BaseQuickAdapter, which inflates the given row
 * layout and calls convert for each row it binds.
 */
package com.rensaren.parking_platform.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Description：RecyclerViewAdapter
 */

public class RecyclerViewAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    private Context context;

    public RecyclerViewAdapter(Context context, int layoutResId, @Nullable List<SelectBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SelectBean selectBean) {
        // Writes the bean's name into tv_name, so the row layout must contain that id.
        helper.setText(R.id.tv_name, selectBean.name);
    }

}
