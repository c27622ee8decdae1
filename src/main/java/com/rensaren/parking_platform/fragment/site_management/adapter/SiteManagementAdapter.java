/*
 * Binds each menu entry into a row that shows its title text and its image.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteManagementBean;

import java.util.List;

public class SiteManagementAdapter extends BaseQuickAdapter<SiteManagementBean, BaseViewHolder> {
    /**
     * The list comes first and the layout id second here, the reverse of the argument order used
     * by the other adapters.
     */
    public SiteManagementAdapter(List<SiteManagementBean> sbList,int item_site_layout) {
        super(item_site_layout, sbList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SiteManagementBean siteManagementBean) {
        baseViewHolder.setText(R.id.tv_item_title,siteManagementBean.itemTitle);
        ImageView image = baseViewHolder.findView(R.id.img_item_site_management);
        // item_image is a drawable resource id, so it is set directly.
        image.setImageResource(siteManagementBean.item_image);
    }
}
