/*
 * Fills one list row per SiteVehiclesBean for vehicles currently on site. Each row shows the
 * plate, charge type, entry channel and entry date. The two plain-text fields are set through the
 * view holder. The channel and date are written only when present and are cleared otherwise.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteVehiclesBean;

import java.util.List;

public class OnSiteVehiclesAdapter extends BaseQuickAdapter<SiteVehiclesBean, BaseViewHolder> {

    public OnSiteVehiclesAdapter(Context context, int layoutResId, List<SiteVehiclesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteVehiclesBean item) {

        // Concatenating with an empty string makes a null plate or charge type show as text
        // instead of throwing.
        helper.setText(R.id.tv_car_number, ""+item.plateNo).setText(R.id.tv_car_type, ""+item.chargeTypeName);

        // The entry views are fetched on each bind, because the base adapter reuses row views.
        TextView tv_entrance_passage = helper.findView(R.id.tv_entrance_passage);
        TextView tv_admission_time = helper.findView(R.id.tv_admission_time);

        // Channel and entry date are written only when non-empty, with a full-width space in
        // front. Otherwise the view is cleared.
        if(!TextUtils.isEmpty(item.deviceName)){
            tv_entrance_passage.setText("　"+item.deviceName);
        }else{
            tv_entrance_passage.setText("");
        }

        if(!TextUtils.isEmpty(item.enterDate)){
            tv_admission_time.setText("　"+item.enterDate);
        }else{
            tv_admission_time.setText("");
        }

    }
}
