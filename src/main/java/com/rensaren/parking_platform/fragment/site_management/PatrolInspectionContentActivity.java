/*
 * Collects one patrol inspection record and sends it to the server. The inspector name comes
 * prefilled from SharedPreferencesUtil, and the project and parking lot are picked through
 * DataUtils lists. The time defaults to now, the address comes from the map's location listener,
 * and three text fields must be filled. Picker taps and saving all write into the shared mapJson,
 * and on save the required fields are checked in order before PathUrl.setPatrolInspectionContent
 * is called. The map exists only once location permission is granted, so every map call and
 * lifecycle forward checks for a null mapView or mapUtil first.
 */
package com.rensaren.parking_platform.fragment.site_management;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.map_location.MapUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 巡查内容
 */
public class PatrolInspectionContentActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private TitleBarView title_bar;
    //巡查人
    private EditText et_name;
    //隶属项目
    private TextView tv_patrol_inspection_project;
    //所属车场
    private TextView tv_parking_lot;
    //巡查时间
    private TextView tv_patrol_inspection_time;
    //坐标位置
    private TextView tv_coordinate_position;
    //定位
    private ImageView img_location;
    //沟通人员
    private EditText et_communication_personnel;
    //存在问题
    private EditText et_problem_desc;
    //结果描述
    private EditText et_result_desc;
    //保存
    private TextView tv_preservation;
    //地图VIew
    private MapView mapView;
    //地图管理
    private MapUtil mapUtil;
    // 构建所有参数
    private Map<String, Object> mapJson = new HashMap<>();
    //经度
    private String longitude;
    //纬度
    private String latitude;
    /**
     * Created in initData and used by every picker tap and by initParkingLot; its
     * subordinateItemsBeans and parkingLotBeans lists supply the choices the pickers show.
     */
    private DataUtils dataUtils;

    @Override
    protected int getView() {
        return R.layout.activity_patrol_inspection_content;
    }

    /**
     * @param networkEvent 网络监听回调
     * @Subscribe注解声明个方法用于处理消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        // The subscription runs this on the main thread, which lets setConnect update title_bar
        // directly.
        BaseActivity.setConnect(this, networkEvent, title_bar);
    }

    @Override
    protected void init(View mView) {
        // Views are bound here because initData writes into them, so this must run before
        // initData.
        title_bar = findViewById(R.id.title_bar);
        et_name = findViewById(R.id.et_name);
        tv_patrol_inspection_project = findViewById(R.id.tv_patrol_inspection_project);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        tv_patrol_inspection_time = findViewById(R.id.tv_patrol_inspection_time);
        tv_coordinate_position = findViewById(R.id.tv_coordinate_position);
        img_location = findViewById(R.id.img_location);
        et_communication_personnel = findViewById(R.id.et_communication_personnel);
        et_problem_desc = findViewById(R.id.et_problem_desc);
        et_result_desc = findViewById(R.id.et_result_desc);
        tv_preservation = findViewById(R.id.tv_preservation);

        title_bar.setTitleText("巡查内容");
        // The back button is handled in onClick under R.id.img_left, which finishes the activity.
        title_bar.setLeftOnClick(this);
        title_bar.setLeftColor(R.color.white);
        title_bar.setTitleColor(R.color.white);
        title_bar.setTitleBackgroundColor(R.color.color_101);

        tv_patrol_inspection_project.setOnClickListener(this);
        tv_parking_lot.setOnClickListener(this);
        tv_patrol_inspection_time.setOnClickListener(this);
        img_location.setOnClickListener(this);
        tv_preservation.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Length limits: 12 characters for the two name fields and 100 for the problem and result
        // descriptions.
        Util.setMaxLength(this, et_name, null, 12);
        Util.setMaxLength(this, et_communication_personnel, null, 12);
        Util.setMaxLength(this, et_problem_desc, null, 100);
        Util.setMaxLength(this, et_result_desc, null, 100);

        et_name.setText(SharedPreferencesUtil.getInstance().getOperatorName());

        dataUtils = new DataUtils(this);
        // Loads the project list; the callback reads the project name from preferences, not from
        // the bean, and when that name is empty the project text and parking lot list are left
        // unset.
        dataUtils.subordinateItems(null, null);
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean selectBean) {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                    tv_patrol_inspection_project.setText(SharedPreferencesUtil.getInstance().getProjectName());
                    initParkingLot();
                }
            }
        });

        // Util.nowToMinute() has no seconds, so ":00" is appended. This text is later sent as
        // inspectionTime exactly as shown, so the picker callback appends ":00" the same way.
        tv_patrol_inspection_time.setText(Util.nowToMinute() + ":00");

        // Without permission at this point, no map is built here, and onRequestPermissionsResult
        // builds it after the user grants access.
        if (RequestPermissions.checkPermissionLocation(this)) {
            setAddressView();
        }

    }

    private void setAddressView() {
        // The MapView is created in code rather than taken from the layout; MapUtil gets the
        // activity's bundle and reports each located address through the listener below.
        mapView = new MapView(this);
        mapUtil = new MapUtil(this, mapView, getBundle(), null);
        mapUtil.setOnAddressListener(new MapUtil.OnAddressListener() {
            @Override
            public void onAddressListener(Map<String, String> addressMap) {
                // The "" + prefix turns a missing "address" entry into the text "null" instead of
                // throwing.
                tv_coordinate_position.setText("" + addressMap.get("address"));
                longitude = addressMap.get("longitude");
                latitude = addressMap.get("latitude");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_location:
                //定位
                if (mapUtil != null) {
                    // mapUtil is null until location permission is granted, so before then this
                    // tap does nothing.
                    mapUtil.setLocation();
                }
                break;
            case R.id.tv_parking_lot:
                Util.hideIme(this);
                // The chosen parking lot is written into mapJson under "parkingId" and "parkingName"
                // by DataUtils. Each tap replaces the previous select listener, so only the latest
                // one fires.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId", "parkingName");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {

                    }
                });
                break;
            case R.id.tv_patrol_inspection_project:
                Util.hideIme(this);
                // Stores "projectId" in mapJson; the listener then saves the chosen id and name to
                // preferences and reloads the parking lots for that project.
                dataUtils.setSelectText(dataUtils.subordinateItemsBeans, "隶属项目", tv_patrol_inspection_project, mapJson, "projectId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        SharedPreferencesUtil.getInstance().setProjectId(selectBean.id);
                        SharedPreferencesUtil.getInstance().setProjectName(selectBean.name);
                        initParkingLot();
                    }
                });
                break;
            case R.id.tv_patrol_inspection_time:
                Util.hideIme(this);
                // The picker returns a time without seconds, so the callback below appends ":00"
                // to match the default format.
                Util.datePicker(this, "到期时间", true, false);
                Util.getOnTime(new Util.OnTime() {
                    @Override
                    public void onTime(String onTime) {
                        tv_patrol_inspection_time.setText(onTime + ":00");
                    }
                });
                break;
            case R.id.tv_preservation:

                // Preferences decide the project sent, overwriting any id the picker stored; a
                // null id or name becomes the string "null".
                mapJson.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
                mapJson.put("projectName", "" + SharedPreferencesUtil.getInstance().getProjectName());

                // Checks run in this order: inspector, contact person, problem, then result; the
                // first empty field shows its toast and nothing is sent.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    mapJson.put("creatorName", et_name.getText().toString());
                    mapJson.put("inspectionTime", tv_patrol_inspection_time.getText().toString());
                    mapJson.put("address", tv_coordinate_position.getText().toString());

                    List<String> addressList = new ArrayList<>();
                    addressList.add(et_communication_personnel.getText().toString());
                    addressList.add(et_problem_desc.getText().toString());
                    addressList.add(et_result_desc.getText().toString());

                    if (TextUtils.isEmpty(et_communication_personnel.getText().toString())) {
                        ToastUtil.setToast(this, "沟通人员不能为空哦！");
                    } else if (TextUtils.isEmpty(et_problem_desc.getText().toString())) {
                        ToastUtil.setToast(this, "存在问题不能为空哦！");
                    } else if (TextUtils.isEmpty(et_result_desc.getText().toString())) {
                        ToastUtil.setToast(this, "处理结果不能为空哦！");
                    } else {

                        // Joins the three fields into one text; for example contact "A", problem
                        // "B", result "C" gives "沟通人员:A\n存在问题:\nB\n结果描述:\nC".
                        String all =
                                "沟通人员:" + et_communication_personnel.getText().toString()
                                        + "\n存在问题:" + "\n" + et_problem_desc.getText().toString()
                                        + "\n结果描述:" + "\n" + et_result_desc.getText().toString();

                        mapJson.put("inspectionContent", all);

                        // Save is blocked for 2000 ms to stop double taps. It comes back after the
                        // delay or at once on failure, and success closes the screen.
                        tv_preservation.setClickable(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_preservation.setClickable(true);
                            }
                        }, 2000);

                        // mapJson keeps its entries between attempts, so a retry after a failure
                        // sends the same keys with the current values.
                        PathUrl.setPatrolInspectionContent(mapJson, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object o) {
                                ToastUtil.showToast(PatrolInspectionContentActivity.this, "保存成功");
                                finish();
                            }

                            @Override
                            public void onFail(String s) {
                                tv_preservation.setClickable(true);
                                ToastUtil.setErrorToast(PatrolInspectionContentActivity.this, s);

                            }
                        });

                    }
                } else {
                    ToastUtil.setToast(this, "巡查人不能为空哦！");
                }

                break;
        }
    }

    private void initParkingLot() {
        // Reloads the parking lot choices into tv_parking_lot using mapJson; the callback does
        // nothing, so no extra step follows the load.
        dataUtils.parkingLot(mapJson, tv_parking_lot);
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
            }
        });
    }

    /**
     * 申请权限回调
     *
     * @param permissions  允许权限的配置清单
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If there is no result or any single result is not granted, this shows a toast and returns
        // without building the map. The locate button then does nothing, because mapUtil stays
        // null. A map that already exists is not built again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logD("+++++++++++++", requestCode + "");
        if (grantResults.length == 0) {
            Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_LONG).show();
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (mapView == null) {
            setAddressView();
        }
    }

    //以下方法用于维护高德地图生命周期
    @Override
    protected void onResume() {
        super.onResume();
        // mapView stays null until permission is granted, so each lifecycle forward returns early
        // in that case.
        if (mapView == null)
            return;
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle the activity saves.
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView == null)
            return;
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            // Cleared after destroy so a later lifecycle call does not reach a destroyed map.
            mapView = null;
        }

    }

}
