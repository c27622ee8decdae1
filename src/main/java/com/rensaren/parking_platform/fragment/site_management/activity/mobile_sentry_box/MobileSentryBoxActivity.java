/*
 * Runs a mobile sentry-box screen for one parking lane. The operator picks a parking lot, then a
 * sentry box, then a passageway, and the chosen device's type decides whether the entrance panel
 * or the exit panel is shown. The selection chain in dataUtil and the click handlers fill mapJson
 * with the ids that every gate, manual entry/exit, payment, Netty and MQTT call reads back out.
 * Vehicle events reach the shared handler as JSON strings, and getData turns them into an
 * AdmissionBean or AppearanceBean and fills the matching panel. The current AppearanceBean and
 * chargedAmount then drive printing and cash, network and QR-code payment, while flag switches
 * between polled camera snapshots and a WebView stream.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.WebViewActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.activity.CollectionActivity;
import com.rensaren.parking_platform.fragment.site_management.bean.GetFeeBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SearchListBean;
import com.rensaren.parking_platform.fragment.site_management.bean.TakePhotoBean;
import com.rensaren.parking_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.Bean;
import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.WebViewUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.keyboard.KeyboardUtil;
import com.rensaren.parking_platform.util.mqtt.MQTTListener;
import com.rensaren.parking_platform.util.mqtt.MQTTUtil;
import com.rensaren.parking_platform.util.netty.HeartBeatListener;
import com.rensaren.parking_platform.util.netty.NettyClient;
import com.rensaren.parking_platform.util.netty.bean.AdmissionBean;
import com.rensaren.parking_platform.util.netty.bean.AppearanceBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yzq.zxinglibrary.android.CaptureActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 移动岗亭
 */
