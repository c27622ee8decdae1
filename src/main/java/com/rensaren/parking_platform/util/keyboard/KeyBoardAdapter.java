/*
 * Binds each key string of the plate keyboard to tv_name in the row layout given to the
 * constructor. BaseQuickAdapter calls convert for every row it binds, so the list passed in
 * decides which keys appear and in what order.
 */
package com.rensaren.parking_platform.util.keyboard;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 车牌键盘的按键：每个按键的文字显示在item布局的 tv_name 中
 */
public class KeyBoardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public KeyBoardAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String key) {
        helper.setText(R.id.tv_name, key);
    }
}
