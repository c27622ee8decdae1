/*
 * Fills one list row per AppointmentRecordBean for an appointment list. It shows the driver,
 * plate, phone, supplier or purchaser, and appointment time. Each of the five values goes through
 * TextUtil.setTextAppointment together with a fixed label.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.AppointmentRecordBean;
import com.rensaren.parking_platform.util.TextUtil;

import java.util.List;

public class AppointmentRecordAdapter extends BaseQuickAdapter<AppointmentRecordBean, BaseViewHolder> {

    public AppointmentRecordAdapter(Context context, int layoutResId, List<AppointmentRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentRecordBean item) {

        // Views are fetched on each bind, because the base adapter reuses row views for different
        // items.
        TextView tv_driver = helper.findView(R.id.tv_driver);
        TextView tv_plate_no = helper.findView(R.id.tv_plate_no);
        TextView tv_phone_number = helper.findView(R.id.tv_phone_number);
        TextView tv_purchasing_party = helper.findView(R.id.tv_purchasing_party);
        TextView tv_appointment_time = helper.findView(R.id.tv_appointment_time);

        // Each label ends with a full-width space that separates it from the value.
        // TextUtil.setTextAppointment receives the label and the raw field, which may be null or
        // empty.
        TextUtil.setTextAppointment(tv_driver,"驾驶员　",item.driverName);
        TextUtil.setTextAppointment(tv_plate_no,"车牌号　",item.plateNo);
        TextUtil.setTextAppointment(tv_phone_number,"手机号　",item.driverPhone);
        TextUtil.setTextAppointment(tv_purchasing_party,"供货方/采购方　",item.companyName);
        TextUtil.setTextAppointment(tv_appointment_time,"预约时间　",item.reservationTime);

    }
}
