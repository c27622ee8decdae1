/*
 * Binds one SiteVehiclesBean to an on-site vehicle row. Plate and charge type are written
 * directly, and the entry passage and entry date get a leading full-width space when present.
 * Unlike AccessRecordAdapter, an empty value clears the field to the empty string rather than to a
 * lone space.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteVehiclesBean;

import java.util.List;

public class OnSiteVehiclesAdapter extends BaseQuickAdapter<SiteVehiclesBean, BaseViewHolder> {
    /**
     * view is the item layout resource id handed to BaseQuickAdapter; the adapter keeps no state
     * of its own beyond the data list.
     */
    public OnSiteVehiclesAdapter(Context context, int view, List<SiteVehiclesBean> data) {
        super(view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteVehiclesBean item) {
        // A null plateNo or chargeTypeName is shown as the text null by the concatenation.
        helper.setText(R.id.tv_car_number, "" + item.plateNo)
                .setText(R.id.tv_car_type, "" + item.chargeTypeName);
        TextView tvEntrancePassage = helper.findView(R.id.tv_entrance_passage);
        TextView tvAdmissionTime = helper.findView(R.id.tv_admission_time);
        // An empty device name or entry date clears the field, so a recycled holder does not
        // keep its previous text.
        if (!TextUtils.isEmpty(item.deviceName)) {
            tvEntrancePassage.setText("　" + item.deviceName);
        } else {
            tvEntrancePassage.setText("");
        }
        if (!TextUtils.isEmpty(item.enterDate)) {
            tvAdmissionTime.setText("　" + item.enterDate);
        } else {
            tvAdmissionTime.setText("");
        }
    }
}
