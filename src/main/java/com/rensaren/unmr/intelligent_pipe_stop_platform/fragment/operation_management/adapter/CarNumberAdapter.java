/*
 * Shows each vehicle's plate number in a list row and turns taps on the row's delete icon into a
 * callback carrying the row's adapter position. The adapter itself removes nothing; the listener
 * set through setOnDeleteListener decides what happens to that position.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;

import java.util.List;

public class CarNumberAdapter extends BaseQuickAdapter<CarNumberBean, BaseViewHolder> {

    private  List<CarNumberBean> list;
    private OnDeleteListener onDeleteListener;
    public CarNumberAdapter(Context context, int item_adapter_car_number, List<CarNumberBean> list) {
        super(item_adapter_car_number, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarNumberBean item) {
        // A null or empty plate clears the text view.
        if (item.plateNo!=null&&!"".equals(item.plateNo)){
            helper.setText(R.id.tv_car_number, item.plateNo);
        } else {
            helper.setText(R.id.tv_car_number, "");
        }
        ImageView img_delete = (ImageView) helper.findView(R.id.img_delete_list);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener!=null){
                    // The position is read when the click happens, not when the row is bound. It
                    // therefore reflects where the row sits after earlier insertions or removals.
                    onDeleteListener.onDeleteListener(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Delete taps are ignored until a listener is set.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener{
        void onDeleteListener(int position);
    }
}
