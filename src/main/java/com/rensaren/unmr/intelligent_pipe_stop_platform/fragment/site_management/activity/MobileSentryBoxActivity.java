/*
 * Runs a mobile guard-booth screen where an operator picks a parking lot, sentry box and channel,
 * then watches and handles vehicles at that channel. The picker chain runs through DataUtils and
 * writes the chosen ids into the shared mapJson map, which every later request reads. The chosen
 * channel's SelectBean sets the mode: deviceType "1" shows the entry panel and "2" shows the exit
 * panel. Camera snapshots are polled through handler message 2 in picture mode, or shown as video
 * in WebViews when flag is true. Pushed JSON arrives through the handler, is parsed by getData
 * into admissionBean or appearanceBean, and those records feed the gate, cash and network-payment
 * actions.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.tablayout_viewpager.QueryPagerAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.GetFeeBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SearchListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.TakePhotoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.BuildConfig;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DataUtils;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.GlideUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.MQTTUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.WebViewUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.netty.HeartBeatListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.netty.NettyClient;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.netty.bean.AdmissionBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.netty.bean.AppearanceBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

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
    private TitleBarView title_bar;

    private RelativeLayout llt_car, rlt_alert_dialog, rlt_reason, rlt_reason2, rlt_default, rlt_car;
    private View include_in, include_out;
    private TextView tv_license_plate_number, tv_in_time, tv_reason,
            tv_time, tv_validity_time, tv_charge_amount, tv_out_in_time, tv_search;

    private TextView tv_network_payment, tv_cash_payment, tv_remote_gate_closing, tv_close_gate,
            tv_name, tv_name2, tv_billing_group_name, tv_billing_group_name2,
            tv_open_gate, tv_open_gate2, tv_vehicle_type, tv_reason2, tv_manual_admission;
    private TextView tv_select_parking_lot, tv_select_sentry_box, tv_select_passageway;
    private EditText et_license_plate_number, et_remarks;

    /**
     * Preferences singleton, set in initData; the gate, close and cash actions read the operator
     * name from it, so they rely on initData having run.
     */
    private SharedPreferencesUtil instance;
    private DataUtils dataUtils;
    /**
     * Latest entry record parsed from a code 201 push; inData sets it back to null. The open-gate
     * action reads its enter time, image, plate colour and name.
     */
    private AdmissionBean admissionBean;
    /**
     * Latest exit record parsed from a code 202 or 210 push; outData sets it back to null. Network
     * payment and the billing-group picker do nothing useful without it, and cash payment sends
     * it.
     */
    private AppearanceBean appearanceBean;
    /**
     * Holds msg.obj of the last handled message cast to String; for the empty polling message it
     * becomes null.
     */
    private String result = "";
    private WebView web_view_car_in, web_view_car_out;
    private boolean errorState = false;

    /**
     * Shared selection state: DataUtils writes the chosen parking, sentry box and channel ids
     * under the keys passed to it, and the billing-group picker adds feeGroupId. Readers turn
     * values into text with + "", so an absent key is sent as the text "null".
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Payload map for the CONNECT message; it is a field, so keys put in by sendNettyData stay
     * between calls and are overwritten each time.
     */
    private Map<String, Object> stringMap = new HashMap<>();

    private List<TextView> textViews = new ArrayList<>();
    private List<TabLayout.Tab> tabs = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager view_pager;
    private QueryPagerAdapter adapter;
    private List<SearchListBean> searchListBeans;
    private Map<String, String> map = new HashMap<>();
    /**
     * Fee text shown in tv_charge_amount and passed to CollectionActivity; every reset path writes
     * "0.0".
     */
    private String chargedAmount = "0.0";

    /**
     * Display mode: false means picture mode with snapshot polling, true means video mode through
     * the WebViews. The picture/video button toggles it.
     */
    private boolean flag = false;
    private LinearLayout llt_billing_group_name2;
    private ImageView img_car_in, img_car_out, img_picture_and_video;

    private NettyClient client;
    private MQTTUtil mqttUtil;
    private SelectBean selectBean;
    /**
     * Snapshot polling counter for handler message 2; it counts from 0 up to 15 and goes back to 0
     * when polling stops or a snapshot arrives.
     */
    private int i = 0;
    private ConnectClient connectClient;

    /**
     * Finds every view and routes all clickable views to onClick. initData and the picker chain
     * use these views, so this binding has to happen before them.
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        llt_car = findViewById(R.id.llt_car);
        include_in = findViewById(R.id.include_in);
        tv_license_plate_number = findViewById(R.id.tv_license_plate_number);
        tv_manual_admission = findViewById(R.id.tv_manual_admission);
        rlt_reason = findViewById(R.id.rlt_reason);
        tv_reason = findViewById(R.id.tv_reason);
        include_out = findViewById(R.id.include_out);
        rlt_car = findViewById(R.id.rlt_car);
        rlt_reason2 = findViewById(R.id.rlt_reason2);
        tv_reason2 = findViewById(R.id.tv_reason2);
        tv_select_parking_lot = findViewById(R.id.tv_select_parking_lot);
        tv_select_sentry_box = findViewById(R.id.tv_select_sentry_box);
        tv_select_passageway = findViewById(R.id.tv_select_channel);
        img_car_in = findViewById(R.id.img_car_in);
        img_car_out = findViewById(R.id.img_car_out);
        et_license_plate_number = findViewById(R.id.et_license_plate_number);
        // Shows the plate field in capitals; the search and network-payment actions also uppercase
        // the text, so the text sent matches what the operator sees.
        et_license_plate_number.setTransformationMethod(new AllCapTransformationMethod(true));
        // Clears the placeholder text that outData writes into the plate field when the field gets
        // focus, so typing does not get appended to the placeholder.
        et_license_plate_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if ("车牌号".equals(et_license_plate_number.getText().toString())) {
                        et_license_plate_number.setText("");
                    }
                }
            }
        });
        tv_search = findViewById(R.id.tv_search);
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);
        tv_out_in_time = findViewById(R.id.tv_out_in_time);
        tv_time = findViewById(R.id.tv_time);
        tv_validity_time = findViewById(R.id.tv_validity_time);
        tv_charge_amount = findViewById(R.id.tv_charge_amount);
        tv_network_payment = findViewById(R.id.tv_network_payment);
        tv_cash_payment = findViewById(R.id.tv_cash_payment);
        tv_close_gate = findViewById(R.id.tv_close_gate);
        tv_remote_gate_closing = findViewById(R.id.tv_remote_gate_closing);
        tv_name = findViewById(R.id.tv_name);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_in_time = findViewById(R.id.tv_in_time);
        tv_billing_group_name = findViewById(R.id.tv_billing_group_name);
        tv_open_gate = findViewById(R.id.tv_open_gate);
        tv_open_gate2 = findViewById(R.id.tv_open_gate2);
        llt_billing_group_name2 = findViewById(R.id.llt_billing_group_name2);
        tv_billing_group_name2 = findViewById(R.id.tv_billing_group_name2);
        et_remarks = findViewById(R.id.et_remarks);
        // Limits remarks to 100 characters through the shared helper.
        Util.setMaxLength(MobileSentryBoxActivity.this, et_remarks, null, 100);
        web_view_car_in = findViewById(R.id.web_view_car_in);
        web_view_car_out = findViewById(R.id.web_view_car_out);
        rlt_alert_dialog = findViewById(R.id.rlt_alert_dialog);
        img_picture_and_video = findViewById(R.id.img_picture_and_video);
        rlt_default = findViewById(R.id.rlt_default);

        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setTitleText("移动岗亭");
        // The title bar's left button reaches onClick as R.id.img_left, which closes the screen.
        title_bar.setLeftOnClick(this);

        tv_search.setOnClickListener(this);
        tv_select_parking_lot.setOnClickListener(this);
        tv_select_sentry_box.setOnClickListener(this);
        tv_select_passageway.setOnClickListener(this);
        tv_network_payment.setOnClickListener(this);
        tv_cash_payment.setOnClickListener(this);
        tv_remote_gate_closing.setOnClickListener(this);
        tv_close_gate.setOnClickListener(this);
        tv_open_gate.setOnClickListener(this);
        tv_open_gate2.setOnClickListener(this);
        llt_billing_group_name2.setOnClickListener(this);
        rlt_alert_dialog.setOnClickListener(this);
        tv_manual_admission.setOnClickListener(this);
        img_picture_and_video.setOnClickListener(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_mobile_sentry_box;
    }

    @Override
    protected void initData() {
        //设置输入框字符长度
        Util.setMaxLength(MobileSentryBoxActivity.this, et_license_plate_number, null, 9);
        TextUtil.setTextCoupon(tv_charge_amount, "¥", "0.0");

        instance = SharedPreferencesUtil.getInstance();
        dataUtils = new DataUtils(MobileSentryBoxActivity.this);

        // Must follow the DataUtils construction on the previous line, because the chain calls
        // methods on dataUtils right away.
        dataUtil();

        setPlateColor("1");

        tabLayout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);

        mqttUtil = new MQTTUtil(MobileSentryBoxActivity.this,handler);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)//在主线程接收
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(MobileSentryBoxActivity.this, networkEvent, title_bar);

        //网络恢复后重新加载数据
        if (networkEvent.getNetworkEvent() == 1) {
            dataUtil();
        }
    }

    /**
     * Builds the picker cascade: each callback is registered before the query that fires it. When
     * the lots load, billing groups are requested and the sentry-box query runs. When the boxes
     * load, the channel query runs, and a loaded channel goes through pageView and hides the
     * default placeholder view.
     */
    private void dataUtil() {
        dataUtils.setReason();//查询所有的事由

        //查询所有的车场
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                Map<String, String> map2 = new HashMap<>();
                // Uses the projectId and parkingId that parkingLot has just put into mapJson; + ""
                // turns a missing id into "null".
                map2.put("projectId", mapJson.get("projectId") + "");
                map2.put("parkingId", mapJson.get("parkingId") + "");

                //查询所有的计费组名
                dataUtils.billingGroupName(mapJson, map2, null);

                dataUtils.setSentryBox(new DataUtils.SentryBox() {
                    @Override
                    public void onSentryBox() {
                        dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                            @Override
                            public void onSelectPassageway(SelectBean selectBean) {
                                pageView(selectBean);
                                rlt_default.setVisibility(View.GONE);
                            }
                        });
                        //查询所有的通道
                        dataUtils.selectPassageway(mapJson, tv_select_passageway);
                    }
                }); //查询所有的岗亭
                dataUtils.sentryBox(mapJson, tv_select_sentry_box);
            }
        });
        //查询所有的车场
        dataUtils.parkingLot(mapJson, tv_select_parking_lot);
    }

    /**
     * Requests one camera snapshot for the channel's deviceId. Type "1" loads it into the entry
     * image and type "2" into the exit image through the sized loader. Any non-empty URL resets
     * the counter and removes pending message 2, which ends polling early. A failure is ignored,
     * so polling keeps going until the counter limit.
     */
    private void getTakePhoto(SelectBean selectBean) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("deviceId", selectBean.id + "");
        PathUrl.setTakePhoto(stringMap, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object o) {
                TakePhotoBean takePhotoBean = (TakePhotoBean) o;
                if (takePhotoBean != null && !TextUtils.isEmpty(takePhotoBean.imgUrl)) {
                    switch (selectBean.deviceType) {
                        case "1":
                            GlideUtil.setImageView(MobileSentryBoxActivity.this, takePhotoBean.imgUrl, img_car_in);
                            break;
                        case "2":
                            GlideUtil.setImageViewWH(MobileSentryBoxActivity.this,
                                    takePhotoBean.imgUrl, img_car_out, 6);
                            break;
                    }

                    //如果界面和定时器都存在,就取消定时器
                    if (handler != null && !TextUtils.isEmpty(takePhotoBean.imgUrl)) {
                        i = 0;
                        handler.removeMessages(2);
                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
            }
        });
    }

    /**
     * Applies a channel selection and ignores a null bean or an empty deviceType. The field keeps
     * the bean for the toggle and polling. An entry channel clears the exit panel via outData, and
     * an exit channel clears the entry panel via inData. The MQTT subscription is then refreshed
     * from mapJson. In picture mode a snapshot poll starts; in video mode only the matching
     * WebView gets the device serial.
     */
    private void pageView(SelectBean selectBean) {
        //保存当前选中的通道
        if (selectBean != null && !TextUtils.isEmpty(selectBean.deviceType)) {
            this.selectBean = selectBean;

            rlt_default.setVisibility(View.GONE);

            switch (selectBean.deviceType) {
                case "1":
                    include_out.setVisibility(View.GONE);
                    include_in.setVisibility(View.VISIBLE);
                    tv_license_plate_number.setVisibility(View.VISIBLE);
                    rlt_car.setVisibility(View.GONE);
                    outData();

                    // Video needs both video mode and a serial number. Otherwise both WebViews are
                    // hidden and the entry view is passed to WebViewUtil without a serial.
                    if (flag && !TextUtils.isEmpty(selectBean.equipmentSerialNumber)) {
                        web_view_car_in.setVisibility(View.VISIBLE);
                        web_view_car_out.setVisibility(View.GONE);
                        // The view that is not in use is passed to WebViewUtil without a serial,
                        // while the visible one gets the channel's equipment serial number.
                        new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_out);
                        new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_in, selectBean.equipmentSerialNumber);
                    } else {
                        new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_in);
                        web_view_car_in.setVisibility(View.GONE);
                        web_view_car_out.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    include_in.setVisibility(View.GONE);
                    include_out.setVisibility(View.VISIBLE);
                    tv_license_plate_number.setVisibility(View.GONE);
                    rlt_car.setVisibility(View.VISIBLE);
                    inData();

                    if (flag && !TextUtils.isEmpty(selectBean.equipmentSerialNumber)) {
                        web_view_car_in.setVisibility(View.GONE);
                        web_view_car_out.setVisibility(View.VISIBLE);
                        new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_in);
                        new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_out, selectBean.equipmentSerialNumber);
                    } else {
                        new WebViewUtil(MobileSentryBoxActivity.this, web_view_car_out);
                        web_view_car_in.setVisibility(View.GONE);
                        web_view_car_out.setVisibility(View.GONE);
                    }
                    break;
            }

            // Subscribes again with the ids now in mapJson, so pushes follow the newly chosen
            // channel.
            if (mqttUtil != null) {
                mqttUtil.setSubscribe(mapJson);
            }

            //定时获取图片
            if (!flag) {
                getTakePhoto(selectBean);
                if (handler != null) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_picture_and_video:
                // Switches between picture and video mode and runs pageView again with the stored
                // channel. Before any channel is chosen selectBean is null, so only the icon and
                // flag change.
                if (flag) {
                    //切换图片
                    img_picture_and_video.setImageResource(R.mipmap.img_picture);
                    flag = false;
                    pageView(selectBean);
                } else {
                    //切换视频
                    img_picture_and_video.setImageResource(R.mipmap.img_video);
                    flag = true;
                    pageView(selectBean);
                }
                break;
            case R.id.rlt_alert_dialog:
                rlt_alert_dialog.setVisibility(View.GONE);
                break;
            // Shows the channel list and writes the chosen id to mapJson under "deviceId"; the
            // listener registered next sends the pick to pageView.
            case R.id.tv_select_channel:
                Util.hideIme(MobileSentryBoxActivity.this);
                dataUtils.setSelectText(dataUtils.passagewayBeans, "选择通道", tv_select_passageway, mapJson, "deviceId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        pageView(selectBean);
                    }
                });
                break;
            case R.id.tv_select_parking_lot:
                Util.hideIme(MobileSentryBoxActivity.this);

                // The listener is registered before the lot list is shown. On a pick it blanks the
                // box and channel labels, then loads sentry boxes and after them channels, so the
                // lower levels never keep choices from the previous lot.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        //先清空岗亭,通道
                        tv_select_sentry_box.setText("");
                        tv_select_passageway.setText("");
                        //再查询岗亭--->再查询通道
                        dataUtils.setSentryBox(new DataUtils.SentryBox() {
                            @Override
                            public void onSentryBox() {
                                //再查询通道
                                dataUtils.selectPassageway(mapJson, tv_select_passageway);

                                dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                                    @Override
                                    public void onSelectPassageway(SelectBean selectBean) {
                                        pageView(selectBean);
                                    }
                                });
                            }
                        });
                        dataUtils.sentryBox(mapJson, tv_select_sentry_box);
                    }
                });
                // Shows the parking-lot list and stores the picked id in mapJson under
                // "parkingId".
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "选择车场", tv_select_parking_lot, mapJson, "parkingId");
                break;
            case R.id.tv_select_sentry_box:
                Util.hideIme(MobileSentryBoxActivity.this);

                // Shows the sentry-box list and stores the picked id under "sentryBoxId". The
                // listener then blanks the channel label and queries that box's channels.
                dataUtils.setSelectText(dataUtils.sentryBoxBeans, "选择岗亭", tv_select_sentry_box, mapJson, "sentryBoxId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        //先清空通道
                        tv_select_passageway.setText("");
                        //再查询通道
                        dataUtils.selectPassageway(mapJson, tv_select_passageway);

                        dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                            @Override
                            public void onSelectPassageway(SelectBean selectBean) {
                                pageView(selectBean);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_search:
                Util.hideIme(MobileSentryBoxActivity.this);

                // Searches by the typed plate, uppercased to match the capitalised display, within
                // the current project, lot and sentry box.
                String search = et_license_plate_number.getText().toString().toUpperCase();

                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("projectId", mapJson.get("projectId") + "");
                stringMap.put("parkingId", mapJson.get("parkingId") + "");
                stringMap.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                stringMap.put("plateNo", search);

                PathUrl.setSearchList(stringMap, new PathUrl.DataCallBackList2<SearchListBean>() {
                    @Override
                    public void onSucessList(List<SearchListBean> list, int total) {
                        // A non-empty result list builds a fresh pager adapter on every search,
                        // links the tabs and shows the overlay with the results. An empty or null
                        // list only shows a "no results" toast.
                        if (list != null && list.size() > 0) {
                            searchListBeans = new ArrayList<>();
                            adapter = new QueryPagerAdapter(getSupportFragmentManager(),
                                    MobileSentryBoxActivity.this, list);

                            view_pager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(view_pager);
                            rlt_alert_dialog.setVisibility(View.VISIBLE);

                            if (adapter != null) {
                                adapter.setNewFragments();
                            }
                        } else {
                            ToastUtil.setErrorToast(MobileSentryBoxActivity.this, "暂无当前查询信息哦！");
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                        ToastUtil.setErrorToast(MobileSentryBoxActivity.this, errorCode);
                    }
                });
                break;
            case R.id.tv_open_gate:
                // Picks the dialog from an elapsed value: the current entry's enter time is used
                // when present, otherwise a fixed timestamp string. The chosen string goes to
                // Util.getTimeExpend and the result is compared with 5.
                long scanTime = 0;
                if (admissionBean != null && !TextUtils.isEmpty(admissionBean.enterTime)) {
                    scanTime = Util.getTimeExpend(admissionBean.enterTime);
                } else {
                    scanTime = Util.getTimeExpend("2020-03-25 15:00:00");
                }

                // Below 5 the manual-admission dialog opens, but only when billing groups and
                // reasons have both loaded; with either list empty the click does nothing. From 5
                // up, the free-open dialog opens instead.
                if (scanTime < 5) {
                    Map<String, String> openMap = new HashMap<>();
                    if (dataUtils.billingGroupNames.size() > 0) {
                        if (dataUtils.reasonBeans.size() > 0) {
                            // The listener is registered before the dialog opens, so the dialog's
                            // confirm reaches it. openMap is handed to the dialog too, and the
                            // listener adds the entry record's image, colour and name plus the ids
                            // before calling setEnterParking.
                            PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                                @Override
                                public void onClickListener() {
                                    if (admissionBean != null) {
                                        if (!TextUtils.isEmpty(admissionBean.imagePath)) {
                                            openMap.put("imagePath", admissionBean.imagePath + "");
                                        }
                                        openMap.put("plateColor", admissionBean.plateColor + "");
                                        if (!TextUtils.isEmpty(admissionBean.realName)) {
                                            openMap.put("memberName", admissionBean.realName + "");
                                        }
                                    }

                                    openMap.put("operator", instance.getOperatorName() + "");
                                    openMap.put("projectId", mapJson.get("projectId") + "");
                                    openMap.put("parkingId", mapJson.get("parkingId") + "");
                                    openMap.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                                    openMap.put("deviceId", mapJson.get("deviceId") + "");
                                    // plateNo is sent only when the label shows a real plate, not
                                    // empty text or the placeholder that inData and getData write.
                                    if (!TextUtils.isEmpty(tv_license_plate_number.getText().toString())
                                            && !"车牌号".equals(tv_license_plate_number.getText().toString())) {
                                        openMap.put("plateNo", tv_license_plate_number.getText().toString());
                                    }

                                    PathUrl.setEnterParking(openMap, new PathUrl.DataCallBack() {
                                        @Override
                                        public void onSucess(Object o) {
                                            String message = (String) o;
                                            ToastUtil.setToast(MobileSentryBoxActivity.this, message);
                                        }

                                        @Override
                                        public void onFail(String errorCode) {
                                            ToastUtil.setErrorToast(MobileSentryBoxActivity.this, errorCode);
                                        }
                                    });
                                }
                            });
                            PopupWindowAndAlertDialogUtil.showDialogAdmission(MobileSentryBoxActivity.this, tv_license_plate_number.getText().toString(), dataUtils.billingGroupNames,
                                    dataUtils.reasonBeans, openMap);
                        }
                    }
                } else {
                    // Free-open path: the dialog gets the reason list and openMap, and its confirm
                    // adds operator and ids before the open-gate request.
                    Map<String, String> openMap = new HashMap<>();
                    PopupWindowAndAlertDialogUtil.setOnClickListener2(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                        @Override
                        public void onClickListener() {
                            openMap.put("operator", instance.getOperatorName() + "");
                            openMap.put("projectId", mapJson.get("projectId") + "");
                            openMap.put("parkingId", mapJson.get("parkingId") + "");
                            openMap.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                            openMap.put("deviceId", mapJson.get("deviceId") + "");
                            PathUrl.setOpenGate(openMap, new PathUrl.DataCallBack() {
                                @Override
                                public void onSucess(Object o) {
                                    //提示开门成功
                                    String message = (String) o;
                                    ToastUtil.setToast(MobileSentryBoxActivity.this, message);
                                }

                                @Override
                                public void onFail(String errorCode) {
                                    ToastUtil.setErrorToast(MobileSentryBoxActivity.this, errorCode);
                                }
                            });
                        }
                    });
                    PopupWindowAndAlertDialogUtil.showDialogFree(MobileSentryBoxActivity.this, dataUtils.reasonBeans, openMap);
                }
                break;
            case R.id.tv_open_gate2:
                // This button always uses the free-open dialog, with no elapsed-time check.
                Map<String, String> openMap = new HashMap<>();
                PopupWindowAndAlertDialogUtil.setOnClickListener2(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        openMap.put("operator", instance.getOperatorName() + "");
                        openMap.put("projectId", mapJson.get("projectId") + "");
                        openMap.put("parkingId", mapJson.get("parkingId") + "");
                        openMap.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                        openMap.put("deviceId", mapJson.get("deviceId") + "");
                        PathUrl.setOpenGate(openMap, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object o) {
                                //提示开门成功
                                String message = (String) o;
                                ToastUtil.setToast(MobileSentryBoxActivity.this, message);
                            }

                            @Override
                            public void onFail(String errorCode) {
                                ToastUtil.setErrorToast(MobileSentryBoxActivity.this, errorCode);
                            }
                        });
                    }
                });
                PopupWindowAndAlertDialogUtil.showDialogFree(MobileSentryBoxActivity.this, dataUtils.reasonBeans, openMap);
                break;
            case R.id.tv_cash_payment:
                // With a stored exit record, that same object is reused and changed in place: the
                // operator and four ids from mapJson go into it. The Integer casts need DataUtils
                // to have stored these ids as Integer. Otherwise a new empty bean is sent. Success
                // shows nothing, and a failure with no error text falls back to a "no vehicle"
                // toast.
                AppearanceBean appearanceBean = new AppearanceBean();
                if (instance != null) {
                    if (this.appearanceBean != null) {
                        appearanceBean = this.appearanceBean;
                        appearanceBean.operator = instance.getOperatorName() + "";
                        appearanceBean.operator = instance.getOperatorName() + "";
                        appearanceBean.parkingId = (Integer) mapJson.get("parkingId");
                        appearanceBean.deviceId = (Integer) mapJson.get("deviceId");
                        appearanceBean.sentryBoxId = (Integer) mapJson.get("sentryBoxId");
                        appearanceBean.projectId = (Integer) mapJson.get("projectId");
                    }
                }

                Gson gson = new Gson();
                String json = gson.toJson(appearanceBean);
                LogUtil.logD("+++++++++++++现金=", json);

                PathUrl.setCashPay(json, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object o) {
                    }

                    @Override
                    public void onFail(String errorCode) {
                        if (!TextUtils.isEmpty(errorCode)) {
                            ToastUtil.setErrorToast(MobileSentryBoxActivity.this, errorCode);
                        } else {
                            ToastUtil.setErrorToast(MobileSentryBoxActivity.this, "暂无车辆信息");
                        }
                    }
                });
                break;
            case R.id.tv_close_gate:
            case R.id.tv_remote_gate_closing:
                // Both close buttons send the same close-gate request with the operator and the
                // four selection ids.
                Map<String, String> map = new HashMap<>();
                map.put("operator", instance.getOperatorName() + "");
                map.put("projectId", mapJson.get("projectId") + "");
                map.put("parkingId", mapJson.get("parkingId") + "");
                map.put("sentryBoxId", mapJson.get("sentryBoxId") + "");
                map.put("deviceId", mapJson.get("deviceId") + "");

                PathUrl.setClosingGate(map, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        String message = (String) o;
                        ToastUtil.setToast(MobileSentryBoxActivity.this, message);
                    }

                    @Override
                    public void onFail(String errorCode) {
                        ToastUtil.setErrorToast(MobileSentryBoxActivity.this, errorCode);
                    }
                });
                break;
            case R.id.tv_network_payment:
                // Network payment needs a pushed exit record. It opens CollectionActivity with the
                // lot, box and channel label texts, the uppercased plate, the fee string and
                // mapJson. mapJson is created as a HashMap, so the Serializable cast holds.
                if (this.appearanceBean != null) {
                    Bundle bundle = new Bundle();
                    String search2 = et_license_plate_number.getText().toString().toUpperCase();
                    bundle.putString("parkingName", tv_select_parking_lot.getText().toString());
                    bundle.putString("sentryBoxName", tv_select_sentry_box.getText().toString());
                    bundle.putString("deviceName", tv_select_passageway.getText().toString());
                    bundle.putString("plate", search2);
                    //金额
                    bundle.putString("chargedAmount", chargedAmount);
                    bundle.putSerializable("mapJson", (Serializable) mapJson);

                    Util.setIntent(MobileSentryBoxActivity.this, CollectionActivity.class, bundle);
                } else {
                    ToastUtil.setToast(MobileSentryBoxActivity.this, "没收到车辆信息！");
                }
                break;
            case R.id.llt_billing_group_name2:
                // The billing-group popup opens only when there is an exit record and the groups
                // have loaded. A pick updates the label and puts the group id into mapJson as
                // feeGroupId, where later requests that serialize mapJson can see it.
                if (this.appearanceBean != null) {
                    if (dataUtils.billingGroupNames.size() > 0) {
                        PopupWindowAndAlertDialogUtil.setPopupWindowListView(MobileSentryBoxActivity.this, llt_billing_group_name2, dataUtils.billingGroupNames);
                        PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                            @Override
                            public void onSelectClickListener(SelectBean selectBean, int i) {
                                tv_billing_group_name2.setText(selectBean.name + "");
                                mapJson.put("feeGroupId", selectBean.id);
                            }
                        });
                    }
                } else {
                    ToastUtil.setToast(MobileSentryBoxActivity.this, "暂无出场车辆");
                }
                break;
        }
    }

    /**
     * Fills the exit panel from a search result and its fee, then closes the search overlay.
     * getFeeBean is read without a null check, so it must not be null whenever searchListBean is
     * set. appearanceBean is left alone, so network payment still needs a pushed exit record.
     */
    public void setData(SearchListBean searchListBean, String remarks,
                        GetFeeBean getFeeBean) {
        //有数据就显示在出场界面
        if (searchListBean != null) {
            // The search's entry photo replaces the exit image only in picture mode and while the
            // screen is not finishing.
            if (!flag) {
                if (searchListBean.enterImagePath != null && !isFinishing()) {
                    GlideUtil.setImageView2(MobileSentryBoxActivity.this, searchListBean.enterImagePath, img_car_out);
                }
            }
            if (searchListBean.plateNo != null) {
                et_license_plate_number.setText(searchListBean.plateNo);
            } else {
                et_license_plate_number.setText("");
            }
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
            et_remarks.setText(remarks + "");

            // Any non-zero amount, negatives included, is formatted by Util.setBigDecimal. Zero
            // gives "0.0", the same text outData writes.
            if (getFeeBean.amount != 0) {
                chargedAmount = Util.setBigDecimal(getFeeBean.amount) + "";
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
            include_in.setVisibility(View.GONE);
            include_out.setVisibility(View.VISIBLE);
            rlt_alert_dialog.setVisibility(View.GONE);
            rlt_car.setVisibility(View.VISIBLE);
            tv_license_plate_number.setVisibility(View.GONE);
        }
    }

    /*连接服务器*/
    private void testNettyClient() {
        client = new NettyClient(BuildConfig.ipAddress,
                Integer.parseInt(BuildConfig.portNumber));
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
     * Stops the client and sets the field to null, so sendNettyData has no client to write to
     * afterwards.
     */
    private void stopNettyClient() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    /**
     * 发送
     */
    private void sendNettyData() {
        stringMap.put("type", "CONNECT");
        stringMap.put("terminalId", mapJson.get("projectId") + "-" + mapJson.get("parkingId") + "-" + mapJson.get("sentryBoxId") + "-" + mapJson.get("deviceId"));

        Gson gson = new Gson();
        String json = gson.toJson(stringMap);

        LogUtil.logD("++++++++++++++", json);
        if (isNetwork) {
            if (client != null) {
                client.sentData2(json);
            }
        } else {
            ToastUtil.setToast(MobileSentryBoxActivity.this, getString(R.string.connect));
        }
    }

    /**
     * Main-thread handler shared by MQTTUtil, the socket client and the snapshot poll. What 1
     * carries a JSON string for getData, 2 drives polling, 203 sends the CONNECT payload, and 200,
     * 204, 205 and 206 are only logged.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.logD("+++++++++++++1", result);
                    getData(result);
                    break;
                case 2:
                    // Counts polling rounds: rounds 1 to 15 each fetch and reschedule, and the
                    // sixteenth message resets the counter and stops.
                    if (i < 15) {
                        i++;
                        getTakePhoto(selectBean);
                        //定时获取图片
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        i = 0;
                        handler.removeMessages(2);
                    }
                    break;
                case 200:
                    LogUtil.logD("+++++++++++++2", result);
                    break;
                case 203:
                    errorState = true;
                    LogUtil.logD("+++++++++++++3", result);
                    sendNettyData();//发送连接信息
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
     * Parses a pushed JSON message and branches on its integer "code". 201 stores the raw text and
     * fills the entry panel from "data". 202 and 210 do the same for the exit panel. 203 opens the
     * payment dialog, and 204 to 206 show toasts. Any parse error, such as a missing code or data
     * field, is caught and logged, and the screen stays as it was.
     */
    private void getData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            switch (code) {
                case 201:
                    SharedPreferencesUtil.getInstance().setAdmission(result);

                    Gson gson = new Gson();
                    admissionBean = gson.fromJson(jsonObject.getString("data"), AdmissionBean.class);
                    if (admissionBean != null) {
                        // In video mode the WebView shows the channel, so the pushed entry image
                        // is not loaded; an absent image path clears the view unless the screen is
                        // finishing.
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
                            // Writes the placeholder back when no plate arrives; the open-gate
                            // action checks for this text before sending plateNo.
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

                        // A pushed entry always switches the screen to the entry panel, whatever
                        // channel type is selected.
                        include_in.setVisibility(View.VISIBLE);
                        include_out.setVisibility(View.GONE);
                        rlt_car.setVisibility(View.GONE);
                        tv_license_plate_number.setVisibility(View.VISIBLE);
                    }
                    break;
                case 202:
                case 210:
                    SharedPreferencesUtil.getInstance().setAppearance(result);

                    Gson gson2 = new Gson();
                    appearanceBean = gson2.fromJson(jsonObject.getString("data"), AppearanceBean.class);
                    if (appearanceBean != null) {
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
                            tv_name2.setText(appearanceBean.realName);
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

                        // Only positive amounts are formatted; zero or negative gives "0.0". For
                        // example, 0 shows ¥0.0.
                        if (appearanceBean.chargedAmount > 0) {
                            chargedAmount = Util.setBigDecimal(appearanceBean.chargedAmount) + "";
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

                        include_in.setVisibility(View.GONE);
                        include_out.setVisibility(View.VISIBLE);
                        rlt_car.setVisibility(View.VISIBLE);
                        tv_license_plate_number.setVisibility(View.GONE);
                    }
                    break;
                case 203:
                    //出场缴费
                    if (appearanceBean != null) {
                        PopupWindowAndAlertDialogUtil.setShowDialogPay(MobileSentryBoxActivity.this, appearanceBean);
                        outData();
                    }
                    break;
                case 204:
                    ToastUtil.setToast(MobileSentryBoxActivity.this, "支付失败");
                    break;
                case 205:
                    ToastUtil.setToast(MobileSentryBoxActivity.this, "取消支付");
                    break;
                case 206:
                    ToastUtil.setToast(MobileSentryBoxActivity.this, "支付超时");
                    break;
            }
        } catch (Exception e) {
            LogUtil.logD("+++++++++++++1", e.getMessage());
        }
    }

    /**
     * Clears the entry panel and forgets the entry record, restoring the plate placeholder and the
     * code "1" badge. While the screen is finishing it does nothing.
     */
    private void inData() {
        if (!isFinishing()) {
            admissionBean = null;
            GlideUtil.setImageView(MobileSentryBoxActivity.this, "", img_car_in);
            tv_license_plate_number.setText("车牌号");
            setPlateColor("1");

            tv_name.setText("");
            tv_in_time.setText("");
            tv_billing_group_name.setText("");
            tv_reason.setText("");
        }
    }

    /**
     * Clears the exit panel and its record, puts the placeholder texts back into the plate field
     * and billing-group label, and resets the fee to "0.0".
     */
    private void outData() {
        if (!isFinishing()) {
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
    }

    /**
     * Styles the plate label with a background and text colour chosen by code "1" to "5". Any
     * other code keeps the starting values, which match code "1". Only tv_license_plate_number is
     * styled, even when exit data calls this.
     */
    private void setPlateColor(String plateColor) {
        int plate = Color.argb(255, 6, 50, 215);
        int color = getResources().getColor(R.color.white);
        switch (plateColor) {
            case "1":
                plate = Color.argb(255, 6, 50, 215);
                color = getResources().getColor(R.color.white);
                break;
            case "2":
                plate = Color.argb(255, 254, 213, 48);
                color = getResources().getColor(R.color.color_333);
                break;
            case "3":
                plate = Color.argb(255, 255, 255, 255);
                color = getResources().getColor(R.color.color_333);
                break;
            case "4":
                plate = Color.argb(255, 0, 0, 0);
                color = getResources().getColor(R.color.white);
                break;
            case "5":
                plate = Color.argb(255, 15, 220, 25);
                color = getResources().getColor(R.color.color_333);
                break;
        }
        GradientDrawable shapeColor = Util.setShapeColor(plate);
        tv_license_plate_number.setBackground(shapeColor);
        tv_license_plate_number.setTextColor(color);
    }

    /**
     * Callback type that setConnectClient stores in the connectClient field.
     */
    public interface ConnectClient {
        void onConnectClient();
    }

    public void setConnectClient(ConnectClient connectClient) {
        this.connectClient = connectClient;
    }

    /**
     * Stops the socket client and removes every queued handler message, including pending snapshot
     * polls, before setting the handler to null. The null checks in getTakePhoto and pageView
     * depend on this. The MQTT helper is shut down too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorState = false;
        stopNettyClient();//断开连接
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mqttUtil != null) {
            mqttUtil.onDestroy();
        }
    }

    /**
     * Background image loader: it fetches pathUrl with a 5000 ms read timeout and decodes the body
     * into a Bitmap only on HTTP 200. Any other status or any exception gives null. onPostExecute
     * shows only a non-null bitmap, and only while the screen is not finishing.
     */
    class MyTask extends AsyncTask<String, Integer, Bitmap> {
        private String pathUrl;
        private ImageView img_car;

        public MyTask(String pathUrl, ImageView img_car) {
            this.pathUrl = pathUrl;
            this.img_car = img_car;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String pathUrl = this.pathUrl;
            ByteArrayOutputStream outputStream = null;
            try {
                URL url = new URL(pathUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(5000);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len = 0;
                    // Copies the response in 8192-byte chunks until read returns -1 at end of
                    // stream.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        outputStream.flush();
                    }

                    byte[] result = outputStream.toByteArray();
                    // BitmapFactory returns null for bytes it cannot decode, and onPostExecute
                    // skips that case.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                if (!isFinishing()) {
                    GlideUtil.setImageViewWH(MobileSentryBoxActivity.this, bitmap, img_car, 6);
                }
            }
        }
    }
}
