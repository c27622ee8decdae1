/*
 * Lists parking spaces with start, current expiry and new expiry dates, and each row can be
 * toggled by tapping. The tint of the row's icon shows the state: color_101 or color_ccc. Each tap
 * flips a flag held inside that row's click listener. It also reports the position and the flag as
 * it was before the flip to OnParkingSpaceNumber.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean2;

import java.util.List;

public class ParkingSpaceNumberAdapter2 extends BaseQuickAdapter<ParkingSpaceNumberBean2, BaseViewHolder> {
    private OnParkingSpaceNumber onParkingSpaceNumber;
    private Context context;
    public ParkingSpaceNumberAdapter2(Context context, int item_adapter_parkingspace_number2, List<ParkingSpaceNumberBean2> data) {
        super(item_adapter_parkingspace_number2 , data);
        this.context = context;
    }
    @Override
    protected void convert(final BaseViewHolder helper, ParkingSpaceNumberBean2 item) {
        TextView tv_original_validity = helper.findView(R.id.tv_original_validity);
        TextView tv_new_validity_period = helper.findView(R.id.tv_new_validity_period);
        TextView tv_start_time = helper.findView(R.id.tv_start_time);
        // String concatenation shows a null number as "null".
        helper.setText(R.id.tv_car_number , ""+item.carportNo);
        boolean flag = false;
        // The optional dates are cleared when empty, so recycled rows do not keep the old text. Only the
        // part before the first space is shown.
        if(!TextUtils.isEmpty(item.startDate)){
            tv_start_time.setText("生效时间\n"+item.startDate.split(" ")[0]);
        }else{
            tv_start_time.setText("");
        }
        if(!TextUtils.isEmpty(item.expireDate)){
            tv_original_validity.setText(""+item.expireDate.split(" ")[0]);
        }else{
            tv_original_validity.setText("");
        }
        if(!TextUtils.isEmpty(item.newValidityPeriod)){
            tv_new_validity_period.setText(""+item.newValidityPeriod.split(" ")[0]);
        }else{
            tv_new_validity_period.setText("");
        }

        RelativeLayout rlt_parking_space_number = helper.findView(R.id.rlt_parking_space_number);
        ImageView img_car_number = helper.findView(R.id.img_car_number);
        // itemType sets the starting state on each bind: 0 tints color_ccc with flag true, 1 tints
        // color_101 with flag false. Any other value sets flag true without touching the tint, so
        // a recycled row keeps its last tint.
        switch (item.itemType){
            case 0:
                img_car_number.setColorFilter(context.getResources().getColor(R.color.color_ccc));
                flag = true;
            break;
            case 1:
                img_car_number.setColorFilter(context.getResources().getColor(R.color.color_101));
                flag = false;
                break;
            default:flag =true;break;
        }
        // The copy is needed because the anonymous listener can only capture an effectively final
        // local, and flag is reassigned in the switch.
        boolean finalFlag = flag;
        rlt_parking_space_number.setOnClickListener(new View.OnClickListener() {
            // The per-row state lives in this field, not in the bean; this adapter never writes
            // itemType back, so a rebind resets the state from itemType.
            private boolean flag = finalFlag;
            @Override
            public void onClick(View v) {
                // The callback gets the value before it flips. For a row bound with itemType 0,
                // the first tap tints color_101 and reports true, and the second tints color_ccc
                // and reports false.
                if(flag){
                    img_car_number.setColorFilter(context.getResources().getColor(R.color.color_101));
                    if(onParkingSpaceNumber != null){
                        onParkingSpaceNumber.onParkingSpaceNumber(helper.getAdapterPosition() , flag);
                    }
                    flag = false;
                }else{
                    img_car_number.setColorFilter(context.getResources().getColor(R.color.color_ccc));

                    if(onParkingSpaceNumber != null){
                        onParkingSpaceNumber.onParkingSpaceNumber(helper.getAdapterPosition() , flag);
                    }
                    flag = true;
                }
            }
        });
    }

    public void setOnParkingSpaceNumber(OnParkingSpaceNumber onParkingSpaceNumber){
        this.onParkingSpaceNumber = onParkingSpaceNumber;
    }
    public interface OnParkingSpaceNumber{
        void onParkingSpaceNumber(int position , boolean flag);
    }
}
