/*
 * Collects the fields for a new merchant coupon into one shared map and posts it through
 * PathUrl.setNewCoupons. initData reads the merchant from the "data" extra and lets DataUtils fill
 * the coupon-type choices, sending list clicks to selectType. Picking a type in onClick stores the
 * type's ids in the map and calls selectType, which sets the validity text and chooses between
 * plate entry and phone entry. Pressing complete checks the inputs according to that choice, adds
 * the remaining fields, and closes the screen when the request succeeds.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/*新增优惠券*/
public class NewCouponsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private RelativeLayout rlt_select_1;
    private TextView tv_select_1, tv_preferential_amount;
    private EditText et_name, et_contact_number, et_preferential_amount, et_number_of_issues;
    private LinearLayout llt_car_number;
    private EditText et_car_number;
    private TextView tv_complete, tv_select_time, tv_select, tv_one_time_coupon, tv_stored_value_certificate;
    /**
     * This is the request body for the whole life of the screen. Keys are put by initData, by
     * DataUtils (which receives the map), by the type picker and by submit. No key is ever
     * removed, so values from an earlier choice or a failed submit stay in the map until they are
     * overwritten.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    private DataUtils dataUtils;
    /**
     * The starting value "0" matches neither submit case, so until a type is chosen, no plate or
     * phone is checked or sent.
     */
    private String couponType = "0";// 用户选择的优惠券类型

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_select_1 = findViewById(R.id.tv_select_1);
        tv_preferential_amount = findViewById(R.id.tv_preferential_amount);
        et_name = findViewById(R.id.et_name);
        et_contact_number = findViewById(R.id.et_contact_number);
        et_preferential_amount = findViewById(R.id.et_preferential_amount);
        et_number_of_issues = findViewById(R.id.et_number_of_issues);
        tv_select_time = findViewById(R.id.tv_select_time);
        tv_select = findViewById(R.id.tv_select);
        tv_one_time_coupon = findViewById(R.id.tv_one_time_coupon);
        tv_stored_value_certificate = findViewById(R.id.tv_stored_value_certificate);
        llt_car_number = findViewById(R.id.llt_car_number);
        et_car_number = findViewById(R.id.et_car_number);
        // The transformation only changes how the plate is shown, which is why submit upper-cases
        // the text itself before sending it.
        et_car_number.setTransformationMethod(new AllCapTransformationMethod(true));
        tv_complete = findViewById(R.id.tv_complete);
        title_bar.setTitleText("新增优惠券");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        // The right title button gets text and a listener but is hidden; the visible tv_complete
        // view does the submitting.
        title_bar.setRightVisibility(false);
        title_bar.setRightText("完成");
        title_bar.setOnRightListener(NewCouponsActivity.this);
        rlt_select_1.setOnClickListener(NewCouponsActivity.this);
        tv_select.setOnClickListener(NewCouponsActivity.this);
        tv_one_time_coupon.setOnClickListener(NewCouponsActivity.this);
        tv_stored_value_certificate.setOnClickListener(NewCouponsActivity.this);
        tv_complete.setOnClickListener(NewCouponsActivity.this);
    }

    @Override
    protected void initData() {
        /*获取商户详细信息*/
        MerchantLoginBean merchants = (MerchantLoginBean) getIntent().getSerializableExtra("data");
        // The DataUtils list callback only calls selectType and puts nothing into mapJson here,
        // unlike the picker listener in onClick.
        dataUtils = new DataUtils(this);
        dataUtils.setCouponTypeClick(new DataUtils.OnClickList() {
            @Override
            public void onClickList(SelectBean bean) {
                selectType(bean);
            }
        });
        // DataUtils receives the merchant, the shared map and both TextViews, so it can fill in
        // the type text and the validity text.
        dataUtils.setCouponType(merchants, mapJson, tv_preferential_amount, tv_select_time);
        // projectName is sent only when it is non-empty.
        if (!TextUtils.isEmpty(merchants.projectName)) {
            mapJson.put("projectName", merchants.projectName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:// 左侧返回
                finish();
                break;
            case R.id.rlt_select_1:// 优惠券类型
                // The keyboard is hidden before the picker opens, so it does not cover the
                // choices.
                Util.hideIme(this);
                dataUtils.setSelectText(dataUtils.couponType, "优惠券类型", tv_preferential_amount, mapJson, "merchantId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean bean) {
                        // Copies the chosen type's userWay, recycle flag, fee group id and
                        // projectId2 into the request map before the UI is updated.
                        mapJson.put("userWay", bean.type);
                        mapJson.put("recycleFlag", bean.recycleFlag);
                        mapJson.put("merchantFeegroupId", bean.id);
                        mapJson.put("projectId", bean.projectId2);
                        selectType(bean);
                    }
                });
                break;
            case R.id.tv_complete:// 确定
                // The merchant id is read from stored preferences on each submit and overwrites
                // any earlier value.
                mapJson.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
                // For type "1", a plate that fails Util.isCarNumberNO2 stops the submit. A valid
                // plate such as "ab12345" is sent as "AB12345", and the phone is sent even when
                // empty. For type "2", an empty phone shows a toast and stops the submit. Any
                // other type skips both checks.
                switch (couponType) {
                    case "1":
                        if (!Util.isCarNumberNO2(NewCouponsActivity.this, et_car_number.getText().toString()))
                            return;
                        String plateNo = et_car_number.getText().toString().toUpperCase();
                        mapJson.put("plateNo", plateNo);
                        mapJson.put("vehiclePhone", et_contact_number.getText().toString());
                        break;
                    case "2":
                        if (TextUtils.isEmpty(et_contact_number.getText().toString())) {
                            ToastUtil.setToast(this, "手机号不能为空哦！");
                            return;
                        }
                        mapJson.put("vehiclePhone", et_contact_number.getText().toString());
                        break;
                }
                // The name is always sent, even when it is empty.
                mapJson.put("vehicleName", et_name.getText().toString());
                // The issue count is required but only checked for being non-empty. It is sent as
                // the typed string with no number check.
                if (!TextUtils.isEmpty(et_number_of_issues.getText().toString())) {
                    mapJson.put("couponNum", et_number_of_issues.getText().toString());
                } else {
                    ToastUtil.setToast(this, "发行数量不能为空哦！");
                    return;
                }
                mapJson.put("couponWay", "1");//新增
                // The request runs through a callback. On success the result is cast to String,
                // shown in a toast, and the screen closes. On failure the error code is shown and
                // the screen stays open, with mapJson keeping its values for a retry.
                PathUrl.setNewCoupons(mapJson, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object date) {
                        ToastUtil.showToast(NewCouponsActivity.this, (String) date);
                        finish();
                    }

                    @Override
                    public void onFail(String errorCode) {
                        ToastUtil.setErrorToast(NewCouponsActivity.this, errorCode);
                    }
                });
                break;
        }

    }

    /*用户选择的优惠券类型*/
    private void selectType(SelectBean bean) {
        // validityWay 1 shows the fixed date range if both ends are set, otherwise the start/end
        // pair, otherwise blank text. validityWay 2 shows fixedDuration formatted by
        // Util.getDateToString. Any other value leaves the text as it was.
        switch (bean.validityWay) {
            case 1:
                if (!TextUtils.isEmpty(bean.fixedStartTime) && !TextUtils.isEmpty(bean.fixedEndTime)) {// 有效性来源1:有效期，2:领取后有效
                    tv_select_time.setText(bean.fixedStartTime + "~" + bean.fixedEndTime);
                } else if (!TextUtils.isEmpty(bean.startTime) && !TextUtils.isEmpty(bean.endTime)) {
                    tv_select_time.setText(bean.startTime + "~" + bean.endTime);
                } else {
                    tv_select_time.setText("");
                }
                break;
            case 2:
                tv_select_time.setText("" + Util.getDateToString(bean.fixedDuration));
                break;
        }
        // Only "1" and "2" change couponType and switch the highlighted pill and the plate row. An
        // empty or unknown type keeps the previous choice, including the default "0".
        if (!TextUtils.isEmpty(bean.type)) {
            switch (bean.type) {
                case "1":// 车牌（一次性）
                    couponType = bean.type;
                    llt_car_number.setVisibility(View.VISIBLE);
                    tv_one_time_coupon.setTextColor(getResources().getColor(R.color.color_101));
                    tv_one_time_coupon.setBackgroundResource(R.drawable.bg_radius20_color_120_shape);
                    tv_stored_value_certificate.setTextColor(getResources().getColor(R.color.color_999));
                    tv_stored_value_certificate.setBackgroundResource(R.drawable.bg_radius20_color_eee_shape);
                    break;
                case "2":// 手机号（储值型）
                    couponType = bean.type;
                    llt_car_number.setVisibility(View.GONE);
                    tv_one_time_coupon.setTextColor(getResources().getColor(R.color.color_999));
                    tv_one_time_coupon.setBackgroundResource(R.drawable.bg_radius20_color_eee_shape);
                    tv_stored_value_certificate.setTextColor(getResources().getColor(R.color.color_101));
                    tv_stored_value_certificate.setBackgroundResource(R.drawable.bg_radius20_color_120_shape);
                    break;
            }
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_new_coupons;
    }
}
