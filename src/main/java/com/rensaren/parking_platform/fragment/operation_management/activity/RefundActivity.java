/*
 * Runs a refund screen for one member, which is read as a MemberManagementBean from the "data"
 * intent extra. Charge types "1" and "2" show the member's parking spaces. The chosen spaces are
 * kept in stringHashMap, which maps a row index to a carportId, and every change requests a new
 * refund calculation that fills the total and the operator. Type "4" shows the account balance in
 * yuan as the amount and as the refund. On confirm, the request that matches the charge type is
 * sent, and both requests need the handler name.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CarEditNumberAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.RefundCalculationBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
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
 * 退费
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the intent in initData; every later method reads it and assumes it is present.
     */
    private MemberManagementBean dataBean;
    private TitleBarView title_bar;
    private TextView tv_parking_lot; //管理车场
    private TextView tv_member_name;  //会员名字
    private LinearLayout llt_long_term_car_rental;  //长租车可点击的车位列表布局
    private RelativeLayout rlt_stored_value_vehicle; //储值车布局
    private RecyclerView rv_car_edit_number;//长租车可点击的车位列表
    private TextView tv_total_amount; //金额 储值车展示
    private EditText et_handler; //经办人
    private TextView tv_operator; //操作人员
    private TextView tv_operation_time; //操作时间
    private TextView tv_total_refund; //合计退款
    private TextView tv_confirm; //确认
    /**
     * Used only by the stored-value request.
     */
    private Map<String, Object> mapJson = new HashMap<>(); //退款请求
    //储值车-余额
    private String accountBalance = "0.0";
    //长租车-合计退款
    private String money = "0.0";

    /**
     * Keys are adapter row positions as strings, for example "2", and values are that row's
     * carportId; the same key for a row makes selection and removal idempotent.
     */
    private Map<String, Integer> stringHashMap = new HashMap<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        super.setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        tv_member_name = findViewById(R.id.tv_member_name);
        llt_long_term_car_rental = findViewById(R.id.llt_long_term_car_rental);
        rlt_stored_value_vehicle = findViewById(R.id.rlt_stored_value_vehicle);
        rv_car_edit_number = findViewById(R.id.rv_car_edit_number);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        et_handler = findViewById(R.id.et_handler);
        tv_operator = findViewById(R.id.tv_operator);
        tv_operation_time = findViewById(R.id.tv_operation_time);
        tv_total_refund = findViewById(R.id.tv_total_refund);
        tv_confirm = findViewById(R.id.tv_confirm);

        title_bar.setTitleText("退费");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        title_bar.setRightVisibility(false);
        title_bar.setRightText("保存");
        title_bar.setOnRightListener(this);

        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Passes a limit of 12 to Util.setMaxLength for the handler field.
        Util.setMaxLength(this, et_handler, null, 12);
        dataBean = (MemberManagementBean) getIntent().getSerializableExtra("data");
        tv_parking_lot.setText(dataBean.parkingName + "");
        tv_member_name.setText(dataBean.memberName + "");
        // Types "1" and "2" share the space list; any other type besides "4" leaves both layouts
        // as inflated, and confirm then sends nothing.
        switch (dataBean.chargeType) { //长租车
            case "1":
            case "2":
                rlt_stored_value_vehicle.setVisibility(View.GONE);
                llt_long_term_car_rental.setVisibility(View.VISIBLE);
                // With no seats, nothing is preselected, no calculation runs and no adapter is
                // attached.
                if (dataBean != null && dataBean.carSeats != null && dataBean.carSeats.size() > 0) {
                    if (dataBean.carSeats != null) {
                        // The first seat is preselected under key "0", which is its row index, so
                        // the adapter can deselect it by that same key.
                        stringHashMap.put("0", dataBean.carSeats.get(0).carportId);
                    }
                    //退费-接口
                    List<Integer> list = new ArrayList<>();
                    // Ids are collected in HashMap order, not row order.
                    for (String javaBean : stringHashMap.keySet()) {
                        list.add(stringHashMap.get(javaBean));
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("memberId", dataBean.memberId);
                    map.put("carportIds", list);
                    PathUrl.setCalculationMobile(map, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object object) {

                        }

                        @Override
                        public void onFail(String errorCode) {

                        }
                    });

                    //退费计算金额
                    setRefundCalculation();

                    setLinearLayoutManager(this, rv_car_edit_number);
                    rv_car_edit_number.setNestedScrollingEnabled(false);
                    CarEditNumberAdapter mAdapter = new CarEditNumberAdapter(this, R.layout.item_adapter_car_edit_number, dataBean.carSeats);
                    rv_car_edit_number.setAdapter(mAdapter);
                    mAdapter.setOnCarEditNumber(new CarEditNumberAdapter.OnCarEditNumber() {
                        @Override
                        public void onCarEditNumber(int field, boolean bean) {
                            if (bean) {
                                stringHashMap.put(field + "", dataBean.carSeats.get(field).carportId);
                            } else {
                                stringHashMap.remove(field + "");
                            }
                            //退费计算金额
                            setRefundCalculation();
                        }
                    });

                }
                break;
            case "4": //储值车
                llt_long_term_car_rental.setVisibility(View.GONE);
                rlt_stored_value_vehicle.setVisibility(View.VISIBLE);
                // A stored-value refund returns the whole balance, so the balance is shown as both
                // the amount and the refund total, in yuan like the member list (it is kept in fen).
                accountBalance = TextUtils.isEmpty(dataBean.accountBalance) ? "0.0" : Util.fenToYuan(Double.parseDouble(dataBean.accountBalance));
                tv_total_amount.setText("¥" + accountBalance);
                tv_total_refund.setText("¥" + accountBalance);
                break;
        }
        // The shown time is later sent as operateDay in the long-rent request.
        tv_operation_time.setText(Util.now());
    }

    //退费计算金额
    private void setRefundCalculation() {
        // Sends the current selection; when every row is deselected the carportIds list is empty.
        Map<String, Object> moneyMap = new HashMap<>();
        List<Integer> stringList = new ArrayList<>();
        for (String s : stringHashMap.keySet()) {
            stringList.add(stringHashMap.get(s));
        }
        moneyMap.put("carportIds", stringList);
        moneyMap.put("memberId", dataBean.memberId);
        PathUrl.setRefundCalculation(moneyMap, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                RefundCalculationBean calculationBean = (RefundCalculationBean) object;
                if (calculationBean != null) {
                    // money keeps the latest calculated total and is shown without a currency
                    // sign.
                    money = calculationBean.money;
                    tv_total_refund.setText("" + money);
                    //操作人员
                    tv_operator.setText("" + calculationBean.operatorName);
                }
            }

            @Override
            public void onFail(String errorCode) {
                // A failed calculation leaves the previous total on screen.
                ToastUtil.setToastUtil(RefundActivity.this, errorCode);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm dispatches by the same charge type as initData, so the request matches
                // the layout that was shown.
                switch (dataBean.chargeType) { //长租车
                    case "1":
                    case "2":
                        initRequest2();
                        break;
                    case "4": //储值车
                        initRequest();
                        break;
                }

                break;
        }
    }

    /**
     * 储值请求
     */
    private void initRequest() {
        // The member id goes in before the handler check, so a rejected attempt leaves it in
        // mapJson; the request carries only memberId and workingMan.
        mapJson.put("memberId", dataBean.memberId);
        if (!TextUtils.isEmpty(et_handler.getText().toString())) { //经办人
            mapJson.put("workingMan", "" + et_handler.getText().toString());
        } else {
            ToastUtil.setToast(this, "经办人不能为空哦！");
            return;
        }

        PathUrl.setStoredRefund(mapJson, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                // On success the server's message is cast to String, shown, and the screen closes.
                ToastUtil.showToast(RefundActivity.this, (String) object);
                finish();
            }

            @Override
            public void onFail(String errorCode) {
                ToastUtil.setErrorToast(RefundActivity.this, errorCode);
            }
        });

    }

    /**
     * 长租请求
     */
    private void initRequest2() {
        // A new map is built on each confirm, so it reflects the current selection and the time
        // shown.
        Map<String, Object> map = new HashMap<>();
        List<Integer> stringList = new ArrayList<>();
        for (String s : stringHashMap.keySet()) {
            stringList.add(stringHashMap.get(s));
        }
        map.put("carportIds", stringList);
        map.put("memberId", dataBean.memberId);
        map.put("operateDay", tv_operation_time.getText().toString());
        // parkingId comes from the member bean, not from the screen.
        map.put("parkingId", dataBean.parkingId);

        if (!TextUtils.isEmpty(et_handler.getText().toString())) { //经办人
            map.put("workingMan", et_handler.getText().toString());
        } else {
            ToastUtil.setToast(this, "经办人不能为空哦！");
            return;
        }

        // On success the returned message is shown and the screen closes; on failure the error
        // code is shown and the screen stays open.
        PathUrl.setLongRentRefund(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                ToastUtil.showToast(RefundActivity.this, (String) object);
                finish();
            }

            @Override
            public void onFail(String errorCode) {
                ToastUtil.setErrorToast(RefundActivity.this, errorCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getView() {
        // Layout resource for this screen, returned to BaseActivity.
        return R.layout.activity_refund;
    }
}
