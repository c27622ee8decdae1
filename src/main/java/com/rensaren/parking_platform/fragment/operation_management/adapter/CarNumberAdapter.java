/*
 * Lists vehicles by plate number, each row with a delete icon. A tap on the icon is passed to an
 * OnDeleteListener as the row's current adapter position, and the adapter removes nothing itself.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;

import java.util.List;

public class CarNumberAdapter extends BaseQuickAdapter<CarNumberBean, BaseViewHolder> {
    private OnDeleteListener onDeleteListener;//创建接口
    private List<CarNumberBean> list;


    public CarNumberAdapter(Context context, int itemLayoutId, List<CarNumberBean> data) {
        super(itemLayoutId, data);
        list = data;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, CarNumberBean s) {
        // A null or empty plate clears the text.
        if (s.plateNo != null && !"".equals(s.plateNo)) {
            baseViewHolder.setText(R.id.tv_car_number, s.plateNo);
        } else {
            baseViewHolder.setText(R.id.tv_car_number, "");
        }
        ImageView img_delete_list = baseViewHolder.findView(R.id.img_delete_list);
        // Each bind sets a new listener, replacing the one left from the row's previous item.
        img_delete_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on the delete icon do nothing.
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteListener(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    /**
     * Removing the item and notifying the adapter are up to the implementer.
     */
    public interface OnDeleteListener {
        public void onDeleteListener(int position);
    }
}
