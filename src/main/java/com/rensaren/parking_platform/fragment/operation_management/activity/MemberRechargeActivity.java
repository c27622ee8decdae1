/*
 * Shows a recharge screen for the member passed in the "data" extra and picks one of two forms by
 * chargeType: "1" or "2" gives a long-term form with a count and a list of parking spaces, and "4"
 * gives a stored-value form with an amount. Each change of amount, count or selected spaces calls
 * setCalculation. It posts the current inputs to PathUrl.setCalculation and writes the returned
 * totals and new expiry dates back into the views and the lists field. The two payment buttons set
 * type, then call initRequest for stored value or initRequest2 for long term. On success, type 0
 * opens NetworkPaymentActivity with the record id, and type 3 shows a toast and closes. The
 * selected spaces are shared between the adapter callback and the request builders through
 * stringStringHashMap.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.ParkingSpaceNumberAdapter2;
import com.rensaren.parking_platform.fragment.operation_management.bean.CalculationBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean2;
import com.rensaren.parking_platform.gadget_view.FlowLayout;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.Bean;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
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

//会员充值
public class MemberRechargeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;//头布局
    private TextView tv_parking_lot;//停车名称
    private TextView tv_switch;//切换
    private TextView tv_account_balance;//账户余额
    private TextView tv_name;//会员名称
    private LinearLayout llt_stored_value_vehicle;//充值车辆
    private EditText et_recharge_amount;//充值金额
    private TextView tv_amount_after_charging;
    private EditText et_recharge_person;//充值人
    private LinearLayout llt_long_term_car_rental;//长期租车
    private FlowLayout flow_layout;
    private RecyclerView rv_parking_space_number;//车位名称
    private TextView tv_number;//充值数量
    private TextView tv_minus_sign;//减号
    private TextView tv_quantity;//数量
    private TextView tv_plus;//加号
    private TextView tv_time;//时间
    private EditText et_recharge_person_2;//充值人
    private TextView tv_total_amount;//合计金额
    private TextView tv_network_payment;//网络支付
    private TextView tv_cash_payment;//现金支付

    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * The count sent as "count" by setCalculation. For chargeType "1" or "2" it starts from the
     * layout text of tv_quantity, and the minus and plus buttons keep it between 1 and
     * quantityMax. For chargeType "4" it stays 0.
     */
    private int quantity;
    private int quantityMax = 120;//最大数量

    /**
     * The success callbacks read this field when the response arrives, not when the request was
     * sent, to choose between opening the payment screen and closing.
     */
    private int type = 0;//0：网络支付 3：现金支付

    private MemberManagementBean dataBean;
    /**
     * A single Util.now() value taken in initData. It is the fallback start date for a space and
     * the starting value of the startDate scan in setCalculation and initRequest2.
     */
    private String setTime3;
    /**
     * Selected spaces, keyed by list position as a string ("0", "1", …) and mapped to carportId.
     * Its values become carportIds in HashMap iteration order, not position order. Position 0 is
     * preselected in setParkingSpaceNumber.
     */
    private Map<String, Integer> stringStringHashMap = new HashMap<>();
    /**
     * Kept as a field and reused by every initRequest2 call, so each call overwrites the same keys
     * rather than starting from an empty map.
     */
    private Map<String, Object> mapJson = new HashMap<>();

    /**
     * One entry per dataBean.carSeats element, in the same order, so a position pos indexes both
     * lists. Entries are replaced with fresh copies, never edited in place.
     */
    private List<ParkingSpaceNumberBean2> lists = new ArrayList<>();
    /**
     * Created on the first successful long-term calculation. Later replies only call
     * notifyDataSetChanged on it.
     */
    private ParkingSpaceNumberAdapter2 parkingSpaceNumberAdapter2;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {//网络监听
        // Hands network-state changes to the BaseActivity helper along with the title bar.
        setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_member_recharge;
    }

    @Override
    protected void init(View mView) {
        // Binds every view from activity_member_recharge and routes the title-bar back click, the
        // count controls and both payment buttons to onClick.
        title_bar = findViewById(R.id.title_bar);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        tv_switch = findViewById(R.id.tv_switch);
        tv_account_balance = findViewById(R.id.tv_account_balance);
        tv_name = findViewById(R.id.tv_name);
        llt_stored_value_vehicle = findViewById(R.id.llt_stored_value_vehicle);
        et_recharge_amount = findViewById(R.id.et_recharge_amount);
        Util.setEditText(et_recharge_amount);
        tv_amount_after_charging = findViewById(R.id.tv_amount_after_charging);
        et_recharge_person = findViewById(R.id.et_recharge_person);
        llt_long_term_car_rental = findViewById(R.id.llt_long_term_car_rental);
        flow_layout = findViewById(R.id.flow_layout);
        rv_parking_space_number = findViewById(R.id.rv_parking_space_number);//车位名称
        tv_number = findViewById(R.id.tv_number);
        tv_minus_sign = findViewById(R.id.tv_minus_sign);
        tv_quantity = findViewById(R.id.tv_quantity);
        tv_plus = findViewById(R.id.tv_plus);
        tv_time = findViewById(R.id.tv_time);
        et_recharge_person_2 = findViewById(R.id.et_recharge_person_2);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_network_payment = findViewById(R.id.tv_network_payment);
        tv_cash_payment = findViewById(R.id.tv_cash_payment);

        //加载数据
        title_bar.setTitleText("充值");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);//返回

        tv_minus_sign.setOnClickListener(this);
        tv_quantity.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        tv_network_payment.setOnClickListener(this);//网络支付
        tv_cash_payment.setOnClickListener(this);//现金支付
    }

    @Override
    protected void initData() {
        setTime3 = Util.now();

        Util.setMaxLength(this, et_recharge_amount, null, 12);
        Util.setMaxLength(this, et_recharge_person, null, 12);
        Util.setMaxLength(this, et_recharge_person_2, null, 12);

        Intent intent = getIntent();
        // dataBean is used without a null check from here on, so the extra must be present.
        dataBean = (MemberManagementBean) intent.getSerializableExtra("data");

        tv_parking_lot.setText("" + dataBean.parkingName);
        tv_name.setText("" + dataBean.memberName);

        switch (dataBean.chargeType) {
            case "1"://月租
            case "2"://年租
                llt_stored_value_vehicle.setVisibility(View.GONE);//充值车辆
                llt_long_term_car_rental.setVisibility(View.VISIBLE);//长期租车
                // The balance view is hidden for long-term members, but its text is still set to
                // the original expiry date.
                tv_account_balance.setVisibility(View.GONE);
                TextUtil.setTextAccountBalance(tv_account_balance, "原有效期\n", "" + dataBean.expireDate, R.color.color_666);
                tv_time.setText("" + dataBean.expireDate);//有效期
                // Parses the layout's default count text. It must be a plain integer, or parseInt
                // throws.
                quantity = Integer.parseInt(tv_quantity.getText().toString());//当前数量
                // Builds lists from carSeats and triggers the first calculation, so the total and
                // new expiry dates load on open.
                setParkingSpaceNumber();//车位名称
                if ("1".equals(dataBean.chargeType)) {
                    tv_number.setText("充值月数");
                } else {
                    tv_number.setText("充值年数");
                }
                break;
            case "4"://储值
                llt_stored_value_vehicle.setVisibility(View.VISIBLE);//充值车辆
                llt_long_term_car_rental.setVisibility(View.GONE);//长期租车
                // accountBalance is parsed as a double and passed to Util.fenToYuan. An empty
                // value shows "¥0.0" instead.
                if (!TextUtils.isEmpty(dataBean.accountBalance)) {
                    TextUtil.setTextAccountBalance(tv_account_balance, "账户余额\n", "¥" + Util.fenToYuan(Double.parseDouble(dataBean.accountBalance)), R.color.color_666);
                } else {
                    TextUtil.setTextAccountBalance(tv_account_balance, "账户余额\n", "¥0.0", R.color.color_666);
                }
                break;
        }

        // Runs for every chargeType, so the after-charge amount shows the current balance before
        // anything is typed.
        if (!TextUtils.isEmpty(dataBean.accountBalance)) {
            tv_amount_after_charging.setText("¥" + Util.fenToYuan(Double.parseDouble(dataBean.accountBalance)));
        } else {
            tv_amount_after_charging.setText("¥0.0");
        }
        //输入框的监听事件
        et_recharge_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_recharge_amount.getText().toString())) {
                    setCalculation();
                } else {
                    if (!TextUtils.isEmpty(dataBean.accountBalance)) {
                        tv_amount_after_charging.setText("¥" + Util.fenToYuan(Double.parseDouble(dataBean.accountBalance)));
                    } else {
                        tv_amount_after_charging.setText("¥0.0");
                    }
                }
            }
        });
    }

    //long车位名称
    private void setParkingSpaceNumber() {
        // Preselects the first space under key "0", which matches the itemType 1 given to index 0
        // below.
        if (dataBean.carSeats != null) {
            stringStringHashMap.put("0", dataBean.carSeats.get(0).carportId);
        }
        List<ParkingSpaceNumberBean> carSeats = dataBean.carSeats;
        for (int i = 0; i < carSeats.size(); i++) {
            ParkingSpaceNumberBean2 parkingSpaceNumberBean2 = new ParkingSpaceNumberBean2();
            parkingSpaceNumberBean2.id = carSeats.get(i).carportId;//车位id
            parkingSpaceNumberBean2.carportNo = carSeats.get(i).carportNo;
            parkingSpaceNumberBean2.expireDate = carSeats.get(i).expireDate;
            // When Util.timeCompare2(setTime3, expireDate) returns 0, the space starts from
            // setTime3. Otherwise it keeps its own startDate.
            if (0 == Util.timeCompare2(setTime3, carSeats.get(i).expireDate)) {
                parkingSpaceNumberBean2.startDate = setTime3;
            } else {
                parkingSpaceNumberBean2.startDate = carSeats.get(i).startDate;
            }
            // newValidityPeriod equals startDate until a calculation reply replaces it with the
            // server's newExpire.
            parkingSpaceNumberBean2.newValidityPeriod = parkingSpaceNumberBean2.startDate;//最后的展示
            if (i != 0) {
                parkingSpaceNumberBean2.itemType = 0;//默认状态，不选中
            } else {
                parkingSpaceNumberBean2.itemType = 1;//默认状态，选中状态
            }
            lists.add(parkingSpaceNumberBean2);
        }
        // Requests the first total once lists is filled, so the reply can match spaces by id.
        setCalculation();
    }

    //获取合计price
    private void setCalculation() {
        // Builds the request by chargeType and returns without any request when there are no seats
        // or cars. Long-term replies update the total, the per-space expiry and the adapter.
        // Stored-value replies update the after-charge amount.
        Map<String, Object> stringStringMap = new HashMap<>();
        switch (dataBean.chargeType) {
            case "1"://月租
            case "2"://年租
                List<Integer> objects = new ArrayList<>();
                for (String key : stringStringHashMap.keySet()) {
                    objects.add(stringStringHashMap.get(key));
                }
                stringStringMap.put("carportIds", objects);
                // Sent as the int field. initRequest2 sends the tv_quantity text instead.
                stringStringMap.put("count", quantity);
                if (dataBean.carSeats != null && dataBean.carSeats.size() > 0) {
                    stringStringMap.put("memberId", dataBean.carSeats.get(0).memberId);

                    // Each space whose expireDate compares non-zero against the running value
                    // replaces it with its own startDate. Example with two spaces: if space 0
                    // differs from setTime3, lastTime becomes its startDate, and space 1 is then
                    // compared against that date, not setTime3. The scan covers every space,
                    // selected or not.
                    String lastTime = setTime3;
                    for (int i = 0; i < lists.size(); i++) {
                        if (0 != Util.timeCompare2(lastTime, lists.get(i).expireDate)) {
                            lastTime = lists.get(i).startDate;
                        }
                    }
                    stringStringMap.put("startDate", "" + lastTime);
                } else {
                    return;
                }
                break;
            case "4"://计费（储值）
                if (dataBean.cars != null && dataBean.cars.size() > 0) {
                    stringStringMap.put("memberId", dataBean.cars.get(0).memberId);
                    // With the amount empty, no "money" key is sent and only memberId goes out.
                    if (!TextUtils.isEmpty(et_recharge_amount.getText().toString())) {
                        // The amount as typed is scaled by "100" through Util.multiply before
                        // it is sent. initRequest sends it the same way.
                        stringStringMap.put("money", Util.multiply(et_recharge_amount.getText().toString(), "100"));
                    }
                    break;
                } else {
                    return;
                }
        }
        PathUrl.setCalculation(stringStringMap, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                CalculationBean calculationBean = (CalculationBean) object;
                // A null reply ends the callback with no view updates.
                if (calculationBean == null || "{}".equals(calculationBean)) {
                    return;
                }
                switch (dataBean.chargeType) {
                    case "1":
                    case "2":
                        if (!TextUtils.isEmpty(calculationBean.totalMoney)) {
                            tv_total_amount.setText("" + Util.fenToYuan(Double.parseDouble(calculationBean.totalMoney)));//合计金额
                        }
                        // Each returned carportDateMsgList entry is matched to the first space
                        // with the same id. That space is replaced by a copy carrying newExpire as
                        // its new validity period. Returned ids with no matching space are
                        // ignored.
                        for (int i = 0; i < calculationBean.carportDateMsgList.size(); i++) {
                            for (int j = 0; j < lists.size(); j++) {
                                if (lists.get(j).id == calculationBean.carportDateMsgList.get(i).carportId) {
                                    ParkingSpaceNumberBean2 parkingSpaceNumberBean2 = new ParkingSpaceNumberBean2();
                                    parkingSpaceNumberBean2.id = lists.get(j).id;
                                    parkingSpaceNumberBean2.carportNo = lists.get(j).carportNo;
                                    parkingSpaceNumberBean2.expireDate = lists.get(j).expireDate;
                                    parkingSpaceNumberBean2.newValidityPeriod = calculationBean.carportDateMsgList.get(i).newExpire;//最后给的日期
                                    parkingSpaceNumberBean2.itemType = lists.get(j).itemType;
                                    parkingSpaceNumberBean2.startDate = lists.get(j).startDate;
                                    lists.set(j, parkingSpaceNumberBean2);
                                    break;
                                }
                            }
                        }
                        setLinearLayoutManager(MemberRechargeActivity.this, rv_parking_space_number);
                        rv_parking_space_number.setNestedScrollingEnabled(false);
                        // Sets the adapter only once so scroll state survives later
                        // recalculations.
                        if (parkingSpaceNumberAdapter2 == null) {
                            parkingSpaceNumberAdapter2 = new ParkingSpaceNumberAdapter2(MemberRechargeActivity.this, R.layout.item_adapter_parkingspace_number2, lists);
                            rv_parking_space_number.setAdapter(parkingSpaceNumberAdapter2);
                        } else {
                            parkingSpaceNumberAdapter2.notifyDataSetChanged();
                        }

                        // Re-registered after every reply. Selecting position pos adds
                        // carSeats.get(pos).carportId under key pos, and deselecting removes it.
                        // Either way the list entry is replaced and the total is requested again,
                        // even when nothing stays selected.
                        parkingSpaceNumberAdapter2.setOnParkingSpaceNumber(new ParkingSpaceNumberAdapter2.OnParkingSpaceNumber() {
                            @Override
                            public void onParkingSpaceNumber(int pos, boolean itemType) {
                                ParkingSpaceNumberBean2 parkingSpaceNumberBean2 = new ParkingSpaceNumberBean2();
                                parkingSpaceNumberBean2.id = lists.get(pos).id;
                                parkingSpaceNumberBean2.carportNo = lists.get(pos).carportNo;
                                parkingSpaceNumberBean2.expireDate = lists.get(pos).expireDate;
                                parkingSpaceNumberBean2.newValidityPeriod = lists.get(pos).newValidityPeriod;
                                parkingSpaceNumberBean2.startDate=lists.get(pos).startDate;
                                if (itemType) {
                                    stringStringHashMap.put("" + pos, dataBean.carSeats.get(pos).carportId);
                                    parkingSpaceNumberBean2.itemType = 1;
                                } else {
                                    stringStringHashMap.remove(""+pos);
                                    parkingSpaceNumberBean2.itemType = 0;
                                }
                                lists.set(pos, parkingSpaceNumberBean2);
                                setCalculation();
                            }
                        });
                        break;
                    case "4":
                        if (!TextUtils.isEmpty(calculationBean.afterMoney)) {
                            tv_amount_after_charging.setText("¥" + Util.fenToYuan(Double.parseDouble(calculationBean.afterMoney)));
                        } else {
                            tv_amount_after_charging.setText("¥0.0");
                        }
                        break;
                }
            }

            @Override
            public void onFail(String str) {
                // A failed calculation resets the after-charge amount to the current balance but
                // leaves the long-term total as it was.
                if (!TextUtils.isEmpty(dataBean.accountBalance)) {
                    tv_amount_after_charging.setText("¥" + Util.fenToYuan(Double.parseDouble(dataBean.accountBalance)));
                } else {
                    tv_amount_after_charging.setText("¥0.0");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_minus_sign:
                // Keeps the count at 1 or above: at 1, a toast is shown and nothing is
                // recalculated.
                if (quantity < 2) {
                    ToastUtil.setToast(this, "已经是最小值了哦！");
                } else {
                    quantity = quantity - 1;
                    tv_quantity.setText(String.valueOf(quantity));
                    setCalculation();
                }
                break;
            case R.id.tv_plus:
                // At quantityMax (120), the text is rewritten to the maximum and no request is
                // sent.
                if (quantity >= quantityMax) {
                    ToastUtil.setToast(this, "已经是最大值了哦！");
                    tv_quantity.setText(String.valueOf(quantityMax));
                } else {
                    quantity = quantity + 1;
                    tv_quantity.setText(String.valueOf(quantity));
                    setCalculation();
                }
                break;
            case R.id.tv_quantity:
                // The popup writes the chosen value into tv_quantity. The listener reparses that
                // text into quantity and recalculates.
                PopupWindowAndAlertDialogUtil.showSelectQuantity(this, tv_quantity, quantityMax);
                PopupWindowAndAlertDialogUtil.setOnQuantityListener(new PopupWindowAndAlertDialogUtil.OnQuantityListener() {
                    @Override
                    public void onQuantityListener() {
                        quantity = Integer.parseInt(tv_quantity.getText().toString());
                        setCalculation();
                    }
                });
                break;
            case R.id.tv_network_payment://网络支付
                // type must be set before the request so that both the "type" field sent and the
                // success branch use it.
                type = 0;
                switch (dataBean.chargeType) {
                    case "1"://月租
                    case "2"://年租
                        //充值期限
                        initRequest2();
                        break;
                    case "4"://计费（储值）
                        //充值储值卡
                        initRequest();
                        break;
                }
                break;
            case R.id.tv_cash_payment://现金支付
                type = 3;
                switch (dataBean.chargeType) {
                    case "1"://月租
                    case "2"://年租
                        //充值期限
                        initRequest2();
                        break;
                    case "4"://计费（储值）
                        //充值储值卡
                        initRequest();
                        break;
                }
                break;
        }
    }

    //long充值储值卡
    private void initRequest() {
        // The map is built before the payer check. An empty recharge-person field shows a toast
        // and returns without a request. The amount field itself is not checked here.
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("memberId", dataBean.memberId);
        stringStringMap.put("money", Util.multiply(et_recharge_amount.getText().toString(), "100"));
        stringStringMap.put("parkingId", dataBean.parkingId);
        stringStringMap.put("type", type);

        if (TextUtils.isEmpty(et_recharge_person.getText().toString())) {
            ToastUtil.setToast(this, "充值人不能为空哦！");
            return;
        }
        stringStringMap.put("workingMan", et_recharge_person.getText().toString());
        PathUrl.setStoredRecharge(stringStringMap, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                // For type 0, the record id and the amount as typed go to NetworkPaymentActivity
                // and this screen closes. For type 3, a toast is shown, then the screen closes.
                // Any other type does nothing.
                switch (type) {
                    case 0://网络支付
                        Bean bean = (Bean) object;
                        long rechargeRecordId = bean.recordId;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", dataBean);
                        bundle.putLong("recordId", rechargeRecordId);
                        bundle.putString("rechargeAmount", et_recharge_amount.getText().toString());
                        Util.setIntent(MemberRechargeActivity.this, NetworkPaymentActivity.class, bundle);
                        finish();
                        break;
                    case 3:
                        ToastUtil.showToast(MemberRechargeActivity.this, "操作成功!");
                        finish();
                        break;
                }
            }

            @Override
            public void onFail(String str) {
                // On failure the screen stays open, so the user can retry.
                ToastUtil.setErrorToast(MemberRechargeActivity.this, str);
            }
        });
    }

    //long充值期限
    private void initRequest2() {
        // Sends the current selection with the count as the tv_quantity text. The payer comes from
        // the second recharge-person field, which belongs to the long-term layout.
        List<Integer> objects = new ArrayList<>();
        for (String key : stringStringHashMap.keySet()) {
            objects.add(stringStringHashMap.get(key));
        }
        mapJson.put("carportIds", objects);
        mapJson.put("memberId", dataBean.memberId);
        mapJson.put("count", tv_quantity.getText().toString());
        mapJson.put("parkingId", dataBean.parkingId);
        mapJson.put("type", type);
        if (TextUtils.isEmpty(et_recharge_person_2.getText().toString())) {
            ToastUtil.setToast(this, "充值人不能为空哦！");
            return;
        }
        mapJson.put("workingMan", et_recharge_person_2.getText().toString());
        // Repeats the startDate scan from setCalculation, so the request uses the same start date
        // as the last total shown.
        String lastTime = setTime3;
        for (int i = 0; i < lists.size(); i++) {
            if (0 != Util.timeCompare2(lastTime, lists.get(i).expireDate)) {
                lastTime = lists.get(i).startDate;
            }
        }
        mapJson.put("startDate", "" + lastTime);
        PathUrl.setLongRentRecharge(mapJson, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                switch (type) {
                    case 0://网络支付
                        Bean bean = (Bean) object;
                        long rechargeRecordId = bean.recordId;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", dataBean);
                        bundle.putLong("recordId", rechargeRecordId);
                        // Passes the total as displayed text from the last successful calculation,
                        // not a recomputed value.
                        bundle.putString("totalAmount", tv_total_amount.getText().toString());
                        Util.setIntent(MemberRechargeActivity.this, NetworkPaymentActivity.class, bundle);
                        finish();
                        break;
                    case 3:
                        ToastUtil.showToast(MemberRechargeActivity.this, "操作成功!");
                        finish();
                        break;
                }
            }

            @Override
            public void onFail(String str) {
                // On failure the message goes through showToast rather than setErrorToast, and the
                // screen stays open.
                ToastUtil.showToast(MemberRechargeActivity.this, str);
            }
        });
    }

}
