/*
 * Shows one appointment record, received from the launching Intent under the key "data", as a
 * read-only list of labelled fields. The views are bound in init, and initData fills them. Plain
 * values are copied straight from the record. Plate colour and vehicle model are stored as id
 * strings, so their text is only set later, inside DataUtils listener callbacks that match each id
 * against a list DataUtils holds. Network events from the event bus refresh the title bar's
 * connectivity state, and the title bar's left button closes the screen.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.bean.AppointmentRecordBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 预约记录详情
 */

public class AppointmentRecordDetails extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private TextView tv_purpose_of_visit;//来访目的
    private TextView tv_driver;//驾驶员
    private TextView tv_plate_no;//车牌号
    private TextView tv_car_plate_color;//车牌颜色
    private TextView tv_vehicle_model;//车型
    private TextView tv_phone_number;//手机号
    private TextView tv_id_number;//身份证号
    private TextView tv_purchasing_party;//供货方/采购方
    private TextView tv_place_of_shipment;//发货地
    private TextView tv_submission_time;//提交时间
    private TextView tv_appointment_time;//预约时间
    private TextView tv_is_present;//是否到场
    /**
     * Kept as a field because the callbacks below read carColorsList and vehicleModel from this
     * same instance after the lists are filled.
     */
    private DataUtils dataUtils;


    /**
     * Runs on the main thread because the base class updates the title bar view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        //判断有无网络
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_purpose_of_visit = findViewById(R.id.tv_purpose_of_visit);
        tv_driver = findViewById(R.id.tv_driver);
        tv_plate_no = findViewById(R.id.tv_plate_no);
        tv_car_plate_color = findViewById(R.id.tv_car_plate_color);
        tv_vehicle_model = findViewById(R.id.tv_vehicle_model);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_id_number = findViewById(R.id.tv_id_number);
        tv_purchasing_party = findViewById(R.id.tv_purchasing_party);
        tv_place_of_shipment = findViewById(R.id.tv_place_of_shipment);
        tv_submission_time = findViewById(R.id.tv_submission_time);
        tv_appointment_time = findViewById(R.id.tv_appointment_time);
        tv_is_present = findViewById(R.id.tv_is_present);

        // Left-button clicks go to onClick, which closes the screen only for the img_left id.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("预约记录详情");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void initData() {
        // The extra must be present, since every field filled below is read from this record.
        final AppointmentRecordBean appointmentRecord = (AppointmentRecordBean) getIntent().getSerializableExtra("data");
        dataUtils = new DataUtils(this);
        // The listener is set before associateColorList starts the request, so it is already in
        // place whenever the colour list is delivered.
        dataUtils.setAssociateColorList(new DataUtils.OnAssociateColorList() {
            @Override
            public void onAssociateColorList(SelectBean selectBean) {
                for (int i = 0; i < dataUtils.carColorsList.size(); i++) {
                    LogUtil.logD("++++++++++", appointmentRecord.plateColor + ",车牌颜色," + dataUtils.carColorsList.get(i).id);
                    // The record's id string is compared with the list id turned into text. For
                    // example, plateColor "2" matches an entry with id 2. If nothing matches, the
                    // field keeps its layout text, and if several match, the last one wins.
                    if (appointmentRecord.plateColor.equals(String.valueOf(dataUtils.carColorsList.get(i).id))) {
                        TextUtil.setTextAppointment(tv_car_plate_color, "车牌颜色　", dataUtils.carColorsList.get(i).name);
                    }

                }
            }
        });
        dataUtils.associateColorList();
        // The model listener is registered before setVehicleModelList is called, for the same
        // reason as the colour listener.
        dataUtils.setVehicleModelListListener(new DataUtils.OnVehicleModelListListener() {
            @Override
            public void onVehicleModelList(SelectBean selectBean) {
                for (int i = 0; i < dataUtils.vehicleModel.size(); i++) {
                    // Matching works like the colour loop: vehicleType "3" selects the entry with
                    // id 3, and the field is untouched when no entry matches.
                    if (appointmentRecord.vehicleType.equals(String.valueOf(dataUtils.vehicleModel.get(i).id))) {
                        TextUtil.setTextAppointment(tv_vehicle_model, "车型　", dataUtils.vehicleModel.get(i).name);
                    }

                }
            }
        });
        dataUtils.setVehicleModelList();
        // Only "0" (supply) and "1" (purchase) are mapped. Any other value leaves the
        // visit-purpose field unset.
        if ("0".equals(appointmentRecord.visitObjective)) {
            TextUtil.setTextAppointment(tv_purpose_of_visit, "来访目的　", "供货");
        } else if ("1".equals(appointmentRecord.visitObjective)) {
            TextUtil.setTextAppointment(tv_purpose_of_visit, "来访目的　", "采购");
        }
        TextUtil.setTextAppointment(tv_driver, "驾驶员　", appointmentRecord.driverName);
        TextUtil.setTextAppointment(tv_plate_no, "车牌号　", appointmentRecord.plateNo);
        TextUtil.setTextAppointment(tv_phone_number, "手机号　", appointmentRecord.driverPhone);
        TextUtil.setTextAppointment(tv_id_number, "身份证号　", appointmentRecord.driverIdentityCard);
        TextUtil.setTextAppointment(tv_purchasing_party, "供货方/采购方　", appointmentRecord.companyName);
        // Goods info can be absent from a record, and then the place of shipment is simply not
        // filled.
        if(appointmentRecord.goodsInfos!= null) {
            TextUtil.setTextAppointment(tv_place_of_shipment, "发货地　", appointmentRecord.goodsInfos.goodsRegionId);
        }
        TextUtil.setTextAppointment(tv_submission_time, "提交时间　", appointmentRecord.submitTime);
        TextUtil.setTextAppointment(tv_appointment_time, "预约时间　", appointmentRecord.reservationTime);
        // Only flags 0 (not arrived) and 2 (arrived) produce text. Any other value, such as 1,
        // leaves the field unset.
        if (appointmentRecord.presentFlag == 0) {
            TextUtil.setTextAppointment(tv_is_present, "是否到场　", "未到场");
        } else if (appointmentRecord.presentFlag == 2) {
            TextUtil.setTextAppointment(tv_is_present, "是否到场　", "已到场");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    @Override
    protected int getView() {
        // This layout must contain every id looked up in init, title_bar included.
        return R.layout.activity_appointment_record;
    }
}
