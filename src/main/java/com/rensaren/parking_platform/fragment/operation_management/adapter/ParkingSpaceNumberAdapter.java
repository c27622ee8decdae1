/*
 * Lists parking space numbers, each with a delete icon. Taps on the icon go to a single
 * OnDeleteListener along with the row's position. The adapter removes nothing itself, so the owner
 * must update the data.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;

import java.util.List;

public class ParkingSpaceNumberAdapter extends BaseQuickAdapter<ParkingSpaceNumberBean, BaseViewHolder> {
    private OnDeleteListener onDeleteListener;
    private Context context;
    public ParkingSpaceNumberAdapter(Context context, int item_adapter_parking_space_number, List<ParkingSpaceNumberBean> data) {
        super(item_adapter_parking_space_number , data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ParkingSpaceNumberBean item) {
        // When the number is null or empty, the text is cleared, so a recycled row does not keep
        // the previous row's number.
        if(item.carportNo != null && !"".equals(item.carportNo)){
            helper.setText(R.id.tv_parking_space_number , item.carportNo);
        } else {
            helper.setText(R.id.tv_parking_space_number , "");
        }
        ImageView img_delete = helper.findView(R.id.img_delete_list);
        // A new listener replaces the old one on every bind, so the click always refers to the
        // holder it was bound with.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleteListener != null){
                    // The position is read at click time, so it stays correct after earlier rows
                    // move; it can be RecyclerView.NO_POSITION (-1) if the holder is no longer
                    // bound, and nothing happens if no listener was set.
                    onDeleteListener.onDeleteListener(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }
    public interface OnDeleteListener{
        void onDeleteListener(int position);
    }
}
