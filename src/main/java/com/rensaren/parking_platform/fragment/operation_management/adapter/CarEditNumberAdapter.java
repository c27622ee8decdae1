/*
 * Binds parking-space numbers into rows with a tap-to-toggle check box and reports each toggle to
 * an OnCarEditNumber listener. Row 0 starts checked and every other row unchecked. That state
 * lives in each row's click listener, not in the data.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;

import java.util.List;

public class CarEditNumberAdapter extends BaseQuickAdapter<ParkingSpaceNumberBean, BaseViewHolder> {
    private OnCarEditNumber onCarEditNumber;     //创建接口
    private Context context;


    public CarEditNumberAdapter(Context context, int itemLayoutId, List<ParkingSpaceNumberBean> data) {
        super(itemLayoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ParkingSpaceNumberBean s) {
        RelativeLayout rlt_check_box = baseViewHolder.findView(R.id.rlt_check_box);
        final ImageView img_check_box = baseViewHolder.findView(R.id.img_check_box);

        baseViewHolder.setText(R.id.tv_edit_number, s.carportNo);

        // Position 0 starts tinted color_101 with flag false, and the others start color_ccc with
        // flag true, so the flag means "the next tap checks".
        final boolean finalBoxFlag;
        if (baseViewHolder.getAdapterPosition() == 0) {
            img_check_box.setColorFilter(context.getResources().getColor(R.color.color_101));
            finalBoxFlag = false;
        } else {
            img_check_box.setColorFilter(context.getResources().getColor(R.color.color_ccc));
            finalBoxFlag = true;
        }

        rlt_check_box.setOnClickListener(new View.OnClickListener() {
            // Copy of the start state owned by this listener. Rebinding the row creates a new
            // listener, so the state returns to the position-based default.
            private boolean flag = finalBoxFlag;

            @Override
            public void onClick(View v) {
                // The boxFlag passed is the value before the tap, which is true when the box has
                // just been checked. Example: the first tap on row 2 tints it color_101 and calls
                // onCarEditNumber(2, true), and a second tap greys it and sends (2, false).
                if (flag) {
                    img_check_box.setColorFilter(context.getResources().getColor(R.color.color_101));
                    if (onCarEditNumber != null) {
                        // The position is read at tap time, not captured at bind time.
                        onCarEditNumber.onCarEditNumber(baseViewHolder.getAdapterPosition(), flag);
                    }
                    flag = false;
                } else {
                    img_check_box.setColorFilter(context.getResources().getColor(R.color.color_ccc));
                    if (onCarEditNumber != null) {
                        onCarEditNumber.onCarEditNumber(baseViewHolder.getAdapterPosition(), flag);
                    }
                    flag = true;
                }
            }
        });
    }

    public void setOnCarEditNumber(OnCarEditNumber onCarEditNumber) {
        this.onCarEditNumber = onCarEditNumber;
    }


    /**
     * position is the adapter position; boxFlag is true when this tap checked the box.
     */
    public interface OnCarEditNumber {
        public void onCarEditNumber(int position, boolean boxFlag);
    }
}