public class MobileSentryBoxActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout llt_car;
    private View include_in, include_out;
    private TextView tv_license_plate_number;
    private TextView tv_manual_admission, tv_leave_parking;
    private RelativeLayout rlt_reason, rlt_car, rlt_reason2;
    private TextView tv_reason, tv_reason2;
    private TextView tv_select_parking_lot, tv_select_sentry_box, tv_select_passageway;
    private TitleBarView title_bar;
    private ImageView img_car_in, img_car_out;
    /**
     * Public so KeyboardUtil and MobileSentryBoxUtils can reach it. On the exit panel it holds the
     * departing vehicle's plate. outData writes the placeholder text 车牌号 into it, and the focus
     * listener in init clears that placeholder so typing starts from an empty box.
     */
    public EditText et_license_plate_number;
    private EditText et_remarks;
    private LinearLayout llt_billing_group_name2;
    private ImageView img_camera;
    /**
     * Public search button; onClick disables it before MobileSentryBoxUtils.queryList runs so
     * repeated taps do not start overlapping queries.
     */
    public TextView tv_search;
    private TextView tv_vehicle_type, tv_out_in_time, tv_time, tv_validity_time, tv_charge_amount, tv_print, tv_network_payment, tv_cash_payment, tv_close_gate, tv_remote_gate_closing,
            tv_name, tv_name2,tv_in_time, tv_billing_group_name, tv_open_gate, tv_open_gate2, tv_billing_group_name2;
    private WebView web_view_car_in, web_view_car_out;
    /**
     * Overlay that onClick hides when tapped and setData hides whenever a search result is shown.
     */
    public RelativeLayout rlt_alert_dialog;
    private ImageView img_picture_and_video;
    private RelativeLayout rlt_default;
    /**
     * Request code for the QR scanner started from the img_add case; onActivityResult only treats
     * the result as a scan when it carries this code together with RESULT_OK.
     */
    private static int REQUEST_CODE_SCAN = 2;
    /**
     * Holds the obj of the last handler message cast to String. Messages sent with
     * sendEmptyMessageDelayed carry no obj, so after every snapshot polling tick this field is
     * null.
     */
    private String result = "";
    /**
     * Set to true when the handler receives message 203 and set back to false in onDestroy.
     */
    private boolean errorState = false;

    /**
     * Shared selection state. Gate, manual entry/exit, print, cash payment, Netty and MQTT calls
     * read projectId, parkingId, sentryBoxId and deviceId from here, and feeGroupId is written
     * when a billing group is picked. DataUtils receives this map together with the key for each
     * picker. Cash payment casts the ids to Integer, so they must be Integer or absent when that
     * button is used.
     */
    public Map<String, Object> mapJson = new HashMap<>();
    /**
     * Reused for every Netty CONNECT message; sendNettyData overwrites both of its keys each time
     * before serialising it.
     */
    private Map<String, Object> stringMap = new HashMap<>();

    private SharedPreferencesUtil instance;
    private DataUtils dataUtils;
    private List<TextView> textViews = new ArrayList<>();
    private List<TabLayout.Tab> tabs = new ArrayList<>();
    private List<SearchListBean> searchListBeans;

    public TabLayout tabLayout;
    public ViewPager view_pager;
    private Map<String, String> map = new HashMap<>();

    private MobileSentryBoxUtils mobileSentryBoxUtils;
    private KeyboardUtil keyboardUtil;

    /**
     * Latest entry event parsed by getData for code 201; inData resets it to null when an exit
     * camera is chosen.
     */
    private AdmissionBean admissionBean;
    /**
     * Latest exit event parsed by getData for code 202 or 210, and cleared by outData. While it is
     * null, network payment, billing group changes and QR payment refuse to run, and cash payment
     * sends an empty bean instead.
     */
    private AppearanceBean appearanceBean;
    /**
     * Fee as display text, kept in step with tv_charge_amount. It is printed as fee_total, passed
     * to CollectionActivity for network payment, and reset to 0.0 by outData.
     */
    private String chargedAmount = "0.0";

    /**
     * false means picture mode, where snapshots and event images load into the ImageViews. true
     * means video mode, where the passageway's WebView stream shows and all image loading in
     * getData and setData is skipped.
     */
    private boolean flag = false;
    /**
     * Counts snapshot polling ticks for handler message 2. Polling stops when it reaches 15 or as
     * soon as a snapshot with a URL arrives.
     */
    private int i = 0;
    private MQTTUtil mqttUtil;
    /**
     * Passageway last applied by pageView; snapshot polling and the picture/video toggle reuse it.
     */
    private SelectBean selectBean;
    /**
     * Default plate colour name and id from DataUtils.associateColor, used to prefill every manual
     * entry/exit form. Until that callback has run both values are absent, so the form shows and
     * sends the text null.
     */
    private Map<String, Object> carColor = new HashMap<>();
    /**
     * Becomes true only when the startup chain in dataUtil resolves a passageway; the MQTT
     * connection callback in initData subscribes only after that.
     */
    private boolean isDevice = false;

    /**
     * Network state events are delivered on the main thread. setConnect from BaseActivity updates
     * the title bar, and the value 1 reloads the whole lot, sentry box and passageway chain
     * through dataUtil.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this, networkEvent, title_bar);
        if (networkEvent.getNetworkEvent() == 1) {
            dataUtil();
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_mobile_sentry_box;
    }

    /**
     * Binds every view, prepares the plate and remark fields, and routes all buttons to onClick.
     * Util.switchApp decides whether the camera and print controls are offered at all.
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        llt_car = findViewById(R.id.llt_car);//车辆
        include_in = findViewById(R.id.include_in);//入场车辆
        tv_license_plate_number = findViewById(R.id.tv_license_plate_number);//车牌号
        tv_manual_admission = findViewById(R.id.tv_manual_admission);//手动入场
        tv_leave_parking = findViewById(R.id.tv_leave_parking);//手动出场
        rlt_reason = findViewById(R.id.rlt_reason);
        tv_reason = findViewById(R.id.tv_reason);
        include_out = findViewById(R.id.include_out);//出场车辆
        rlt_car = findViewById(R.id.rlt_car);//车辆
        rlt_reason2 = findViewById(R.id.rlt_reason2);
        tv_reason2 = findViewById(R.id.tv_reason2);
        tv_select_parking_lot = findViewById(R.id.tv_select_parking_lot);//选择车场
        tv_select_sentry_box = findViewById(R.id.tv_select_sentry_box);//选择岗亭
        tv_select_passageway = findViewById(R.id.tv_select_channel);//选择通道
        img_car_in = findViewById(R.id.img_car_in);//车辆
        img_car_out = findViewById(R.id.img_car_out);//车辆
        img_camera = findViewById(R.id.img_camera);//相机
        et_license_plate_number = findViewById(R.id.et_license_plate_number);//车牌号
        // Android transformation methods change only what is displayed, so the stored text keeps
        // what was typed; that is why print and network payment call toUpperCase on it.
        et_license_plate_number.setTransformationMethod(new AllCapTransformationMethod(true));
        et_license_plate_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && "车牌号".equals(et_license_plate_number.getText().toString())) {
                    et_license_plate_number.setText("");
                }
            }
        });
        tv_search = findViewById(R.id.tv_search);//查询
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);//车辆车型
        tv_out_in_time = findViewById(R.id.tv_out_in_time);//入场时间
        tv_time = findViewById(R.id.tv_time);//出场时间
        tv_validity_time = findViewById(R.id.tv_validity_time);//有效期
        tv_charge_amount = findViewById(R.id.tv_charge_amount);//收费金额
        tv_print = findViewById(R.id.tv_print);//打印
        tv_network_payment = findViewById(R.id.tv_network_payment);//网络支付
        tv_cash_payment = findViewById(R.id.tv_cash_payment);//现金支付
        tv_close_gate = findViewById(R.id.tv_close_gate);//手动关闸
        tv_remote_gate_closing = findViewById(R.id.tv_remote_gate_closing);//手动关闸
        tv_name = findViewById(R.id.tv_name);//姓名
        tv_name2 = findViewById(R.id.tv_name2);//姓名
        tv_in_time = findViewById(R.id.tv_in_time);//入场时间
        tv_billing_group_name = findViewById(R.id.tv_billing_group_name);//计费组
        tv_open_gate = findViewById(R.id.tv_open_gate);//手动开闸
        tv_open_gate2 = findViewById(R.id.tv_open_gate2);//手动开闸
        llt_billing_group_name2 = findViewById(R.id.llt_billing_group_name2);//计费组
        tv_billing_group_name2 = findViewById(R.id.tv_billing_group_name2);//计费组
        et_remarks = findViewById(R.id.et_remarks);//备注
        // Remarks on the exit panel are capped at 100 characters by Util.setMaxLength.
        Util.setMaxLength(this,et_remarks,null,100);
        web_view_car_in = findViewById(R.id.web_view_car_in);//视频
        web_view_car_out = findViewById(R.id.web_view_car_out);//视频
        rlt_alert_dialog = findViewById(R.id.rlt_alert_dialog);
        img_picture_and_video = findViewById(R.id.img_picture_and_video);
        rlt_default = findViewById(R.id.rlt_default);
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setTitleText("移动岗亭");
        // A switchApp value of 1 shows the camera and print buttons and any other value hides
        // both; pageView applies the same test to the scan icon on exit cameras.
        if (Util.switchApp != 1) {
            img_camera.setVisibility(View.GONE);
            tv_print.setVisibility(View.GONE);
        } else {
            img_camera.setVisibility(View.VISIBLE);
            tv_print.setVisibility(View.VISIBLE);
        }
        title_bar.setLeftOnClick(this);
        img_camera.setOnClickListener(this);
        et_license_plate_number.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_select_parking_lot.setOnClickListener(this);
        tv_select_sentry_box.setOnClickListener(this);
        tv_select_passageway.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        tv_network_payment.setOnClickListener(this);
        tv_cash_payment.setOnClickListener(this);
        tv_remote_gate_closing.setOnClickListener(this);
        tv_close_gate.setOnClickListener(this);
        tv_open_gate.setOnClickListener(this);
        tv_open_gate2.setOnClickListener(this);
        rlt_alert_dialog.setOnClickListener(this);
        tv_manual_admission.setOnClickListener(this);
        tv_leave_parking.setOnClickListener(this);
        img_picture_and_video.setOnClickListener(this);
        // The right title icon uses the scan image; it starts hidden and pageView shows it only
        // for exit cameras when switchApp is 1.
        title_bar.setOnRightImageViewListener(this);
        title_bar.setRightImageViewTin(R.color.color_137);
        title_bar.setRightImageViewColor(R.mipmap.img_scan_code);
        title_bar.setRightImageViewVisibility(false);
    }


    /**
     * Order matters here. mobileSentryBoxUtils and mqttUtil are created before dataUtil starts the
     * selection chain, because pageView reaches for mqttUtil when a passageway resolves, and
     * dataUtils must exist before dataUtil uses it.
     */
    @Override
    protected void initData() {
        keyboardUtil = KeyboardUtil.getInstance();
        keyboardUtil.init(this, et_license_plate_number);
        mobileSentryBoxUtils = new MobileSentryBoxUtils(this);
        // mqttUtil is constructed with the same handler that NettyClient receives in
        // testNettyClient.
        mqttUtil = new MQTTUtil(this, handler);
        mqttUtil.setConnectionSuccess(new MQTTListener() {
            @Override
            public void onMQTTListener() {
                // The connection callback can fire before any passageway is known, so subscribing
                // waits for isDevice, by which point mapJson holds the device ids. Later
                // passageway changes subscribe from pageView instead.
                if (isDevice) {
                    LogUtil.logD("mqtt回调", "订阅主题");
                    if (mqttUtil != null) {
                        mqttUtil.setSubscribe(mapJson);
                    }
                }
            }
        });
        // Plate input is limited to 9 characters, the same limit setCoupon uses for the manual
        // forms.
        Util.setMaxLength(this, et_license_plate_number, null, 9);
        // The fee shows ¥0.0 until an exit event or search result supplies an amount.
        TextUtil.setTextCoupon(tv_charge_amount, "¥", "0.0");
        instance = SharedPreferencesUtil.getInstance();
        dataUtils = new DataUtils(this);
        dataUtil();
        // Starts the entrance plate view with the code-1 style, the same default inData and
        // outData restore.
        setPlateColor("1");
        // tabLayout and view_pager are public and looked up only here, after the selection chain
        // has already started.
        tabLayout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        mobileSentryBoxUtils.setRoadTicketPhone();
    }

    /**
     * Loads the selection data as a chain of callbacks. Reasons load first, then the parking lot.
     * A ready lot loads billing groups and sentry boxes, a sentry box loads the passageway list,
     * and a passageway is applied through pageView. Each listener is registered before the call
     * that fires it, so the whole chain starts from the single parkingLot call near the end. Plate
     * colours load alongside.
     */
    private void dataUtil() {
        dataUtils.setReason();
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                // Billing groups are requested with the current projectId and parkingId turned
                // into strings; an absent id becomes the text null.
                Map map = new HashMap<>();
                map.put("projectId", mapJson.get("projectId") + "");
                map.put("parkingId", mapJson.get("parkingId") + "");
                dataUtils.billingGroupName(mapJson, map, null);
                dataUtils.setSentryBox(new DataUtils.SentryBox() {
                    @Override
                    public void onSentryBox() {
                        dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                            @Override
                            public void onSelectPassageway(SelectBean selectBean) {
                                // Only this startup path sets isDevice; passageways picked later
                                // through onClick go to pageView without touching it.
                                isDevice = true;
                                pageView(selectBean);
                                rlt_default.setVisibility(View.GONE);
                            }
                        });
                        dataUtils.selectPassageway(mapJson, tv_select_passageway);//通道
                    }
                });
                dataUtils.sentryBox(mapJson, tv_select_sentry_box);//岗亭
            }
        });
        // Starts the chain; the lot listener registered just above handles its result.
        dataUtils.parkingLot(mapJson, tv_select_parking_lot);//车场
        dataUtils.setOnAssociateColorListener(new DataUtils.OnAssociateColorListener() {
            @Override
            public void OnAssociateColorListener(SelectBean selectBean) {
                // Stores the default plate colour that each manual entry/exit form starts with.
                carColor.put("name", selectBean.name);
                carColor.put("id", selectBean.id);
            }
        });
        dataUtils.associateColor();
    }

    /**
     * Requests one snapshot for the passageway's device and shows it on the panel that matches
     * deviceType. Type 1 loads into img_car_in, and type 2 loads into img_car_out with the extra
     * value 6. A non-empty image URL also resets i and removes pending message 2, which ends the
     * polling loop started in pageView. Failures are ignored, so polling keeps retrying.
     */
    private void getTakePhoto(final SelectBean selectBean) {
        Map map = new HashMap();
        map.put("deviceId", selectBean.id + "");
        PathUrl.setTakePhoto(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                TakePhotoBean takePhotoBean = (TakePhotoBean) object;
                if (takePhotoBean != null && !TextUtils.isEmpty(takePhotoBean.imgUrl)) {
                    // Device types other than 1 and 2 show no image but still end polling through
                    // the check below.
                    switch (selectBean.deviceType) {
                        case "1":  //（1：入口相机；2：出口相机）
                            GlideUtil.setImageView(MobileSentryBoxActivity.this, takePhotoBean.imgUrl, img_car_in);
                            break;
                        case "2":
                            GlideUtil.setImageViewWH(MobileSentryBoxActivity.this, takePhotoBean.imgUrl, img_car_out, 6);
                            break;
                    }
                    if (handler != null && !TextUtils.isEmpty(takePhotoBean.imgUrl)) {
                        i = 0;
                        handler.removeMessages(2);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });

    }

    /**
     * Applies a passageway to the screen. deviceType 1 shows the entrance panel and clears exit
     * data with outData. deviceType 2 shows the exit panel and clears entrance data with inData. A
     * null bean or an empty deviceType returns before anything changes; other types only hide the
     * default view, resubscribe and start polling.
     */
    private void pageView(SelectBean selectBean) {
        if (selectBean == null || TextUtils.isEmpty(selectBean.deviceType)) {
            return;
        }
        this.selectBean = selectBean;
        rlt_default.setVisibility(View.GONE);
        switch (selectBean.deviceType) {
            //（1：入口相机；2：出口相机）
            case "1":
                include_out.setVisibility(View.GONE);
                include_in.setVisibility(View.VISIBLE);
                tv_license_plate_number.setVisibility(View.VISIBLE);
                rlt_car.setVisibility(View.GONE);
                outData();
                // The stream shows only in video mode with a device serial number. Otherwise both
                // WebViews are hidden and the entrance view gets the two-argument WebViewUtil,
                // which receives no serial.
                if (!flag || TextUtils.isEmpty(selectBean.equipmentSerialNumber)) {
                    web_view_car_in.setVisibility(View.GONE);
                    web_view_car_out.setVisibility(View.GONE);
                    new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_in);
                } else {
                    web_view_car_in.setVisibility(View.VISIBLE);
                    web_view_car_out.setVisibility(View.GONE);
                    // In video mode the hidden exit view gets the two-argument form, and the
                    // visible entrance view gets the serial number.
                    new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_out);
                    new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_in, selectBean.equipmentSerialNumber);
                }
                title_bar.setRightImageViewVisibility(false);
                break;
            case "2":
                include_out.setVisibility(View.VISIBLE);
                include_in.setVisibility(View.GONE);
                tv_license_plate_number.setVisibility(View.GONE);
                rlt_car.setVisibility(View.VISIBLE);
                inData();
                // Same choice as the entrance case with the two views swapped: the exit view
                // receives the serial, the entrance view the two-argument form.
                if (!flag || TextUtils.isEmpty(selectBean.equipmentSerialNumber)) {
                    web_view_car_in.setVisibility(View.GONE);
                    web_view_car_out.setVisibility(View.GONE);
                    new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_out);
                } else {
                    web_view_car_in.setVisibility(View.GONE);
                    web_view_car_out.setVisibility(View.VISIBLE);
                    new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_in);
                    new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_out, selectBean.equipmentSerialNumber);
                }
                // The scan icon appears only for exit cameras, and only when switchApp is 1.
                if (Util.switchApp != 1) {
                    title_bar.setRightImageViewVisibility(false);
                } else {
                    title_bar.setRightImageViewVisibility(true);
                }
                break;
        }
        // Resubscribes with the updated ids when MQTT is already connected. If it is not, the
        // connection callback in initData subscribes later, provided isDevice is true.
        if (mqttUtil != null && mqttUtil.isConnected()) {
            mqttUtil.setSubscribe(mapJson);
            LogUtil.logD("接口", "订阅主题");
        }
        // Picture mode fetches a snapshot at once and then polls every second. Message 2 runs up
        // to 15 more fetches, so at most 16 requests over about 15 seconds unless a snapshot
        // arrives first. i is reset and older ticks are removed, so switching passageways restarts
        // the count instead of stacking two loops.
        if (!flag) {
            getTakePhoto(selectBean);
            if (handler != null) {
                i = 0;
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }

    /**
     * Shared with MQTTUtil and NettyClient, which get it at construction, and used for this
     * class's own polling ticks. what 1 carries a JSON event for getData, what 2 is the snapshot
     * tick, and what 203 sets errorState and sends the Netty CONNECT message; 200 and 204 to 206
     * are only logged. These what values are separate from the code field that getData reads
     * inside the JSON.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message's obj is cast to String before the switch, so each sender must put a
            // String or nothing in obj.
            result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.logD("+++++++++++++1", result);
                    getData(result);
                    break;
                case 200:
                    LogUtil.logD("+++++++++++++2", result);
                    break;
                case 2:
                    // Trace: pageView sends the first tick with i at 0. Ticks arriving with i from
                    // 0 to 14 increment it, fetch and reschedule, and the tick arriving with i at
                    // 15 resets the counter and stops.
                    if (i < 15) {
                        i++;
                        getTakePhoto(selectBean);
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        i = 0;
                        handler.removeMessages(2);
                    }
                    break;
                case 203:
                    errorState = true;
                    LogUtil.logD("+++++++++++++3", result);
                    // After message 203 the Netty client is sent this terminal's id through
                    // sendNettyData.
                    sendNettyData();
                    break;
                case 204:
                    LogUtil.logD("+++++++++++++4", result);
                    break;
                case 205:
                    LogUtil.logD("+++++++++++++5", result);
                    break;
                case 206:
                    LogUtil.logD("+++++++++++++6", result);
                    break;
            }
        }
    };


    /**
     * Single dispatcher for the views registered in init. Most gate and payment actions read their
     * ids from mapJson at the moment of the tap, so they follow the latest selection.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            //车牌号
            case R.id.et_license_plate_number:
                if (keyboardUtil != null) {
                    keyboardUtil.setCoupon();
                }
                break;
            //查询
            case R.id.tv_search:
                tv_search.setClickable(false);
                mobileSentryBoxUtils.queryList();
                break;
            //手动关闸、手动关杆
            case R.id.tv_close_gate:
            case R.id.tv_remote_gate_closing:
                // Closing the gate needs no confirmation. Every id is sent as a string, so an
                // absent id is sent as the text null, and the server's reply text is shown as a
                // toast either way.
                Map map1 = new HashMap();
                map1.put("operator", instance.getOperatorName() + "");
                map1.put("projectId", mapJson.get("projectId") + "");
                map1.put("parkingId", mapJson.get("parkingId") + "");
                map1.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                map1.put("deviceId", mapJson.get("deviceId") + "");
                PathUrl.setClosingGate(map1, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        ToastUtil.setToast(MobileSentryBoxActivity.this, (String) object);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.setErrorToast(MobileSentryBoxActivity.this, msg);
                    }
                });
                break;
            //开闸
            case R.id.tv_open_gate:
            case R.id.tv_open_gate2:
                // Opening the gate goes through the reason dialog first. The listener is
                // registered before showDialogFree, and map2 is handed to the dialog empty; the
                // operator and ids are added only when the confirm listener runs, just before
                // setOpenGate sends the map.
                final Map map2 = new HashMap();
                PopupWindowAndAlertDialogUtil.setOnClickListener2(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        map2.put("operator", instance.getOperatorName() + "");
                        map2.put("projectId", mapJson.get("projectId") + "");
                        map2.put("parkingId", mapJson.get("parkingId") + "");
                        map2.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                        map2.put("deviceId", mapJson.get("deviceId") + "");
                        PathUrl.setOpenGate(map2, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object object) {
                                ToastUtil.setToast(MobileSentryBoxActivity.this, (String) object);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.setErrorToast(MobileSentryBoxActivity.this, msg);
                            }
                        });
                    }
                });
                PopupWindowAndAlertDialogUtil.showDialogFree(this, dataUtils.reasonBeans, map2);
                break;
            case R.id.img_camera:
                // Marks the capture as a plate query on mobileSentryBoxUtils before doCamera
                // starts it.
                mobileSentryBoxUtils.isQueryPlateNo = true;
                mobileSentryBoxUtils.doCamera(MobileSentryBoxActivity.this);
                break;
            //选择车场
            case R.id.tv_select_parking_lot:
                Util.hideIme(this);
                // Choosing a lot clears the sentry box and passageway text and reruns the sentry
                // box and passageway lookups, which end in pageView. The listener is registered
                // before the picker opens and replaces any earlier one.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        tv_select_sentry_box.setText("");
                        tv_select_passageway.setText("");
                        dataUtils.setSentryBox(new DataUtils.SentryBox() {
                            @Override
                            public void onSentryBox() {
                                dataUtils.selectPassageway(mapJson, tv_select_passageway);//通道
                                dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                                    @Override
                                    public void onSelectPassageway(SelectBean selectBean) {
                                        pageView(selectBean);
                                    }
                                });
                            }
                        });
                        dataUtils.sentryBox(mapJson, tv_select_sentry_box);//岗亭
                    }
                });
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "选择车场", tv_select_parking_lot, mapJson, "parkingId");
                break;
            //选择岗亭
            case R.id.tv_select_sentry_box:
                Util.hideIme(this);
                // Here the picker is opened first and the listener registered after it. A chosen
                // sentry box clears the passageway text and reloads the passageway list, which
                // feeds pageView.
                dataUtils.setSelectText(dataUtils.sentryBoxBeans, "选择岗亭", tv_select_sentry_box, mapJson, "sentryBoxId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        tv_select_passageway.setText("");
                        dataUtils.selectPassageway(mapJson, tv_select_passageway);//通道
                        dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                            @Override
                            public void onSelectPassageway(SelectBean selectBean) {
                                pageView(selectBean);
                            }
                        });
                    }
                });
                break;
            //选择通道
            case R.id.tv_select_channel:
                Util.hideIme(this);
                // A chosen passageway goes straight to pageView; this path leaves isDevice
                // unchanged.
                dataUtils.setSelectText(dataUtils.passagewayBeans, "选择通道", tv_select_passageway, mapJson, "deviceId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        pageView(selectBean);
                    }
                });
                break;
            //打印
            case R.id.tv_print:
                // The plate is upper-cased because the field only displays capitals. Each label
                // ends in a full-width space, and time_stop is derived from the entry and exit
                // time texts by Util.getTimeExpend.
                String s = et_license_plate_number.getText().toString().toUpperCase();
                Map map = new HashMap();
                map.put("parkingName", tv_select_parking_lot.getText().toString());
                map.put("plate", "车牌号码　" + s);
                map.put("plate2", s);
                map.put("feeGroupName", "计费组名　" + tv_billing_group_name2.getText().toString());
                map.put("time_in", "入场时间　" + tv_out_in_time.getText().toString());
                map.put("time_out", "出场时间　" + tv_time.getText().toString());
                map.put("time_stop", "停留时间　" + Util.getTimeExpend(tv_out_in_time.getText().toString(), tv_time.getText().toString()));
                map.put("fee_total", "费用总计　" + chargedAmount);
                // Printing needs an entry time. The button is locked for 6 seconds, and the
                // delayed task unlocks it unless Util.isActivity returns true for this activity;
                // without an entry time only a toast shows.
                if (!TextUtils.isEmpty(tv_out_in_time.getText().toString())) {
                    tv_print.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Util.isActivity(MobileSentryBoxActivity.this)) {
                                return;
                            }
                            tv_print.setClickable(true);
                            LogUtil.logD("++++++++++", "打印");
                        }
                    }, 6000);
                    mobileSentryBoxUtils.setPrint(this, map);
                } else {
                    ToastUtil.setToast(this, "暂无打印数据！");
                }
                break;
            //手动入场
            case R.id.tv_manual_admission:
                // Each manual button is locked for one second to drop double taps. Type 1 opens
                // the entry form and type 2 the exit form.
                tv_manual_admission.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_manual_admission.setClickable(true);
                    }
                }, 1000);
                setCoupon(this, 1);
                break;
            //手动出场
            case R.id.tv_leave_parking:
                tv_leave_parking.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_leave_parking.setClickable(true);
                    }
                }, 1000);
                setCoupon(this, 2);
                break;
            //现金支付
            case R.id.tv_cash_payment:
                // With an exit vehicle present the field bean itself is reused, so its operator
                // and ids are overwritten from mapJson and stay changed for later QR payments.
                // Without one an empty AppearanceBean is sent, and a failure with no message shows
                // 暂无车辆信息. Success shows nothing here.
                AppearanceBean appearanceBean = new AppearanceBean();
                if (instance != null && this.appearanceBean != null) {
                    appearanceBean = this.appearanceBean;
                    appearanceBean.operator = instance.getOperatorName() + "";
                    appearanceBean.operator = instance.getOperatorName() + "";
                    appearanceBean.parkingId = (Integer) mapJson.get("parkingId");
                    appearanceBean.deviceId = (Integer) mapJson.get("deviceId");
                    appearanceBean.sentryBoxId = (Integer) mapJson.get("sentryBoxId");
                    appearanceBean.projectId = (Integer) mapJson.get("projectId");
                }
                String json = new Gson().toJson(appearanceBean);
                LogUtil.logD("+++++++++++++现金=", json);
                PathUrl.setCashPay(json, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                    }

                    @Override
                    public void onFail(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.setErrorToast(MobileSentryBoxActivity.this, msg);
                        } else {
                            ToastUtil.setErrorToast(MobileSentryBoxActivity.this, "暂无车辆信息");
                        }
                    }
                });
                break;
            //网络支付
            case R.id.tv_network_payment:
                // Network payment needs an exit event. mapJson is passed as Serializable, which
                // HashMap is, together with the names shown in the three pickers, the upper-cased
                // plate and chargedAmount.
                if (this.appearanceBean != null) {
                    Bundle bundle = new Bundle();
                    String s2 = et_license_plate_number.getText().toString().toUpperCase();
                    bundle.putString("parkingName", tv_select_parking_lot.getText().toString());
                    bundle.putString("sentryBoxName", tv_select_sentry_box.getText().toString());
                    bundle.putString("deviceName", tv_select_passageway.getText().toString());
                    bundle.putString("plate", s2);
                    bundle.putString("chargedAmount", chargedAmount);
                    bundle.putSerializable("mapJson", (Serializable) mapJson);
                    Util.setIntent(this, CollectionActivity.class, bundle);
                } else {
                    ToastUtil.setToast(this, "没收到车辆信息！");
                }
                break;
            case R.id.rlt_alert_dialog:
                rlt_alert_dialog.setVisibility(View.GONE);
                break;
            //视频、图片
            case R.id.img_picture_and_video:
                // Toggles between picture and video mode and reapplies the same passageway. This
                // switches the WebViews, clears the panel for the chosen camera, and, when
                // returning to picture mode, restarts snapshot polling.
                if (!flag) {
                    img_picture_and_video.setImageResource(R.mipmap.img_video);
                    flag = true;
                    pageView(selectBean);
                } else {
                    img_picture_and_video.setImageResource(R.mipmap.img_picture);
                    flag = false;
                    pageView(selectBean);
                }
                break;
            case R.id.llt_billing_group_name2:
                // The billing group can change only while an exit vehicle is shown and groups are
                // loaded; the chosen id is written to mapJson as feeGroupId.
                if (this.appearanceBean != null) {
                    if (dataUtils.billingGroupNames.size() > 0) {
                        PopupWindowAndAlertDialogUtil.setPopupWindowListView(this, llt_billing_group_name2, dataUtils.billingGroupNames);
                        PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                            @Override
                            public void onSelectClickListener(SelectBean selectBean, int position) {
                                tv_billing_group_name2.setText(selectBean.name + "");
                                mapJson.put("feeGroupId", selectBean.id);
                            }
                        });
                    }
                } else {
                    ToastUtil.setToast(this, "暂无出场车辆");
                }
                break;
            case R.id.img_add:
                if (Util.isActivity(MobileSentryBoxActivity.this)) {
                    return;
                }
                // QR payment needs camera permission and a charged amount above zero on the
                // current exit vehicle before the scanner opens.
                if (RequestPermissions.checkPermissionCamera(this)) {
                    if (this.appearanceBean == null || this.appearanceBean.chargedAmount <= 0) {
                        ToastUtil.setToast(this, "收费金额不能为0");
                    } else {
                        Intent it = new Intent(this, CaptureActivity.class);
                        startActivityForResult(it, REQUEST_CODE_SCAN);
                    }
                }
                break;
        }
    }

    /**
     * Opens a full-screen form for manual entry when type is 1 and manual exit otherwise. map2 is
     * built once per form with the plate colour, operator and current ids, then updated by plate
     * recognition or the colour picker. Confirm adds the upper-cased plate and the remark and
     * sends the map to enterParking or leaveParking. A null or finishing context shows nothing,
     * and context must be an Activity.
     */
    public void setCoupon(final Context context, final int type) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_in_out_parking, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the focusable popup can be dismissed by outside touches
        // and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        ImageView img_cancel_x = contentView.findViewById(R.id.img_cancel_x);
        final EditText et_car_number = contentView.findViewById(R.id.et_car_number);
        ImageView img_camera = contentView.findViewById(R.id.img_camera);
        RelativeLayout rlt_select = contentView.findViewById(R.id.rlt_select);
        final TextView tv_vehicle_color = contentView.findViewById(R.id.tv_vehicle_color);
        final EditText et_remarks = contentView.findViewById(R.id.et_remarks);
        TextView tv_select_remark = contentView.findViewById(R.id.tv_select_remark);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        et_car_number.setTransformationMethod(new AllCapTransformationMethod(true));
        et_car_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        Util.setMaxLength(this, et_car_number, null, 9);
        Util.setMaxLength(this, et_remarks, null, 50);
        // Both remark lists are reloaded every time a form opens; type decides which of the two
        // the remark picker shows.
        dataUtils.setInRemark();
        dataUtils.setOutRemark();     //出场备注
        // Per-form request map. Every value is built with string concatenation, so an absent id or
        // colour is sent as the text null.
        final Map map2 = new HashMap();
        tv_vehicle_color.setText(carColor.get("name")+"");
        map2.put("plateColor", carColor.get("id")+"");
        LogUtil.logD("+++++++++", "plateColor=" + carColor.get("id") );
        map2.put("operator", instance.getOperatorName() + "");
        map2.put("projectId", mapJson.get("projectId") + "");
        map2.put("parkingId", mapJson.get("parkingId") + "");
        map2.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
        map2.put("deviceId", mapJson.get("deviceId") + "");
        // Replaces any earlier recognition listener, so camera results go to the form opened last.
        // A recognised plate fills the field only when it is not empty.
        mobileSentryBoxUtils.setOnPlateNoListener(new MobileSentryBoxUtils.OnPlateNoListener() {
            @Override
            public void onPlateNoListener(Bean bean) {
                if (!TextUtils.isEmpty(bean.plateNo)) {
                    et_car_number.setText(bean.plateNo);
                }
                if (!TextUtils.isEmpty(bean.color)) {
                    // Recognised colours map to the codes setPlateColor uses and to fixed
                    // positions 0 to 5 in dataUtils.carColors, so that list must hold at least six
                    // entries. Example: yellow sets plateColor 2 and shows entry 1; an unlisted
                    // colour sends 0 and shows entry 5.
                    switch (bean.color) {
                        case "blue":
                        case "BLUE":
                            map2.put("plateColor", "1");
                            tv_vehicle_color.setText(dataUtils.carColors.get(0).name);
                            break;
                        case "white":
                        case "WHITE":
                            map2.put("plateColor", "3");
                            tv_vehicle_color.setText(dataUtils.carColors.get(2).name);
                            break;
                        case "yellow":
                        case "YELLOW":
                            map2.put("plateColor", "2");
                            tv_vehicle_color.setText(dataUtils.carColors.get(1).name);
                            break;
                        case "black":
                        case "BLACK":
                            map2.put("plateColor", "4");
                            tv_vehicle_color.setText(dataUtils.carColors.get(3).name);
                            break;
                        case "green":
                        case "GREEN":
                            map2.put("plateColor", "5");
                            tv_vehicle_color.setText(dataUtils.carColors.get(4).name);
                            break;
                        default:
                            map2.put("plateColor", "0");
                            tv_vehicle_color.setText(dataUtils.carColors.get(5).name);
                            break;
                    }
                }
            }
        });
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form's camera asks for camera permission first; the recognition result comes
                // back through the listener above.
                if (RequestPermissions.checkPermissionCamera(context)) {
                    mobileSentryBoxUtils.doCamera(context);
                }
            }
        });
        rlt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideIme(MobileSentryBoxActivity.this, et_car_number);
                PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(MobileSentryBoxActivity.this, "车牌颜色", dataUtils.carColors);
                // A colour picked by hand overrides both the default colour and any recognised
                // one.
                PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int position) {
                        tv_vehicle_color.setText(selectBean.name);
                        map2.put("plateColor", selectBean.id + "");
                        LogUtil.logD("+++++++++", "plateColor=" + selectBean.id);
                    }
                });
            }
        });
        img_cancel_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (type == 1) {
            tv_title.setText("手动入场");
            tv_select_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection listener is registered before the list opens, so the chosen
                    // entry-remark name lands in the form's remark field.
                    PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                        @Override
                        public void onSelectClickListener(SelectBean selectBean, int position) {
                            et_remarks.setText(selectBean.name + "");
                        }
                    });
                    PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(context, "选择备注", dataUtils.inRemarkBeans);
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Util.isCarNumberNO2 checks the text as typed, and the plate sent is
                    // upper-cased. Success shows the reply and closes the form; failure shows the
                    // message and keeps the form open for another try.
                    if (Util.isCarNumberNO2(MobileSentryBoxActivity.this, et_car_number.getText().toString())) {
                        String s = et_car_number.getText().toString().toUpperCase();
                        map2.put("plateNo", s);
                        map2.put("remark", et_remarks.getText().toString());
                        PathUrl.enterParking(map2, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object object) {
                                ToastUtil.setToastUtil(context, String.valueOf(object));
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.setToastUtil(context, String.valueOf(msg));
                            }
                        });
                    } else {
                        ToastUtil.setErrorToast(context, "车牌号异常!");
                    }
                }
            });
        } else {
            tv_title.setText("手动出场");
            tv_select_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                        @Override
                        public void onSelectClickListener(SelectBean selectBean, int position) {
                            et_remarks.setText(selectBean.name + "");
                        }
                    });
                    // The exit form offers the exit remark list loaded by setOutRemark instead of
                    // the entry list.
                    PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(context, "选择备注", dataUtils.outRemarkBeans);
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the entry form, but the map goes to leaveParking.
                    if (Util.isCarNumberNO2(MobileSentryBoxActivity.this, et_car_number.getText().toString())) {
                        String s = et_car_number.getText().toString().toUpperCase();
                        map2.put("plateNo", s);
                        map2.put("remark", et_remarks.getText().toString());
                        PathUrl.leaveParking(map2, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object object) {
                                ToastUtil.setToastUtil(context, String.valueOf(object));
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.setToastUtil(context, String.valueOf(msg));
                            }
                        });
                    } else {
                        ToastUtil.setErrorToast(context, "车牌号异常!");
                    }
                }
            });
        }

    }

    /**
     * Fills the exit panel from a search result and its fee, the second route besides getData to
     * showing an exit vehicle. It does not set appearanceBean, so the payment actions still depend
     * on the last exit event. A null searchListBean changes nothing, and getFeeBean must be
     * non-null because its fields are read directly.
     */
    public void setData(SearchListBean searchListBean, String remarks, GetFeeBean getFeeBean) {
        if (searchListBean == null) {
            return;
        }
        // In picture mode the searched vehicle's entry image is shown in the exit ImageView.
        if (!flag && searchListBean.enterImagePath != null && !isFinishing()) {
            GlideUtil.setImageView2(MobileSentryBoxActivity.this, searchListBean.enterImagePath, img_car_out);
        }
        if (searchListBean.plateNo != null) {
            et_license_plate_number.setText(searchListBean.plateNo);
        } else {
            et_license_plate_number.setText("");
        }
        // The colour code is turned into a string; any value outside 1 to 5, including the text
        // null, keeps the code-1 style.
        setPlateColor(searchListBean.plateColor + "");
        if (searchListBean.realName != null) {
            tv_name2.setText(searchListBean.realName + "");
        } else {
            tv_name2.setText("");
        }
        if (searchListBean.ruleName != null) {
            tv_billing_group_name2.setText(searchListBean.ruleName);
        } else {
            tv_billing_group_name2.setText("");
        }
        if (!TextUtils.isEmpty(searchListBean.enterTime)) {
            tv_out_in_time.setText(searchListBean.enterTime);
        } else {
            tv_out_in_time.setText("");
        }
        if (!TextUtils.isEmpty(getFeeBean.outTime)) {
            tv_time.setText(getFeeBean.outTime);
        } else {
            tv_time.setText("");
        }
        if (searchListBean.expireDate != null && !TextUtils.isEmpty(searchListBean.expireDate)) {
            tv_validity_time.setText(searchListBean.expireDate);
        } else {
            tv_validity_time.setText("");
        }
        // A null remarks argument appears as the text null, because it is concatenated with an
        // empty string.
        et_remarks.setText(remarks + "");
        // A zero fee shows as "0.0". Any other amount, including a negative one, goes through
        // Util.fenToYuan.
        if (getFeeBean.amount != 0) {
            chargedAmount = "" + Util.fenToYuan(getFeeBean.amount);
        } else {
            chargedAmount = "0.0";
        }
        TextUtil.setTextCoupon(tv_charge_amount, "¥", chargedAmount + "");
        if (!TextUtils.isEmpty(searchListBean.sign)) {
            rlt_reason2.setVisibility(View.VISIBLE);
            tv_reason2.setText(searchListBean.sign);
        } else {
            rlt_reason2.setVisibility(View.GONE);
        }
        // Forces the exit layout whatever passageway is selected, and hides the alert overlay.
        include_in.setVisibility(View.GONE);
        include_out.setVisibility(View.VISIBLE);
        rlt_alert_dialog.setVisibility(View.GONE);
        rlt_car.setVisibility(View.VISIBLE);
        tv_license_plate_number.setVisibility(View.GONE);
    }

    private NettyClient client;
    private ConnectClient connectClient;

    /**
     * Callback type that setConnectClient stores in connectClient.
     */
    public interface ConnectClient {
        void onConnectClient();
    }


    /**
     * Creates a NettyClient for BuildConfig.ipAddress and portNumber, so the port text must parse
     * as an int or the parse throws. The client sends a fixed heartbeat text and delivers incoming
     * messages to the shared handler, which is attached before start.
     */
    private void testNettyClient() {
        client = new NettyClient(BuildConfig.ipAddress, Integer.parseInt(BuildConfig.portNumber));
        client.addHeartBeat(new HeartBeatListener() {

            @Override
            public Object getHeartBeat() {
                return "heart beat.......";
            }
        });
        client.setHandler(handler);
        client.start();
    }

    /**
     * Stops the client and drops the reference so a later start builds a fresh one; nothing
     * happens when no client exists.
     */
    private void stopNettyClient() {
        if (null != client) {
            client.stop();
            client = null;
        }
    }

    /**
     * Sends a CONNECT message naming this terminal by its four ids joined with hyphens; ids 3, 12,
     * 5 and 40 give 3-12-5-40. When isNetwork is false a connection toast shows instead, and with
     * no client the message is not sent.
     */
    private void sendNettyData() {
        stringMap.put("type", "CONNECT");
        stringMap.put("terminalId", mapJson.get("projectId") + "-" + mapJson.get("parkingId") + "-" + mapJson.get("sentryBoxId") + "-" + mapJson.get("deviceId"));
        String json = new Gson().toJson(stringMap);
        LogUtil.logD("++++++++++++++", json);
        if (isNetwork) {
            if (null != client) {
                client.sentData2(json);
            }
        } else {
            ToastUtil.setToast(this, getString(R.string.connect));
        }
    }

    /**
     * Parses a JSON event whose integer code picks the action: 201 entry, 202 or 210 exit, 203
     * payment result, and 204 to 206 payment failure, cancel and timeout toasts. Entry and exit
     * events store the raw JSON in SharedPreferencesUtil and parse the data field into the
     * matching bean. Unknown codes are ignored, and malformed JSON or a missing code or data field
     * is only logged.
     */
    private void getData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            switch (code) {
                case 201:  //入场
                    SharedPreferencesUtil.getInstance().setAdmission(result);
                    admissionBean = new Gson().fromJson(jsonObject.getString("data"), AdmissionBean.class);
                    if (admissionBean != null) {
                        // In picture mode a null image path loads an empty URL into the entrance
                        // view, which is skipped while the activity is finishing.
                        if (!flag) {
                            if (admissionBean.imagePath != null) {
                                GlideUtil.setImageView(MobileSentryBoxActivity.this, admissionBean.imagePath, img_car_in);
                            } else {
                                if (!isFinishing()) {
                                    GlideUtil.setImageView(MobileSentryBoxActivity.this, "", img_car_in);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(admissionBean.plateNo)) {
                            tv_license_plate_number.setText(admissionBean.plateNo);
                        } else {
                            // No plate shows the 车牌号 placeholder, the same text inData uses.
                            tv_license_plate_number.setText("车牌号");
                        }
                        setPlateColor(admissionBean.plateColor + "");
                        if (!TextUtils.isEmpty(admissionBean.realName)) {
                            tv_name.setText(admissionBean.realName);
                        } else {
                            tv_name.setText("");
                        }
                        if (!TextUtils.isEmpty(admissionBean.enterTime)) {
                            tv_in_time.setText(admissionBean.enterTime);
                        } else {
                            tv_in_time.setText("");
                        }

                        if (!TextUtils.isEmpty(admissionBean.ruleName)) {
                            tv_billing_group_name.setText(admissionBean.ruleName);
                        } else {
                            tv_billing_group_name.setText("");
                        }

                        if (!TextUtils.isEmpty(admissionBean.sign)) {
                            rlt_reason.setVisibility(View.VISIBLE);
                            tv_reason.setText(admissionBean.sign);
                        } else {
                            rlt_reason.setVisibility(View.GONE);
                        }
                        // An entry event always switches to the entrance layout, even when an exit
                        // passageway is selected.
                        include_in.setVisibility(View.VISIBLE);
                        include_out.setVisibility(View.GONE);
                        rlt_car.setVisibility(View.GONE);
                        tv_license_plate_number.setVisibility(View.VISIBLE);
                    }
                    return;
                case 203:  //支付
                    // A payment result opens the pay dialog and clears the exit panel, which also
                    // drops appearanceBean and resets the fee.
                    AppearanceBean payBean = new Gson().fromJson(jsonObject.getString("data"), AppearanceBean.class);
                    if (payBean != null) {
                        PopupWindowAndAlertDialogUtil.setShowDialogPay(this, payBean);
                        outData();
                    }
                    return;
                case 204:  //支付失败
                    ToastUtil.setToast(this, "支付失败");
                    return;
                case 205:  //取消支付
                    ToastUtil.setToast(this, "取消支付");
                    return;
                case 206:  //支付超时
                    ToastUtil.setToast(this, "支付超时");
                    return;
                case 202:  //出场
                // Code 210 is handled exactly like 202.
                case 210:
                    SharedPreferencesUtil.getInstance().setAppearance(result);
                    appearanceBean = new Gson().fromJson(jsonObject.getString("data"), AppearanceBean.class);
                    if (appearanceBean != null) {
                        // In picture mode the exit image loads with the extra value 6, or an empty
                        // URL when the path is empty.
                        if (!flag) {
                            if (!TextUtils.isEmpty(appearanceBean.imagePath)) {
                                GlideUtil.setImageViewWH(MobileSentryBoxActivity.this, appearanceBean.imagePath, img_car_out, 6);
                            } else {
                                if (!isFinishing()) {
                                    GlideUtil.setImageView(MobileSentryBoxActivity.this, "", img_car_out);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(appearanceBean.plateNo)) {
                            et_license_plate_number.setText(appearanceBean.plateNo);
                        } else {
                            et_license_plate_number.setText("");
                        }
                        setPlateColor(appearanceBean.plateColor + "");
                        if (!TextUtils.isEmpty(appearanceBean.realName)) {
                            tv_name2.setText(appearanceBean.realName + "");
                        } else {
                            tv_name2.setText("");
                        }

                        if (!TextUtils.isEmpty(appearanceBean.ruleName)) {
                            tv_billing_group_name2.setText(appearanceBean.ruleName);
                        } else {
                            tv_billing_group_name2.setText("");
                        }

                        if (!TextUtils.isEmpty(appearanceBean.enterTime)) {
                            tv_out_in_time.setText(appearanceBean.enterTime);
                        } else {
                            tv_out_in_time.setText("");
                        }

                        if (!TextUtils.isEmpty(appearanceBean.outTime)) {
                            tv_time.setText(appearanceBean.outTime);
                        } else {
                            tv_time.setText("");
                        }

                        if (!TextUtils.isEmpty(appearanceBean.expireDate)) {
                            tv_validity_time.setText(appearanceBean.expireDate);
                        } else {
                            tv_validity_time.setText("");
                        }

                        if (!TextUtils.isEmpty(appearanceBean.remarks)) {
                            et_remarks.setText(appearanceBean.remarks);
                        } else {
                            et_remarks.setText("");
                        }
                        // Amounts of zero or less are shown as "0.0". Positive amounts are
                        // formatted by Util.fenToYuan before they are shown, printed or passed
                        // on to payment.
                        if (appearanceBean.chargedAmount > 0) {
                            chargedAmount = "" + Util.fenToYuan(appearanceBean.chargedAmount);
                        } else {
                            chargedAmount = "0.0";
                        }
                        TextUtil.setTextCoupon(tv_charge_amount, "¥", chargedAmount + "");
                        if (!TextUtils.isEmpty(appearanceBean.sign)) {
                            rlt_reason2.setVisibility(View.VISIBLE);
                            tv_reason2.setText(appearanceBean.sign);
                        } else {
                            rlt_reason2.setVisibility(View.GONE);
                        }
                        // An exit event always switches to the exit layout, even when an entrance
                        // passageway is selected.
                        include_in.setVisibility(View.GONE);
                        include_out.setVisibility(View.VISIBLE);
                        rlt_car.setVisibility(View.VISIBLE);
                        tv_license_plate_number.setVisibility(View.GONE);
                    }
                    return;
            }
        } catch (Exception e) {
            LogUtil.logD("+++++++++++++1", e.getMessage());
        }
    }

    /**
     * Resets the entrance panel to its empty state and drops admissionBean; pageView calls it when
     * an exit camera is chosen. Nothing happens while the activity is finishing.
     */
    private void inData() {
        if (isFinishing()) {
            return;
        }
        admissionBean = null;
        GlideUtil.setImageView(MobileSentryBoxActivity.this, "", img_car_in);
        tv_license_plate_number.setText("车牌号");
        setPlateColor("1");
        tv_name.setText("");
        tv_in_time.setText("");
        tv_billing_group_name.setText("");
        tv_reason.setText("");
    }

    /**
     * Resets the exit panel and fee. appearanceBean becomes null, the plate field gets the 车牌号
     * placeholder, the billing group shows 计费组名 and chargedAmount returns to 0.0, so the payment
     * buttons then report that no vehicle is present.
     */
    private void outData() {
        if (isFinishing()) {
            return;
        }
        appearanceBean = null;
        GlideUtil.setImageView(MobileSentryBoxActivity.this, "", img_car_out);
        et_license_plate_number.setText("车牌号");
        setPlateColor("1");
        tv_name2.setText("");
        tv_billing_group_name2.setText("计费组名");
        tv_out_in_time.setText("");
        tv_time.setText("");
        tv_validity_time.setText("");
        et_remarks.setText("");
        chargedAmount = "0.0";
        TextUtil.setTextCoupon(tv_charge_amount, "¥", chargedAmount + "");
        tv_reason2.setText("");
    }

    /**
     * Styles tv_license_plate_number for a plate colour code, following setCoupon's mapping: 1
     * blue, 2 yellow, 3 white, 4 black, 5 green. Codes 1 and 4 get white text; 2, 3 and 5 get
     * color_333. Any other string keeps the code-1 style set before the switch. It always styles
     * this view, including when called for exit data.
     */
    private void setPlateColor(String plateColor) {
        int mColor = Color.argb(255, 6, 50, 215);
        int mfontColor = getResources().getColor(R.color.white);
        switch (plateColor) {
            case "1":
                mColor = Color.argb(255, 6, 50, 215);
                mfontColor = getResources().getColor(R.color.white);
                break;
            case "2":
                mColor = Color.argb(255, 254, 213, 48);
                mfontColor = getResources().getColor(R.color.color_333);
                break;
            case "3":
                mColor = Color.argb(255, 255, 255, 255);
                mfontColor = getResources().getColor(R.color.color_333);
                break;
            case "4":
                mColor = Color.argb(255, 0, 0, 0);
                mfontColor = getResources().getColor(R.color.white);
                break;
            case "5":
                mColor = Color.argb(255, 15, 220, 25);
                mfontColor = getResources().getColor(R.color.color_333);
                break;
        }
        GradientDrawable shape = Util.setShapeColor(mColor);
        tv_license_plate_number.setBackground(shape);
        tv_license_plate_number.setTextColor(mfontColor);
    }

    public void setConnectClient(ConnectClient connectClient) {
        this.connectClient = connectClient;
    }

    /**
     * Handles two kinds of result. Request 101 returning result 102 passes its path extra to
     * recIDCard and stops. A scanner result, meaning REQUEST_CODE_SCAN with RESULT_OK and non-null
     * data, either opens a link or pays by QR code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 102) {
            String path = data.getStringExtra("path");
            Log.d("+++++++++", "path=" + path);
            mobileSentryBoxUtils.recIDCard(path);
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtil.logD("++++++++++++++++", content + "");
                if (content.startsWith("https://") || content.startsWith("http://")) {
                    Util.setIntent(this, WebViewActivity.class, content);
                } else {
                    if (appearanceBean == null) {
                        ToastUtil.setToast(this, "暂无出场车辆");
                        return;
                    }
                    // Spaces are removed from the code, which is stored on appearanceBean and sent
                    // as data in a barCodeScanningGun message carrying the Android id as
                    // terminalId. It is published on cardPay with second argument 0.
                    appearanceBean.qrCode = Util.removeSpace(content);
                    Map map = new HashMap();
                    map.put("msgType", "barCodeScanningGun");
                    map.put("terminalId", Util.getAndroidId(this));
                    map.put("data", appearanceBean);
                    String json = new Gson().toJson(map);
                    LogUtil.logD("++++++++++++++", "移动岗亭:" + json);
                    if (mqttUtil != null) {
                        mqttUtil.publish("cardPay", 0, json);
                    }
                }
            }
        }
    }

    /**
     * Downloads an image off the main thread and shows it in the given ImageView through GlideUtil
     * with value 6. Only a 200 response is decoded; any other status, an exception or undecodable
     * bytes yield null and leave the view unchanged, as does a finishing activity.
     */
    class MyTask extends AsyncTask<String, Integer, Bitmap> {
        private String pathUrl;
        private ImageView img_car;

        public MyTask(String pathUrl, ImageView img_car) {
            this.pathUrl = pathUrl;
            this.img_car = img_car;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            URL url = null;
            try {
                url = new URL(pathUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // 建立一个远程连接句柄，此时尚未真正连接
                conn.setReadTimeout(5000); // 设置超时时间为5秒
                conn.connect(); // 发出连接
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole body is gathered in memory in 8 KB chunks first, because
                    // BitmapFactory.decodeByteArray needs the complete byte array.
                    byte[] buffer = new byte[8192];
                    int len = 0;
                    try {
                        while ((len = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                        byte[] data = out.toByteArray();
                        Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        return mBitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            out.close();
                            inputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        conn.disconnect();
                    }
                } else {
                    conn.disconnect();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap mBitmap) {
            super.onPostExecute(mBitmap);
            if (mBitmap != null && !isFinishing()) {
                GlideUtil.setImageViewWH(MobileSentryBoxActivity.this, mBitmap, img_car, 6);
            }
        }
    }

    /**
     * Stops the Netty client, then removes every pending handler message, which ends snapshot
     * polling. With handler set to null, getTakePhoto's callback and pageView skip their handler
     * steps. MQTT is destroyed last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorState = false;
        stopNettyClient();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mqttUtil != null) {
            mqttUtil.onDestroy();
        }
    }
}
