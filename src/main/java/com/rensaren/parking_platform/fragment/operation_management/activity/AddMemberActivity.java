/*
 * Lets a user fill in a member's details, vehicles and parking spaces, then submits them as a new
 * member or as an update to the member passed in the "data" extra. initData fills the form from
 * that MemberManagementBean. When there is none, it loads parking lots and then billing groups
 * through DataUtils, and the chosen group's chargeType decides which sections show and which lists
 * submit requires. Pickers and the submit step write into the shared mapJson field, which becomes
 * the request body for PathUrl.setAddMember or setAddMember2. Vehicle and space rows live in list
 * and parkingSpaceNumbers, each row is edited in a child activity whose result replaces it at the
 * same position, and blank rows are dropped at submit.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CarNumberAdapter;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CarNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.adapter.ParkingSpaceNumberAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: AddMemberActivity
 * @Description: 添加会员
 */
public class AddMemberActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llt_more;//展开
    private RelativeLayout rlt_is_more;//展开条目
    private EditText et_member_name, et_contact_number, et_id_number, et_bank_of_deposit, et_account_number, et_balance;
    private TextView tv_parking_lot, tv_member_gender, tv_birthday, tv_id_type, tv_add_car_number, tv_addcar_edit_number, tv_car_type;
    private RelativeLayout rlt_select_1, rlt_select_2, rlt_select_3, rlt_select_4, rlt_select_5, rlt_select_6;
    private RecyclerView rv_car_number;//车牌号码
    private RecyclerView rv_car_edit_number;//车位号码
    private CarNumberAdapter carNumberAdapter;
    private ParkingSpaceNumberAdapter parkingSpaceNumberAdapter;
    /**
     * Vehicle rows handed to carNumberAdapter; every change is followed by notifyDataSetChanged or
     * a rebuild through initAdapter.
     */
    private List<CarNumberBean> list = new ArrayList<>();
    /**
     * Nothing in this class adds to it, so it serves as the empty vehicle list sent when there are
     * no vehicle rows.
     */
    private List<CarNumberBean> list2 = new ArrayList<>();
    /**
     * Parking space rows handed to parkingSpaceNumberAdapter; changes are followed by
     * notifyDataSetChanged or a rebuild through initParkingSpaceNumberAdapter.
     */
    private List<ParkingSpaceNumberBean> parkingSpaceNumbers = new ArrayList<>();
    /**
     * Nothing in this class adds to it, so it is the empty space list sent for charge types 3 to 5
     * or when no space rows remain in edit mode.
     */
    private List<ParkingSpaceNumberBean> parkingSpaceNumbers2 = new ArrayList<>();
    private DataUtils dataUtils;
    /**
     * Request body built up by picker choices and submit taps; it lives as long as the activity,
     * so keys from an earlier refused submit stay unless overwritten or removed.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Query values for the billing group lookup, copied as strings from mapJson's projectId and
     * parkingId.
     */
    private Map<String, String> map = new HashMap<>();
    private LinearLayout llt_car_edit_number;
    /**
     * Compared with "添加会员" and "编辑会员" to choose local versus server deletion and whether new rows
     * get isEdit 2.
     */
    private String title;
    /**
     * Member being edited; null, or a bean that prints as "{}", means a new member.
     */
    private MemberManagementBean dataBean;
    private TitleBarView title_bar;//标题栏
    private LinearLayout llt_balance;
    /**
     * Chosen billing group whose chargeType drives section visibility and the submit rules; submit
     * is refused while it is null or its chargeType is empty.
     */
    private SelectBean selectBeanType;

    @Override
    protected int getView() {
        return R.layout.activity_add_member;
    }

    /**
     * Receives network events on the main thread and passes them, with the title bar, to
     * setConnect.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    /**
     * Binds views and wires the picker rows, the two add-row buttons, the expand row and the title
     * bar's left and right buttons to onClick; the title text comes from the "title" extra.
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        et_member_name = findViewById(R.id.et_member_name);
        rlt_select_2 = findViewById(R.id.rlt_select_2);
        tv_member_gender = findViewById(R.id.tv_member_gender);
        et_contact_number = findViewById(R.id.et_contact_number);
        rlt_select_3 = findViewById(R.id.rlt_select_3);
        tv_birthday = findViewById(R.id.tv_birthday);
        rlt_select_4 = findViewById(R.id.rlt_select_4);
        tv_id_type = findViewById(R.id.tv_id_type);
        et_id_number = findViewById(R.id.et_id_number);
        rlt_select_5 = findViewById(R.id.rlt_select_5);
        et_bank_of_deposit = findViewById(R.id.et_bank_of_deposit);
        et_account_number = findViewById(R.id.et_account_number);
        rv_car_number = findViewById(R.id.rv_car_number);
        tv_add_car_number = findViewById(R.id.tv_add_car_number);
        rlt_select_6 = findViewById(R.id.rlt_select_6);
        tv_car_type = findViewById(R.id.tv_car_type);
        llt_balance = findViewById(R.id.llt_balance);
        et_balance = findViewById(R.id.et_balance);
        llt_car_edit_number = findViewById(R.id.llt_car_edit_number);
        rv_car_edit_number = findViewById(R.id.rv_car_edit_number);
        tv_addcar_edit_number = findViewById(R.id.tv_addcar_edit_number);

        rlt_is_more = findViewById(R.id.rlt_is_more);
        llt_more = findViewById(R.id.llt_more);

        title = getIntent().getStringExtra("title");
        title_bar.setTitleText(title);
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        title_bar.setRightVisibility(true);
        title_bar.setRightText("完成");
        title_bar.setOnRightListener(this);

        rlt_select_1.setOnClickListener(this);
        rlt_select_2.setOnClickListener(this);
        rlt_select_3.setOnClickListener(this);
        rlt_select_4.setOnClickListener(this);
        rlt_select_6.setOnClickListener(this);
        tv_add_car_number.setOnClickListener(this);
        tv_addcar_edit_number.setOnClickListener(this);
        rlt_is_more.setOnClickListener(this);
    }

    /**
     * Sets input length caps (12, 11, 18, 12 and 30 for name, phone, ID, bank and account) and
     * loads the gender, ID type and car type options. It then either fills the form from the
     * passed member or starts the parking lot lookup. Last, it makes sure each list holds at least
     * one row before the adapters are built.
     */
    @Override
    protected void initData() {
        Util.setMaxLength(this, et_member_name, null, 12);
        Util.setMaxLength(this, et_contact_number, null, 11);
        Util.setMaxLength(this, et_id_number, null, 18);
        Util.setMaxLength(this, et_bank_of_deposit, null, 12);
        Util.setMaxLength(this, et_account_number, null, 30);
        dataUtils = new DataUtils(this);
        dataUtils.setGender();
        dataUtils.setIdTypes();
        dataUtils.setCarTypes();

        // The default ID type is the first option; an edited member with idCardType "0" or "1"
        // overwrites both the label and mapJson below.
        tv_id_type.setText(dataUtils.idTypes.get(0).name);//类型
        mapJson.put("idCardType", dataUtils.idTypes.get(0).stringId);//类型
        dataBean = (MemberManagementBean) getIntent().getSerializableExtra("data");
        // Edit mode here needs a non-null bean that does not print as "{}" and has a non-null
        // parkingName; the submit step tests only the first two.
        if (dataBean != null && !"{}".equals(dataBean.toString()) && dataBean.parkingName != null) {
            if (!TextUtils.isEmpty(dataBean.parkingName)) {
                mapJson.put("projectId", dataBean.projectId);//车场id
                tv_parking_lot.setText(dataBean.parkingName + "");
                mapJson.put("parkingId", dataBean.parkingId);//车场id
            }
            if (!TextUtils.isEmpty(dataBean.memberName)) {
                et_member_name.setText(dataBean.memberName + "");
            }
            if (dataBean.gender != null) {
                // Only "0" and "1" are mapped; any other value leaves the gender label empty and
                // puts no gender into mapJson.
                switch (dataBean.gender) {
                    case "0"://性别 0：男，1：女，2：非法值
                        tv_member_gender.setText("男");
                        mapJson.put("gender", dataBean.gender);
                        break;
                    case "1":
                        tv_member_gender.setText("女");
                        mapJson.put("gender", dataBean.gender);
                        break;
                }

            }
            // The phone is joined with "", so a null phone shows as the text "null".
            et_contact_number.setText(dataBean.phone + "");
            if (!TextUtils.isEmpty(dataBean.birth)) {
                tv_birthday.setText(dataBean.birth);
            }
            if (dataBean.idCardType != null) {
                switch (dataBean.idCardType) {
                    case "0"://证件类型 0 身份证,1 护照,
                        tv_id_type.setText("身份证");
                        mapJson.put("idCardType", dataBean.idCardType);
                        break;
                    case "1":
                        tv_id_type.setText("护照");
                        mapJson.put("idCardType", dataBean.idCardType);
                        break;
                }
            }
            if (!TextUtils.isEmpty(dataBean.idCardNumber)) {//证件号码
                et_id_number.setText(dataBean.idCardNumber + "");
            }
            if (!TextUtils.isEmpty(dataBean.bankName)) {//开户行名称
                et_bank_of_deposit.setText(dataBean.bankName + "");
            }
            if (!TextUtils.isEmpty(dataBean.bankCard)) {//银行卡号
                et_account_number.setText(dataBean.bankCard + "");
            }
            if (dataBean.cars != null && dataBean.cars.size() > 0) {//车辆集合
                list.addAll(dataBean.cars);
            }
            if (!TextUtils.isEmpty(dataBean.feeGroupName)) {//计费组名
                tv_car_type.setText(dataBean.feeGroupName + "");
            }
            // Only a positive id counts; 0 or less leaves feeGroupId out of mapJson.
            if (dataBean.chargeRuleId > 0) {//计费组id
                mapJson.put("feeGroupId", dataBean.chargeRuleId);
            }
            // A fresh SelectBean carrying only chargeType is enough for setChargeType and for the
            // submit checks, which read nothing else from selectBeanType.
            if (!TextUtils.isEmpty(dataBean.chargeType)) {//计费方式
                selectBeanType = new SelectBean();
                selectBeanType.chargeType = dataBean.chargeType;
                setChargeType(dataBean.chargeType);
            }
            // The stored balance is parsed as a double and shown through Util.fenToYuan.
            // setKeyListener(null) then blocks keyboard input, so an existing balance cannot be
            // typed over. The text must parse as a number, or parseDouble throws.
            if (!TextUtils.isEmpty(dataBean.accountBalance)) {//金额
                et_balance.setText(Util.fenToYuan(Double.parseDouble(dataBean.accountBalance)) + "");
                et_balance.setKeyListener(null);
            }
            if (dataBean.carSeats != null && dataBean.carSeats.size() > 0) {//车位集合
                parkingSpaceNumbers.addAll(dataBean.carSeats);
            }
        } else {
            // For a new member, gender defaults to the first option, and the parking lot lookup
            // chains into the billing group lookup.
            mapJson.put("gender", dataUtils.memberGender.get(0).id);
            initParkingLot();
        }
        // Gives the vehicle list one blank row to type into when the member has none; the same is
        // done for spaces below.
        if (list.size() == 0) {
            setCarNumber();
        }
        initAdapter();//车牌号码

        if (parkingSpaceNumbers.size() == 0) {
            setParkingSpaceNumber();
        }
        initParkingSpaceNumberAdapter();//车位号码
        Util.setEditText(et_balance);
    }

    /**
     * @Description: 车场
     */
    private void initParkingLot() {
        // Asks DataUtils to load parking lots with mapJson and tv_parking_lot. When it reports
        // back through onParkingLot, the billing groups are requested.
        dataUtils.parkingLot(mapJson, tv_parking_lot);
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                initBillingGroupName();
            }
        });
    }

    /**
     * @Description: 计费组名
     */
    private void initBillingGroupName() {
        // The ids are read from mapJson at call time; an absent key becomes the text "null"
        // through concatenation, e.g. no projectId gives map value "null".
        map.put("projectId", mapJson.get("projectId") + "");
        map.put("parkingId", mapJson.get("parkingId") + "");
        dataUtils.billingGroupName(mapJson, map, tv_car_type);
        // A billing group reported by DataUtils goes through setCarType, so selectBeanType and the
        // visible sections follow it.
        dataUtils.setBillingGroupName(new DataUtils.OnClickListener() {
            @Override
            public void onClickListener(SelectBean selectBean) {
                setCarType(selectBean);
            }
        });
    }

    /**
     * Builds a new CarNumberAdapter over list and registers its click and delete handlers again;
     * it is called again after each deletion to redraw the rows.
     */
    private void initAdapter() {
        setLinearLayoutManager(this, rv_car_number);
        rv_car_number.setNestedScrollingEnabled(false);
        carNumberAdapter = new CarNumberAdapter(this, R.layout.item_adapter_car_number, list);
        rv_car_number.setAdapter(carNumberAdapter);
        carNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Opens the vehicle editor with request code 1, sending the row position, the mode
                // title and the row bean; onActivityResult writes the returned bean back at that
                // position.
                Intent intent = new Intent(AddMemberActivity.this, VehicleInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("title", title);
                bundle.putSerializable("data", list.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        carNumberAdapter.setOnDeleteListener(new CarNumberAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(int position) {
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        // The bounds check guards the removal. In "添加会员" mode the row is only
                        // dropped locally and the adapter rebuilt; in other modes requestList
                        // deletes it on the server first.
                        if (list != null && list.size() > 0 && list.size() - 1 >= position) {
                            if (title != null && "添加会员".equals(title)) {
                                list.remove(position);
                                initAdapter();
                            } else {
                                requestList(position);
                            }
                        }
                    }
                });
                PopupWindowAndAlertDialogUtil.showDialogUtil(AddMemberActivity.this, "即将删除", "您确定要删除这条数据吗？");
            }
        });
    }

    /**
     * Deletes the vehicle through PathUrl.setVehicle using the row's id. Only on success is the
     * row at the captured position removed and the adapter rebuilt; on failure the row stays and
     * the error code is toasted.
     */
    private void requestList(int position) {
        // An empty parameter map is sent, so the vehicle is identified only by its id.
        final HashMap<String, String> map = new HashMap<>();
        PathUrl.setVehicle(list.get(position).id, map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object obj) {
                list.remove(position);
                ToastUtil.setToast(AddMemberActivity.this, "删除成功！");
                initAdapter();
            }

            @Override
            public void onFail(final String error_code) {
                ToastUtil.setToast(AddMemberActivity.this, "" + error_code);
            }
        });
    }

    /**
     * Follows the pattern of initAdapter for parking space rows: a fresh adapter over
     * parkingSpaceNumbers, an editor opened with request code 3, and deletion done locally or
     * through requestCarport.
     */
    private void initParkingSpaceNumberAdapter() {
        setLinearLayoutManager(this, rv_car_edit_number);
        rv_car_edit_number.setNestedScrollingEnabled(false);
        parkingSpaceNumberAdapter = new ParkingSpaceNumberAdapter(this, R.layout.item_adapter_parking_space_number, parkingSpaceNumbers);
        rv_car_edit_number.setAdapter(parkingSpaceNumberAdapter);
        parkingSpaceNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(AddMemberActivity.this, ParkingSpaceNumberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("title", title);
                bundle.putSerializable("data", parkingSpaceNumbers.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        });
        parkingSpaceNumberAdapter.setOnDeleteListener(new ParkingSpaceNumberAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(int position) {
                PopupWindowAndAlertDialogUtil.showDialogUtil(AddMemberActivity.this, "即将删除", "您确定要删除这条数据吗？");
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        if (parkingSpaceNumbers != null && parkingSpaceNumbers.size() > 0 && parkingSpaceNumbers.size() - 1 >= position) {
                            if (title != null && "添加会员".equals(title)) {
                                parkingSpaceNumbers.remove(position);
                                initParkingSpaceNumberAdapter();
                            } else {
                                requestCarport(position);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the space on the server by carportId and removes the row at the captured position
     * only after the request succeeds.
     */
    private void requestCarport(int position) {
        final HashMap<String, String> map = new HashMap<>();
        PathUrl.setCarport(parkingSpaceNumbers.get(position).carportId, map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object obj) {
                parkingSpaceNumbers.remove(position);
                ToastUtil.setToast(AddMemberActivity.this, "删除成功！");
                initParkingSpaceNumberAdapter();
            }

            @Override
            public void onFail(final String error_code) {
                ToastUtil.setToast(AddMemberActivity.this, "" + error_code);
            }
        });
    }

    /**
     * Appends a blank parking space row; in "编辑会员" mode it is marked isEdit 2, the value this code
     * gives rows added while editing.
     */
    private void setParkingSpaceNumber() {
        ParkingSpaceNumberBean bean = new ParkingSpaceNumberBean();
        bean.carportNo = "";
        if (this.title != null && "编辑会员".equals(this.title)) {//如果是编辑历史会员
            bean.isEdit = 2;//新增状态
        }
        parkingSpaceNumbers.add(bean);
    }

    /**
     * One dispatcher, keyed on view id, for the title bar back button, the picker rows, the
     * add-row buttons and the 完成 submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.rlt_is_more://展开
                // Nothing in this class shows the expand row again, so the extra fields stay open
                // once expanded.
                rlt_is_more.setVisibility(View.GONE);
                llt_more.setVisibility(View.VISIBLE);
                break;

            case R.id.rlt_select_1://所属车场
                Util.hideIme(this);
                // The listener is installed before setSelectText so that choosing a lot reloads
                // the billing groups for it.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        initBillingGroupName();
                    }
                });
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");
                break;
            case R.id.rlt_select_2://会员性别
                Util.hideIme(this);
                // Setting null replaces any listener left by the parking lot or billing group
                // picker, so neither fires after a gender choice.
                dataUtils.setOnSelectListener(null);
                dataUtils.setSelectText(dataUtils.memberGender, "会员性别", tv_member_gender, mapJson, "gender");
                break;
            case R.id.rlt_select_3://生日
                Util.hideIme(this);
                // The picked time only updates the label; submit copies the label text into birth.
                Util.datePicker(this, "选择生日时间", false, true);
                Util.getOnTime(new Util.OnTime() {
                    @Override
                    public void onTime(String time) {
                        tv_birthday.setText(time);
                    }
                });
                break;
            case R.id.rlt_select_4://证件类型
                Util.hideIme(this);
                dataUtils.setOnSelectListener(null);
                dataUtils.setSelectText(dataUtils.idTypes, "证件类型", tv_id_type, mapJson, "idCardType");
                break;
            case R.id.rlt_select_5:
                Util.hideIme(this);
                break;
            case R.id.rlt_select_6://计费组名
                Util.hideIme(this);
                // A chosen billing group goes through setCarType, which stores it and switches the
                // visible sections for its chargeType.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        setCarType(selectBean);
                    }
                });
                dataUtils.setSelectText(dataUtils.billingGroupNames, "计费组名", tv_car_type, mapJson, "feeGroupId");
                break;
            case R.id.tv_add_car_number://添加车牌
                // A new row is added only when the list is empty or its last row has a plate. For
                // example, with two rows whose last plate is still empty, the tap only shows a
                // toast.
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(list.size() - 1).plateNo)) {
                    setCarNumber();
                } else if (list.size() == 0) {
                    setCarNumber();
                } else {
                    ToastUtil.setToast(this, "上一条信息不完整哦！");
                }
                carNumberAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_addcar_edit_number://添加车位
                if (parkingSpaceNumbers != null && parkingSpaceNumbers.size() > 0 && !TextUtils.isEmpty(parkingSpaceNumbers.get(parkingSpaceNumbers.size() - 1).carportNo)) {
                    setParkingSpaceNumber();
                } else if (parkingSpaceNumbers.size() == 0) {
                    setParkingSpaceNumber();
                } else {
                    ToastUtil.setToast(this, "上一条信息不完整哦！");
                }
                parkingSpaceNumberAdapter.notifyDataSetChanged();
                break;
            // Validates name and phone and copies the form into mapJson. It then builds the
            // vehicle and space lists by chargeType and sends an update in edit mode or a create
            // otherwise. Each failed check toasts and returns without sending.
            case R.id.tv_delete://完成
                if (TextUtils.isEmpty(et_member_name.getText().toString())) {
                    ToastUtil.setToast(this, "会员姓名不能为空哦！");
                    return;
                }
                mapJson.put("memberName", et_member_name.getText().toString());//会员姓名
                if (TextUtils.isEmpty(et_contact_number.getText().toString())) {
                    ToastUtil.setToast(this, "联系电话不能为空哦！");
                    return;
                } else {
                    if (!Util.isPhoneNumber(et_contact_number.getText().toString())) {
                        ToastUtil.setToast(this, "联系电话不正确哦！");
                        return;
                    }
                }
                mapJson.put("phone", et_contact_number.getText().toString());//联系电话
                if (!TextUtils.isEmpty(tv_birthday.getText().toString())) {
                    mapJson.put("birth", tv_birthday.getText().toString());//生日
                }
                // Empty ID numbers and balances are removed because mapJson persists across submit
                // taps; the bank fields are sent as empty strings instead.
                if (!TextUtils.isEmpty(et_id_number.getText().toString())) {
                    mapJson.put("idCardNumber", et_id_number.getText().toString());//证件号码
                } else {
                    mapJson.remove("idCardNumber");
                }
                if (!TextUtils.isEmpty(et_bank_of_deposit.getText().toString())) {
                    mapJson.put("bankName", "" + et_bank_of_deposit.getText().toString());//开户行名称
                } else {
                    mapJson.put("bankName", "");//开户行名称
                }
                if (!TextUtils.isEmpty(et_account_number.getText().toString())) {
                    mapJson.put("bankCard", "" + et_account_number.getText().toString());//银行卡号
                } else {
                    mapJson.put("bankCard", "");//银行卡号
                }
                if (!TextUtils.isEmpty(et_balance.getText().toString())) {
                    // The entered amount is scaled by 100 before sending, e.g. 12.5 is passed with
                    // 100.0 and yields 1250. The text must parse as a double.
                    double balance = Double.parseDouble(et_balance.getText().toString());
                    mapJson.put("money", "" + Util.multiplyToString(balance, 100.0));//金额
                } else {
                    mapJson.remove("money");
                }
                // Edit mode adds the member id, fills the update keys and sends the request
                // through setAddMember2.
                if (dataBean != null && !"{}".equals(dataBean.toString())) {
                    mapJson.put("id", dataBean.memberId);//记录id
                    if (selectBeanType == null || TextUtils.isEmpty(selectBeanType.chargeType)) {
                        ToastUtil.setToast(this, "车辆或车位信息不能为空哦！");
                        return;
                    }
                    // A chargeType outside "1" to "5" matches no case, so the request is sent
                    // without new vehicle or space lists.
                    switch (selectBeanType.chargeType) {
                        // For types 1 and 2, existing space rows must include a filled number, and
                        // an empty row list sends the empty list instead. Vehicles are optional
                        // here, and blank plates are dropped.
                        case "1"://1长如套餐
                        case "2"://2包月套餐（单车位）
                            if (parkingSpaceNumbers != null && parkingSpaceNumbers.size() > 0) {
                                // This local list hides the vehicle field only inside its block;
                                // once the block closes, list again means the vehicle rows.
                                List<ParkingSpaceNumberBean> list = new ArrayList<>();
                                for (int i = 0; i < parkingSpaceNumbers.size(); i++) {
                                    if (!TextUtils.isEmpty(parkingSpaceNumbers.get(i).carportNo)) {
                                        list.add(parkingSpaceNumbers.get(i));
                                    }
                                }
                                if (list.size() > 0) {
                                    mapJson.put("updateCarSeats", list);//修改车位
                                } else {
                                    ToastUtil.setToast(this, "车位信息不能为空哦！");
                                    return;
                                }
                            } else {
                                mapJson.put("updateCarSeats", parkingSpaceNumbers2);//删除全部车位
                            }
                            if (list != null && list.size() > 0) {
                                List<CarNumberBean> list3 = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i).plateNo)) {
                                        list3.add(list.get(i));
                                    }
                                }
                                mapJson.put("updateCarParams", list3);//修改车辆
                            } else {
                                mapJson.put("updateCarParams", list2);//删除全部车辆
                            }
                            break;
                        // For types 3 to 5, existing vehicle rows must include a filled plate, and
                        // all spaces are cleared by sending the empty list.
                        case "3"://3按小时
                        case "4"://4次卡
                        case "5"://5计时套餐
                            if (list != null && list.size() > 0) {
                                List<CarNumberBean> list3 = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i).plateNo)) {
                                        list3.add(list.get(i));
                                    }
                                }
                                if (list3.size() > 0) {
                                    mapJson.put("updateCarParams", list3);//修改车辆
                                } else {
                                    ToastUtil.setToast(this, "车辆信息不能为空哦！");
                                    return;
                                }
                            } else {
                                mapJson.put("updateCarParams", list2);//删除全部车辆
                            }
                            mapJson.put("updateCarSeats", parkingSpaceNumbers2);//删除全部车位
                            break;
                    }

                    // On success the reply is cast to String, shown and the screen closes; on
                    // failure the form stays open as it was.
                    PathUrl.setAddMember2(mapJson, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object obj) {
                            ToastUtil.showToast(AddMemberActivity.this, (String) obj);
                            AddMemberActivity.this.finish();
                        }

                        @Override
                        public void onFail(final String error_code) {
                            ToastUtil.setErrorToast(AddMemberActivity.this, error_code);
                        }
                    });
                } else {
                    // Create mode also needs a charge type. Spaces are required for types 1 and 2
                    // and vehicles for types 3 to 5, even when the row list is empty.
                    if (selectBeanType == null || TextUtils.isEmpty(selectBeanType.chargeType)) {
                        ToastUtil.setToast(this, "车辆或车位信息不能为空哦！");
                        return;
                    }
                    switch (selectBeanType.chargeType) {
                        case "1"://1长如套餐
                        case "2"://2包月套餐（单车位）
                            // Vehicles are optional for types 1 and 2: no rows sends the empty
                            // list2, and blank plates are filtered out.
                            if (list != null && list.size() > 0) {
                                List<CarNumberBean> list3 = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i).plateNo)) {
                                        list3.add(list.get(i));
                                    }
                                }
                                mapJson.put("addCarParams", list3);//车辆信息
                            } else {
                                mapJson.put("addCarParams", list2);//车辆信息
                            }
                            if (parkingSpaceNumbers != null && parkingSpaceNumbers.size() > 0) {
                                List<ParkingSpaceNumberBean> list = new ArrayList<>();
                                for (int i = 0; i < parkingSpaceNumbers.size(); i++) {
                                    if (!TextUtils.isEmpty(parkingSpaceNumbers.get(i).carportNo)) {
                                        list.add(parkingSpaceNumbers.get(i));
                                    }
                                }
                                if (list.size() > 0) {
                                    mapJson.put("addCarSeats", list);//车位信息
                                } else {
                                    ToastUtil.setToast(this, "车位信息不能为空哦！");
                                    return;
                                }
                            } else {
                                ToastUtil.setToast(this, "车位信息不能为空哦！");
                                return;
                            }
                            break;
                        case "3"://3按小时
                        case "4"://4次卡
                        case "5"://5计时套餐
                            // Both an empty row list and rows with only blank plates are refused;
                            // spaces are sent as the empty list for these types.
                            if (list != null && list.size() > 0) {
                                List<CarNumberBean> list3 = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i).plateNo)) {
                                        list3.add(list.get(i));
                                    }
                                }
                                if (list3.size() > 0) {
                                    mapJson.put("addCarParams", list3);//车辆信息
                                    mapJson.put("addCarSeats", parkingSpaceNumbers2);//车位信息
                                } else {
                                    ToastUtil.setToast(this, "车辆信息不能为空哦！");
                                    return;
                                }
                            } else {
                                ToastUtil.setToast(this, "车辆信息不能为空哦！");
                                return;
                            }
                            break;
                    }
                    // Create request; success shows the server's reply and closes the screen,
                    // failure keeps the form.
                    PathUrl.setAddMember(mapJson, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object obj) {
                            ToastUtil.showToast(AddMemberActivity.this, (String) obj);
                            AddMemberActivity.this.finish();
                        }

                        @Override
                        public void onFail(final String error_code) {
                            ToastUtil.setErrorToast(AddMemberActivity.this, error_code);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Stores the chosen billing group even when it is null, but changes visibility only when it
     * carries a chargeType; a null choice makes the next submit refuse.
     */
    private void setCarType(SelectBean selectBean) {
        selectBeanType = selectBean;
        if (selectBean != null && selectBean.chargeType != null) {
            setChargeType(selectBean.chargeType);
        }
    }

    /**
     * Shows the space section for types 1 and 2, the balance only for type 4, and neither for 3
     * and 5; any other value leaves visibility unchanged. Callers pass only a non-null value,
     * which a switch on a String needs.
     */
    private void setChargeType(final String chargeType) {
        switch (chargeType) {//计费方式：1长如套餐 2包月套餐（单车位）3按小时 4次卡 5计时套餐
            case "1"://1长如套餐
            case "2"://2包月套餐（单车位）
                llt_balance.setVisibility(View.GONE);
                llt_car_edit_number.setVisibility(View.VISIBLE);
                break;
            case "3"://3按小时
            case "5"://5计时套餐
                llt_balance.setVisibility(View.GONE);
                llt_car_edit_number.setVisibility(View.GONE);
                break;
            case "4"://4次卡
                llt_car_edit_number.setVisibility(View.GONE);
                llt_balance.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Appends a blank vehicle row, marked isEdit 2 in "编辑会员" mode; callers notify or rebuild the
     * adapter afterwards.
     */
    private void setCarNumber() {
        CarNumberBean bean = new CarNumberBean();
        bean.plateNo = "";
        if (this.title != null && "编辑会员".equals(this.title)) {//如果是编辑历史会员
            bean.isEdit = 2;//新增状态
        }
        list.add(bean);
    }

    /**
     * Writes an edited row back at the returned position: request 1 with result 2 for vehicles,
     * request 3 with result 4 for spaces. Any other pair changes nothing. A missing position extra
     * defaults to 0 and replaces the first row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            int position = data.getIntExtra("position", 0);
            CarNumberBean dataBean = (CarNumberBean) data.getSerializableExtra("data");
            list.set(position, dataBean);
            carNumberAdapter.notifyDataSetChanged();
        } else if (requestCode == 3 && resultCode == 4) {
            int position = data.getIntExtra("position", 0);
            ParkingSpaceNumberBean dataBean = (ParkingSpaceNumberBean) data.getSerializableExtra("data");
            parkingSpaceNumbers.set(position, dataBean);
            parkingSpaceNumberAdapter.notifyDataSetChanged();
        }
    }
}
