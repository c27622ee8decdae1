/*
 * Shows an editable form for one vehicle record passed in through the Intent extra "data", and
 * returns the edited record to the caller. initData fills the colour and vehicle-type option lists
 * and loads the record into the views, or fills defaults for a new vehicle. It also asks DataUtils
 * to load the access-permission options. The picker rows write each choice into both a view and
 * the shared record, and mapJson holds the chosen permission id. On the R.id.tv_delete click a
 * valid plate triggers copying every field back into the record. The activity then finishes with
 * result code 2 and the original "position".
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CarNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class VehicleInformationActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private TextView tv_car_number;
    private EditText et_car_number;
    private EditText et_card_number;
    private RelativeLayout rlt_select_7;
    private TextView tv_access_authority;
    private RelativeLayout rlt_select_1;
    private TextView tv_vehicle_type;
    private RelativeLayout rlt_select_2;
    private TextView tv_vehicle_color;
    private TextView tv_select_3;
    private EditText et_vehicle_brand;
    private TextView tv_select_4;
    private EditText et_vehicle_model;
    private EditText et_frame_number;
    private EditText et_engine_number;
    private RelativeLayout rlt_select_5;
    private TextView tv_purchase_date;
    private RelativeLayout rlt_select_6;
    private TextView tv_annual_inspection_time;
    private EditText et_remarks;

    /**
     * Colour options with ids 0 to 7, in the same order as the list, so each id equals its index.
     * The colour picker stores the chosen id as a string in carColorJson.
     */
    private List<SelectBean> carColors = new ArrayList<>();
    /**
     * Vehicle-type options with ids 0 to 5, where each id equals its index. initData relies on
     * this when it indexes the list with the parsed plateColor value.
     */
    private List<SelectBean> vehicleTypes = new ArrayList<>();
    /**
     * Record received from the "data" extra. The pickers and the save branch change it in place,
     * and it is sent back whole in the result Intent.
     */
    private CarNumberBean carNumberBean;
    private DataUtils dataUtils;
    /**
     * Holds the selected access permission under the key "id". It is seeded from the record,
     * handed to DataUtils for loading and picking, and read back on save with an Integer cast.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Read from the "position" extra, defaulting to 0, and echoed back unchanged so the caller can
     * match the result to its entry.
     */
    private int position;
    /**
     * Read from the "title" extra. Together with isEdit, it decides whether the two date rows can
     * be changed.
     */
    private String title;

    @Subscribe(threadMode = ThreadMode.MainThread)//在ui线程执行
    public void onEvent(NetworkEvent networkEvent) {
        // Forwards the network state event to BaseActivity along with the title bar.
        BaseActivity.setConnect(this, networkEvent, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_car_number = findViewById(R.id.tv_car_number);
        et_car_number = findViewById(R.id.et_car_number);
        //输入框值都变为大写
        et_car_number.setTransformationMethod(new AllCapTransformationMethod(true));
        et_car_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        et_card_number = findViewById(R.id.et_card_number);
        rlt_select_7 = findViewById(R.id.rlt_select_7);
        tv_access_authority = findViewById(R.id.tv_access_authority);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);
        rlt_select_2 = findViewById(R.id.rlt_select_2);
        tv_vehicle_color = findViewById(R.id.tv_vehicle_color);
        tv_select_3 = findViewById(R.id.tv_select_3);
        et_vehicle_brand = findViewById(R.id.et_vehicle_brand);
        tv_select_4 = findViewById(R.id.tv_select_4);
        et_vehicle_model = findViewById(R.id.et_vehicle_model);
        et_frame_number = findViewById(R.id.et_frame_number);
        et_engine_number = findViewById(R.id.et_engine_number);
        rlt_select_5 = findViewById(R.id.rlt_select_5);
        tv_purchase_date = findViewById(R.id.tv_purchase_date);
        rlt_select_6 = findViewById(R.id.rlt_select_6);
        tv_annual_inspection_time = findViewById(R.id.tv_annual_inspection_time);
        et_remarks = findViewById(R.id.et_remarks);

        // Sets the label to "license plate number" followed by a "(required)" suffix.
        TextUtil.setTextCarNumber(tv_car_number, "车牌号", "（必填）");
        title_bar.setTitleText("车辆信息");
        title_bar.setTitleBackgroundColor(R.color.white);
        // The left and right title-bar controls both report to onClick in this activity. The left
        // one is matched by R.id.img_left.
        title_bar.setLeftOnClick(this);
        title_bar.setRightVisibility(true);
        title_bar.setRightText("完成");
        title_bar.setOnRightListener(this);
        // All five picker rows share this activity as their listener, and onClick tells them apart
        // by view id.
        rlt_select_7.setOnClickListener(this);
        rlt_select_1.setOnClickListener(this);
        rlt_select_2.setOnClickListener(this);
        rlt_select_5.setOnClickListener(this);
        rlt_select_6.setOnClickListener(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_vehicle_information;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Character limits: plate 9, card 24, remarks 50, and the brand, model, frame and engine
        // fields 20 each.
        Util.setMaxLength(this, et_car_number, null, 9);
        Util.setMaxLength(this, et_card_number, null, 24);
        Util.setMaxLength(this, et_remarks, null, 50);
        Util.setMaxLength(this, et_vehicle_brand, null, 20);
        Util.setMaxLength(this, et_vehicle_model, null, 20);
        Util.setMaxLength(this, et_frame_number, null, 20);
        Util.setMaxLength(this, et_engine_number, null, 20);

        // dataUtils is created only here. The permission request at the end of this method and the
        // permission picker in onClick both need it first.
        dataUtils = new DataUtils(this);
        // The ids are passed in list order, so each entry's id matches its index.
        setCarColor(0, "白色");
        setCarColor(1, "黑色");
        setCarColor(2, "红色");
        setCarColor(3, "蓝色");
        setCarColor(4, "咖色");
        setCarColor(5, "银色");
        setCarColor(6, "黄色");
        setCarColor(7, "其他颜色");

        setVehicleType(0, "默认");
        setVehicleType(1, "蓝牌车（私家小轿车/微货）");
        setVehicleType(2, "黄牌车（中大型客货车）");
        setVehicleType(3, "白牌车（军警应急车）");
        setVehicleType(4, "黑牌车（使馆车）");
        setVehicleType(5, "绿牌车（新能源车）");

        // Every value the form edits comes from these extras. "data" must hold a CarNumberBean,
        // because the plateNo read that follows dereferences it directly.
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        title = intent.getStringExtra("title");
        carNumberBean = (CarNumberBean) intent.getSerializableExtra("data");

        // A null or empty plate means a new vehicle. The type shows a "default (other model)"
        // label with plateColor "0", the colour is white with carColor 0, and both dates are set
        // to Util.now().
        if (carNumberBean.plateNo == null || "".equals(carNumberBean.plateNo)) {
            tv_vehicle_type.setText("默认（其他型号）");
            carNumberBean.plateColor = "0";
            tv_vehicle_color.setText("白色");
            carNumberBean.carColor = 0;
            tv_purchase_date.setText(Util.now());
            tv_annual_inspection_time.setText(Util.now());
        } else {
            et_car_number.setText(carNumberBean.plateNo);
            et_card_number.setText(carNumberBean.rfidNum);
            if (!TextUtils.isEmpty(carNumberBean.passPermissionName)) {
                tv_access_authority.setText(carNumberBean.passPermissionName);
                mapJson.put("id", carNumberBean.passPermission);
            }

            // plateColor stores the vehicle-type index as a string. It is used only when it is
            // non-empty, not "0", and below the list size of 6. For example, "2" parses to 2 and
            // shows the yellow-plate entry. "0", or an index of 6 or more, falls through to the
            // licensePlateColor mapping below.
            if (!TextUtils.isEmpty(carNumberBean.plateColor) && !"0".equals(carNumberBean.plateColor) && Integer.parseInt(carNumberBean.plateColor) < vehicleTypes.size()) {
                tv_vehicle_type.setText(vehicleTypes.get(Integer.parseInt(carNumberBean.plateColor)).name + "");
            } else {
                // Maps each plate-colour name to its type index, 1 to 5 or 0 for DEFAULT, and
                // writes that id back into plateColor so a save keeps it. A null licensePlateColor
                // becomes the text "null", which matches no case, so the view keeps its layout
                // text and plateColor is unchanged.
                switch (carNumberBean.licensePlateColor + "") {
                    case "BLUE":
                        tv_vehicle_type.setText(vehicleTypes.get(1).name + "");
                        carNumberBean.plateColor = vehicleTypes.get(1).id + "";
                        break;
                    case "YELLOW":
                        tv_vehicle_type.setText(vehicleTypes.get(2).name + "");
                        carNumberBean.plateColor = vehicleTypes.get(2).id + "";
                        break;
                    case "WHITE":
                        tv_vehicle_type.setText(vehicleTypes.get(3).name + "");
                        carNumberBean.plateColor = vehicleTypes.get(3).id + "";
                        break;
                    case "BLACK":
                        tv_vehicle_type.setText(vehicleTypes.get(4).name + "");
                        carNumberBean.plateColor = vehicleTypes.get(4).id + "";
                        break;
                    case "GREEN":
                        tv_vehicle_type.setText(vehicleTypes.get(5).name + "");
                        carNumberBean.plateColor = vehicleTypes.get(5).id + "";
                        break;
                    case "DEFAULT":
                        tv_vehicle_type.setText(vehicleTypes.get(0).name + "");
                        carNumberBean.plateColor = vehicleTypes.get(0).id + "";
                        break;
                }
            }

            // carColorJson is a string index. "0" to "6" show the matching colour name after a
            // "plate colour:" prefix, and any other value shows "other colour". A null value shows
            // white and resets carColor to 0.
            if (carNumberBean.carColorJson != null) {
                switch (carNumberBean.carColorJson) {
                    case "0":
                        tv_vehicle_color.setText("车牌颜色：" + "白色");
                        break;
                    case "1":
                        tv_vehicle_color.setText("车牌颜色：" + "黑色");
                        break;
                    case "2":
                        tv_vehicle_color.setText("车牌颜色：" + "红色");
                        break;
                    case "3":
                        tv_vehicle_color.setText("车牌颜色：" + "蓝色");
                        break;
                    case "4":
                        tv_vehicle_color.setText("车牌颜色：" + "咖色");
                        break;
                    case "5":
                        tv_vehicle_color.setText("车牌颜色：" + "银色");
                        break;
                    case "6":
                        tv_vehicle_color.setText("车牌颜色：" + "黄色");
                        break;
                    default:
                        tv_vehicle_color.setText("车牌颜色：" + "其他颜色");
                        break;
                }
            } else {
                tv_vehicle_color.setText("白色");
                carNumberBean.carColor = 0;
            }

            et_vehicle_brand.setText(carNumberBean.carBrand);
            et_vehicle_model.setText(carNumberBean.carModel);
            et_frame_number.setText(carNumberBean.carFrame);
            et_engine_number.setText(carNumberBean.engine);

            // Each date falls back to Util.now() when the record has none, so the date rows are
            // never blank.
            if (!TextUtils.isEmpty(carNumberBean.buyDay)) {
                tv_purchase_date.setText(carNumberBean.buyDay);
            } else {
                tv_purchase_date.setText(Util.now());
            }
            if (!TextUtils.isEmpty(carNumberBean.annualInspectionTime)) {
                tv_annual_inspection_time.setText(carNumberBean.annualInspectionTime);
            } else {
                tv_annual_inspection_time.setText(Util.now());
            }

            et_remarks.setText(carNumberBean.remarks);
        }

        // Request parameters are the current project id from SharedPreferencesUtil and an empty
        // "relevanceDevice". DataUtils receives mapJson and tv_access_authority, so the preset
        // permission can be shown against the loaded options.
        HashMap<String, String> mapRequestJson = new HashMap<>();
        mapRequestJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        mapRequestJson.put("relevanceDevice", "");
        dataUtils.setAccessAuthority(mapJson, mapRequestJson, tv_access_authority);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Dispatches by view id, and each case handles one row or title-bar control.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rlt_select_1://车辆类型
                Util.hideIme(this);
                // The selection callback stores the chosen id as a string in plateColor, the same
                // encoding that initData reads back when the form reopens.
                PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(this, "车辆类型", vehicleTypes);
                PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int position) {
                        tv_vehicle_type.setText(selectBean.name);
                        carNumberBean.plateColor = selectBean.id + "";
                    }
                });
                break;
            case R.id.rlt_select_2://车辆颜色
                Util.hideIme(this);
                // Choosing a colour shows the bare name without the "plate colour:" prefix and
                // stores the id string in carColorJson. The int field carColor is not changed
                // here.
                PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(this, "车辆颜色", carColors);
                PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int position) {
                        tv_vehicle_color.setText(selectBean.name);
                        carNumberBean.carColorJson = selectBean.id + "";
                    }
                });
                break;
            case R.id.rlt_select_5://购买日期
                Util.hideIme(this);
                // A record opened under the title "编辑会员" (edit member) has a locked purchase date
                // unless isEdit is 2, and a toast explains this. Otherwise the date picker writes
                // into tv_purchase_date, which the save branch reads back.
                if (title != null && "编辑会员".equals(title) && carNumberBean.isEdit != 2) {
                    ToastUtil.setToast(this, "购买日期不能修改哦！");
                } else {
                    Util.setDateUtils(this, "购买日期", false, false, tv_purchase_date);
                }
                break;
            case R.id.rlt_select_6://年检时间
                Util.hideIme(this);
                // Uses the same lock rule as the purchase date, applied to the annual inspection
                // time.
                if (title != null && "编辑会员".equals(title) && carNumberBean.isEdit != 2) {
                    ToastUtil.setToast(this, "年检时间不能修改哦！");
                } else {
                    Util.setDateUtils(this, "年检时间", false, false, tv_annual_inspection_time);
                }
                break;
            case R.id.rlt_select_7://通行权限
                Util.hideIme(this);
                // Offers the options that DataUtils loaded in initData, and records the choice in
                // tv_access_authority and in mapJson under "id".
                dataUtils.setSelectText(dataUtils.accessAuthorityBeans, "通行权限", tv_access_authority, mapJson, "id");
                break;
            case R.id.tv_delete:
                // The save runs only when Util.isCarNumberNO2 accepts the raw plate text.
                // Otherwise this click changes nothing.
                if (Util.isCarNumberNO2(this, et_car_number.getText().toString())) {
                    // The plate is upper-cased here because a TransformationMethod only changes
                    // how text is shown, not the text that getText returns.
                    String toUpperCase = et_car_number.getText().toString().toUpperCase();
                    carNumberBean.plateNo = toUpperCase;
                    // An empty field is stored as "" rather than left at its old value, so
                    // clearing a field in the form clears it in the record.
                    if (!TextUtils.isEmpty(et_card_number.getText().toString())) {
                        carNumberBean.rfidNum = et_card_number.getText().toString();
                    } else {
                        carNumberBean.rfidNum = "";
                    }
                    // passPermission is overwritten only when a permission name is shown. Its
                    // value comes from mapJson "id", not from the visible text.
                    if (!TextUtils.isEmpty(tv_access_authority.getText().toString())) {
                        carNumberBean.passPermission = (Integer) mapJson.get("id");
                    }
                    if (!TextUtils.isEmpty(et_vehicle_brand.getText().toString())) {
                        carNumberBean.carBrand = et_vehicle_brand.getText().toString();
                    } else {
                        carNumberBean.carBrand = "";
                    }
                    if (!TextUtils.isEmpty(et_vehicle_model.getText().toString())) {
                        carNumberBean.carModel = et_vehicle_model.getText().toString();
                    } else {
                        carNumberBean.carModel = "";
                    }
                    if (!TextUtils.isEmpty(et_frame_number.getText().toString())) {
                        carNumberBean.carFrame = et_frame_number.getText().toString();
                    } else {
                        carNumberBean.carFrame = "";
                    }
                    if (!TextUtils.isEmpty(et_engine_number.getText().toString())) {
                        carNumberBean.engine = et_engine_number.getText().toString();
                    } else {
                        carNumberBean.engine = "";
                    }
                    // Date rows are text views filled by the pickers or by Util.now(), so they are
                    // normally non-empty. The "" branch covers a blank view.
                    if (!TextUtils.isEmpty(tv_purchase_date.getText().toString())) {
                        carNumberBean.buyDay = tv_purchase_date.getText().toString();
                    } else {
                        carNumberBean.buyDay = "";
                    }
                    if (!TextUtils.isEmpty(tv_annual_inspection_time.getText().toString())) {
                        carNumberBean.annualInspectionTime = tv_annual_inspection_time.getText().toString();
                    } else {
                        carNumberBean.annualInspectionTime = "";
                    }
                    if (!TextUtils.isEmpty(et_remarks.getText().toString())) {
                        carNumberBean.remarks = et_remarks.getText().toString();
                    } else {
                        carNumberBean.remarks = "";
                    }

                    // The record travels as a Serializable under "data", with "position"
                    // alongside, and result code 2 tells the caller an edited record is returned.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", carNumberBean);
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Appends one colour option. The callers pass ids in order, which keeps each id equal to its
     * index in carColors.
     */
    private void setCarColor(int id, String carColor) {
        SelectBean selectBean = new SelectBean();
        selectBean.id = id;
        selectBean.name = carColor;
        carColors.add(selectBean);
    }

    /**
     * Appends one vehicle-type option. The sequential ids let initData use the parsed plateColor
     * directly as a list index.
     */
    private void setVehicleType(int id, String vehicleType) {
        SelectBean selectBean = new SelectBean();
        selectBean.id = id;
        selectBean.name = vehicleType;
        vehicleTypes.add(selectBean);
    }
}
