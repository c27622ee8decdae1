/*
 * Binds parking-space entries to rows that show each carportNo beside a tappable check box, tinted
 * color_101 when selected and color_ccc otherwise. Each bind gives the row its own toggle state:
 * position 0 starts selected, and every other position starts unselected. Tapping the row's
 * rlt_check_box layout flips the tint. It also reports the row's adapter position and the state
 * held before the flip to the listener registered through setOnCarEditNumber.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;

import java.util.List;

public class CarEditNumberAdapter extends BaseQuickAdapter<ParkingSpaceNumberBean, BaseViewHolder> {

    private Context context;
    private OnCarEditNumber onCarEditNumber;
    public CarEditNumberAdapter(Context context, int item_adapter_car_edit_number, List<ParkingSpaceNumberBean> list) {
        super(item_adapter_car_edit_number, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingSpaceNumberBean item) {
        // true means the next tap will select the row. Position 0 starts selected, so its first
        // tap deselects it.
        boolean flag = true;
        RelativeLayout layout = (RelativeLayout) helper.findView(R.id.rlt_check_box);
        ImageView img_check_box = (ImageView) helper.findView(R.id.img_check_box);
        helper.setText(R.id.tv_edit_number, item.carportNo);
        if (helper.getAdapterPosition() == 0) {
            img_check_box.setColorFilter(context.getResources().getColor(R.color.color_101));
            flag = false;
        } else {
            img_check_box.setColorFilter(context.getResources().getColor(R.color.color_ccc));
        }
        final boolean finalBoxFlag = flag;
        layout.setOnClickListener(new View.OnClickListener() {
            // The listener keeps its own copy of the toggle state. Because convert builds a new
            // listener on every bind, rebinding a row resets this state to the starting value for
            // its position.
            private boolean flag =finalBoxFlag;
            @Override
            public void onClick(View v) {
                if (flag){
                    img_check_box.setColorFilter(context.getResources().getColor(R.color.color_101));
                    if (onCarEditNumber!=null){
                        // Sends flag before it is flipped, so true means this tap selected the
                        // row. For example, the first tap on row 2 sends (2, true) and the second
                        // sends (2, false).
                        onCarEditNumber.onCarEditNumber(helper.getAdapterPosition(), flag);
                    }
                    flag = false;
                } else {
                    img_check_box.setColorFilter(context.getResources().getColor(R.color.color_ccc));
                    if (onCarEditNumber!=null){
                        onCarEditNumber.onCarEditNumber(helper.getAdapterPosition(), flag);
                    }
                    flag = true;
                }
            }
        });
    }

    public interface OnCarEditNumber{
        void onCarEditNumber(int number, boolean flag);
    }

    /**
     * The listener can be set or replaced at any time. Taps made while no listener is set only
     * change the tint.
     */
    public void setOnCarEditNumber(OnCarEditNumber onCarEditNumber) {
        this.onCarEditNumber = onCarEditNumber;
    }
}
