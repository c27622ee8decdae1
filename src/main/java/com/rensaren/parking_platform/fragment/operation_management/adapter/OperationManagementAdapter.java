/*
 * Binds entries that each show a title and an icon taken directly from OperationManagementBean,
 * with no other state or actions.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.OperationManagementBean;

import java.util.List;

public class OperationManagementAdapter extends BaseQuickAdapter<OperationManagementBean, BaseViewHolder> {
    public OperationManagementAdapter(List<OperationManagementBean> list , int layout_adapter_operation_management) {
        super(layout_adapter_operation_management ,list);
    }
    @Override
    protected void convert(BaseViewHolder helper, OperationManagementBean item) {
        helper.setText(R.id.tv_item_title , item.itemTitle);
        ImageView imageView = helper.findView(R.id.img_item_operation);
        // item_image must be a drawable resource id; setImageResource loads it again on each bind.
        imageView.setImageResource(item.item_image);
    }
}
