/*
 * Inflates one row per string from the given layout but binds nothing, so every row shows the
 * layout unchanged whatever its string holds.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SiteDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SiteDetailsAdapter(Context context, int item_adapter_site_details, List<String> list) {
        super(item_adapter_site_details,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
