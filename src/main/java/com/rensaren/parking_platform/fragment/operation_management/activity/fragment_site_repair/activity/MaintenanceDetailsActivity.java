/*
 * Shows one repair ticket passed in through the launching intent and lets the user act on it
 * according to its status code. initData reads the status and the ticket. It adjusts labels,
 * buttons and the map for statuses 2, 3 and 4, fills the shared report fields, and then starts an
 * asynchronous lookup for the fault category. The engineer's phone is fetched from the server by
 * repairManId into the phone field, which contentAndResults reads when it builds the engineer
 * section. onClick turns the two bottom buttons into dial dialogs or into status updates through
 * PathUrl.repairUpdate, and the screen closes when an update succeeds.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.fragment_site_repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.ReportForRepairBean2;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.MapContainer;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.map_location.AddressView;
import com.rensaren.parking_platform.util.map_location.MapUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修详情
 */
public class MaintenanceDetailsActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarView title_bar;
    private ScrollView scroll_view;                        //滚动视图
    private TextView tv_parking_lot_and_order_number;   //停车场及工单编号
    private TextView tv_report_for_repair, text_view;        //已报修
    private ImageView img_report_for_repair;            //车位锁状态图标
    private TextView tv_repair_unit;                    //报修单位
    private TextView tv_repair_personnel;               //报修人员
    private TextView tv_failure_time;                   //故障时间
    private TextView tv_fault_classification;                   //故障分类
    private TextView tv_cause_of_failure;               //故障原因

    private TextView tv_field_personnel;               //现场人员
    private TextView tv_contact_information;               //联系方式
    private RelativeLayout rlt_map;                   //地图容器
    private MapView map_view;                         //地图
    private TextView tv_engineer;                       //工程师
    private TextView tv_time;                           //预计到达
    private LinearLayout llt_view;
    private View view;
    private LinearLayout llt_maintenance_results, llt_map;                 //维修结果
    private TextView tv_engineer2;                      //工程师
    private TextView tv_contact_information2;           //联系方式
    private TextView tv_pre_arrival_time;                //预到时间
    private TextView tv_actual_arrival_time;            //实到时间
    private TextView tv_maintenance_content;             //维修内容
    private TextView tv_maintenance_results;            //维修结果
    private TextView tv_button;                         //按钮

    /**
     * Status code from the intent extra. The labels set in initData show 2 as dispatched, 3 as in
     * repair and 4 as completed. When the extra is absent the value is 0, which leaves the
     * status-specific layout untouched.
     */
    private int maintenance_detail;                     //维修详情的状态
    private AddressView addressView;

    /**
     * Ticket read from the intent in initData. The click handlers and the fault-type callback read
     * it later without null checks, so it must be set before any of them run.
     */
    private ReportForRepairBean2.RowsBean data;           //数据
    /**
     * Engineer's number, filled by the asynchronous lookups in initData. It stays null until one
     * of them succeeds, and in status 4 no lookup runs, so there it stays null.
     */
    private String phone;                               //联系方式
    private MapUtil mapUtil;                            //自定义地图

    private double centerLat = 39.906901;               //纬度
    private double centerLon = 116.397972;              //经度

    /**
     * Network state events are handed to BaseActivity.setConnect together with this screen's title
     * bar. Main-thread delivery keeps any view work on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this, event, title_bar);
    }


    /**
     * Binds the views that initData, onClick and the lifecycle methods use without null checks, so
     * each id must exist in the layout returned by getView. The title bar's left button and both
     * bottom buttons share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    @Override
    protected void init(View mView) {

        title_bar = findViewById(R.id.title_bar);
        scroll_view = findViewById(R.id.scroll_view);
        tv_parking_lot_and_order_number = findViewById(R.id.tv_parking_lot_and_order_number);
        tv_report_for_repair = findViewById(R.id.tv_report_for_repair);
        img_report_for_repair = findViewById(R.id.img_report_for_repair);
        tv_repair_unit = findViewById(R.id.tv_repair_unit);
        tv_repair_personnel = findViewById(R.id.tv_repair_personnel);
        tv_failure_time = findViewById(R.id.tv_failure_time);
        llt_view = findViewById(R.id.llt_view);
        text_view = findViewById(R.id.text_view);
        tv_button = findViewById(R.id.tv_button);
        tv_fault_classification = findViewById(R.id.tv_fault_classification);
        tv_cause_of_failure = findViewById(R.id.tv_cause_of_failure);
        tv_field_personnel = findViewById(R.id.tv_field_personnel);
        tv_contact_information = findViewById(R.id.tv_contact_information);
        rlt_map = findViewById(R.id.rlt_map);
        llt_map = findViewById(R.id.llt_map);
        MapContainer map_container = findViewById(R.id.map_container);
        map_container.setScrollView(scroll_view);
        map_view = findViewById(R.id.map_view);
        addressView = new AddressView(this, getBundle(), 1);
        tv_engineer = findViewById(R.id.tv_engineer);
        tv_engineer.setText("工程师：赵师傅");
        tv_time = findViewById(R.id.tv_time);
        llt_maintenance_results = findViewById(R.id.llt_maintenance_results);
        tv_engineer2 = findViewById(R.id.tv_engineer2);
        tv_contact_information2 = findViewById(R.id.tv_contact_information2);
        tv_pre_arrival_time = findViewById(R.id.tv_pre_arrival_time);
        tv_actual_arrival_time = findViewById(R.id.tv_actual_arrival_time);
        tv_maintenance_content = findViewById(R.id.tv_maintenance_content);
        tv_maintenance_results = findViewById(R.id.tv_maintenance_results);
        view = findViewById(R.id.view);

        title_bar.setTitleText("维修详情");
        title_bar.setTitleBackgroundColor(R.color.white);
        // The title bar's left button arrives in onClick with the img_left id, which finishes the
        // activity.
        title_bar.setLeftOnClick(this);
        text_view.setOnClickListener(this);
        tv_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // getSerializableExtra returns null when "data" is missing, and the ticket is dereferenced
        // right after, so the caller must always supply it.
        Intent intent = getIntent();
        maintenance_detail = intent.getIntExtra("maintenance_detail", 0);
        data = (ReportForRepairBean2.RowsBean) intent.getSerializableExtra("data");
        GlideUtil.setImageView(MaintenanceDetailsActivity.this, data.imgUrl, img_report_for_repair);


        // Only statuses 2, 3 and 4 change the layout. Any other value, including 1 and the 0
        // default, keeps the layout as inflated and goes straight to the shared fields below.
        switch (maintenance_detail) {
            case 2:
                TextUtil.setTextTime(tv_time, "预计", "20 : 32", "到达");
                tv_report_for_repair.setText("已派单");
                tv_button.setText("联系工程师");
                rlt_map.setVisibility(View.GONE);
                llt_map.setVisibility(View.VISIBLE);
                // The map is built only in status 2. In other statuses mapUtil stays null, while
                // map_view still receives the lifecycle calls at the end of the class.
                mapUtil = new MapUtil(this, map_view, getBundle(), null);
                mapUtil.setMarker(40.126901, 116.297972, 1, R.mipmap.img_site_status);
                mapUtil.setOnAddressListener(new MapUtil.OnAddressListener() {
                    @Override
                    public void onAddressListener(Map<String, String> map) {

                    }
                });
                Map params = new HashMap<>();
                // The id is concatenated with "" so the request carries it as a string; a null id
                // would be sent as the text null.
                params.put("phone","" +  data.repairManId);
                PathUrl.phone(params, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object var) {
                        // Only stores the number. Nothing in status 2 displays it, and the dial
                        // button fetches its own copy on each tap.
                        phone = (String) var;
                    }
                    @Override
                    public void onFail(String msg) {

                    }
                });
                break;
            case 3:
                Map params2 = new HashMap<>();
                params2.put("phone","" +  data.repairManId);
                // phone is only set when this callback returns. contentAndResults below reads the
                // field at the moment it is called, so the contact line is refreshed here once the
                // number arrives.
                PathUrl.phone(params2, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object var) {
                        phone = (String) var;
                        TextUtil.setTextUtil(tv_contact_information2, "联系方式　", TextUtils.isEmpty(phone) ? "" : phone);
                    }
                    @Override
                    public void onFail(String msg) {

                    }
                });
                tv_report_for_repair.setText("维修中");
                tv_button.setText("联系工程师");
                llt_maintenance_results.setVisibility(View.VISIBLE);
                contentAndResults();
                break;
            case 4:
                tv_report_for_repair.setText("已完成");
                text_view.setText("再次维修");
                tv_button.setText("恢复正常");
                // The divider and the rework button are hidden with INVISIBLE rather than GONE, so
                // they keep their space in the layout.
                view.setVisibility(View.INVISIBLE);
                text_view.setVisibility(View.INVISIBLE);
                llt_maintenance_results.setVisibility(View.VISIBLE);
                tv_maintenance_results.setVisibility(View.VISIBLE);
                // In this status no phone lookup is made, so the contact line written by
                // contentAndResults is empty. The result line is then recoloured and given an
                // empty value.
                contentAndResults();
                tv_maintenance_results.setTextColor(getResources().getColor(R.color.color_101));
                TextUtil.setTextUtil(tv_maintenance_results, "维修结果　", "");
                break;
            default:
                break;
        }

        // These fields are filled the same way whatever the status. Concatenating with "" turns a
        // null field into the text null, while failure time is checked with isEmpty first and
        // shows an empty value instead.
        TextUtil.setTextUtil(tv_repair_unit, "报修单位　", data.repairUnit + "");
        TextUtil.setTextUtil(tv_repair_personnel, "报修人员　", data.reportMan + "");
        if (!TextUtils.isEmpty(data.faultTime)) {
            TextUtil.setTextUtil(tv_failure_time, "故障时间　", data.faultTime + "");
        } else {
            TextUtil.setTextUtil(tv_failure_time, "故障时间　", "");
        }
        // Placeholder with an empty category, written before setFaultType starts. The label
        // therefore shows even if the lookup fails or finds no match, and a matching result
        // overwrites it.
        TextUtil.setTextUtil(tv_fault_classification, "故障分类　", "");
        tv_cause_of_failure.setText(data.faultContent + "");
        TextUtil.setTextUtil(tv_field_personnel, "现场人员　", data.onsiteStaff + "");
        TextUtil.setTextUtil(tv_contact_information, "联系方式　", data.phone + "");

        setFaultType();

    }

    /**
     * Requests the fault type list and shows the name of the entry whose value equals the ticket's
     * faultType as text. For example, faultType 3 is compared as "3" against each entry's value.
     * The loop does not stop at a match, so if several entries share the value the last one is
     * shown; with no match the placeholder stays.
     */
    public void setFaultType() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "faultTypeList");
        PathUrl.setFaultType(params, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> faultClassificationBeans) {
                if (faultClassificationBeans != null && faultClassificationBeans.size() > 0) {
                    for (int i = 0; i < faultClassificationBeans.size(); i++) {
                        if (faultClassificationBeans.get(i).value.equals(data.faultType + "")) {
                            TextUtil.setTextUtil(tv_fault_classification, "故障分类　", faultClassificationBeans.get(i).name + "");
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Fills the engineer section from the ticket and from the phone field as it stands at call
     * time. Each row falls back to an empty value when its source is empty. The en-quad spaces
     * inside the three-character engineer label widen it toward the four-character labels below
     * it.
     */
    private void contentAndResults() {
        if (!TextUtils.isEmpty(data.repairMan)) {
            TextUtil.setTextUtil(tv_engineer2, "工\u2000程\u2000师\u3000", data.repairMan + "");
        } else {
            TextUtil.setTextUtil(tv_engineer2, "工\u2000程\u2000师\u3000", "");
        }
        if (!TextUtils.isEmpty(phone)) {
            TextUtil.setTextUtil(tv_contact_information2, "联系方式　", phone + "");
        } else {
            TextUtil.setTextUtil(tv_contact_information2, "联系方式　", "");
        }
        if (!TextUtils.isEmpty(data.agreedDate)) {
            TextUtil.setTextUtil(tv_pre_arrival_time, "预到时间　", data.agreedDate + "");
        } else {
            TextUtil.setTextUtil(tv_pre_arrival_time, "预到时间　", "");
        }
        // The actual-arrival row is hidden and blanked on every call, whatever the ticket holds.
        tv_actual_arrival_time.setVisibility(View.GONE);
        TextUtil.setTextUtil(tv_actual_arrival_time, "实到时间　", "");
        if (!TextUtils.isEmpty(data.fault_content)) {
            TextUtil.setTextUtil(tv_maintenance_content, "维修内容　", data.fault_content + "");
        } else {
            TextUtil.setTextUtil(tv_maintenance_content, "维修内容　", "");
        }
    }

    /**
     * Dispatches first on view id and then on the status code, so the same two bottom buttons do
     * different things per status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.text_view:
                switch (maintenance_detail) {
                    case 1:
                    case 2:
                    case 3:
                        // In statuses 1 to 3 the left button offers to dial the customer service
                        // number held in Util.callPhone.
                        PopupWindowAndAlertDialogUtil.showCancelAndDetermine(this, "即将拨号", "客服电话：", Util.callPhone, 0);
                        break;
                    case 4:
                        // The content handler is registered before showRefuse opens the input
                        // dialog. The entered reason is sent as comment, with repairStatus 3 and
                        // the ticket's repairId.
                        PopupWindowAndAlertDialogUtil.getContent(new PopupWindowAndAlertDialogUtil.Content() {
                            @Override
                            public void onContent(String content) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("repairId", data.repairId);
                                params.put("repairStatus", 3);
                                params.put("comment", content);
                                PathUrl.repairUpdate(params, new PathUrl.DataCallBack() {
                                    @Override
                                    public void onSucess(Object var) {
                                        ToastUtil.showToast(MaintenanceDetailsActivity.this, String.valueOf(var));
                                        // The screen closes only after the server accepts the
                                        // change. On failure the message is shown and the screen
                                        // stays open.
                                        finish();
                                    }
                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtil.showToast(MaintenanceDetailsActivity.this, msg);
                                    }
                                });
                            }
                        });
                        PopupWindowAndAlertDialogUtil.showRefuse(this, "维修原因", "请输入再次维修的原因，以便工程师快速掌握情况", 1);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_button:
                switch (maintenance_detail) {
                    case 2:
                    case 3:
                        // Without phone permission the tap ends here and no request is made.
                        if (!RequestPermissions.phonePermissions(this)) {
                            return;
                        }

                        // The engineer's number is requested again on every tap instead of using
                        // the phone field. Each tap therefore shows the latest number or the
                        // failure message if the lookup fails.
                        Map params = new HashMap<>();
                        params.put("phone","" +  data.repairManId);
                        PathUrl.phone(params, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object var) {
                                String phone = (String) var;
                                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(MaintenanceDetailsActivity.this, "即将拨号", "工程师电话：", phone, 0);
                            }
                            @Override
                            public void onFail(String msg) {
                                ToastUtil.showToast(MaintenanceDetailsActivity.this, msg);
                            }
                        });
                        break;
                    case 4:
                        // The handler is registered before the confirmation dialog is shown.
                        // Confirming sends repairStatus 2 for this repairId and closes the screen
                        // once the server accepts it; on failure the message is shown and the
                        // screen stays.
                        PopupWindowAndAlertDialogUtil.setDetermine(new PopupWindowAndAlertDialogUtil.Determine() {
                            @Override
                            public void onDetermine() {
                                Map<String, Object> params = new HashMap<>();
                                params.put("repairId", data.repairId);
                                params.put("repairStatus", 2);
                                PathUrl.repairUpdate(params, new PathUrl.DataCallBack() {
                                    @Override
                                    public void onSucess(Object var) {
                                        ToastUtil.showToast(MaintenanceDetailsActivity.this, String.valueOf(var));
                                        finish();
                                    }
                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtil.showToast(MaintenanceDetailsActivity.this, msg);
                                    }
                                });
                            }
                        });
                        PopupWindowAndAlertDialogUtil.showCancelAndDetermine(this, "确认维修完毕了吗", "为了保障您的售后权益\n请确认维修完成后再点击恢复正常", "", 1);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }


    /**
     * Layout resource in which every id looked up in init must exist.
     */
    @Override
    protected int getView() {
        return R.layout.activity_maintenance_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();                //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
    }

    /**
     * The map's state is written into the same bundle the activity saves, after the activity's own
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        map_view.onSaveInstanceState(outState);                  //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        map_view.onPause();
    }

    /**
     * The map is released after the activity's own teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();                                    //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
    }

}
