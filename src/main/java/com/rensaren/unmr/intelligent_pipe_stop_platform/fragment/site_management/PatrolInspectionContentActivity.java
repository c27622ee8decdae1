/*
 * Lets an operator fill in a patrol inspection report and post it to the server. init binds views
 * and click targets. initData limits input lengths, prefills the inspector name, the current time
 * and the project list, and starts location lookup if permission is already held. onClick drives
 * the project, parking lot and time pickers, then validates the text fields and sends mapJson.
 * mapJson is the shared request body that the pickers receive and the save step completes. The
 * MapView is built only after location permission exists, so each lifecycle forward checks it for
 * null.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management;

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
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DataUtils;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RequestPermissions;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.map_location.MapUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡查内容
 */
public class PatrolInspectionContentActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView title_bar;
    private EditText et_name;//我是巡查人
    private TextView tv_patrol_inspection_project;//巡查所属项目
    private TextView tv_parking_lot;//巡查所属车场
    private TextView tv_patrol_inspection_time;//巡查时间
    private TextView tv_coordinate_position;//坐标位置
    private ImageView img_location;//定位
    private EditText et_communication_personnel;//沟通人员
    private EditText et_problem_desc;//存在问题
    private EditText et_result_desc;//结果描述
    private TextView tv_preservation;//保存内容
    private MapUtil mapUtil;
    private String longitude, latitude;
    /**
     * Request body that lives for the whole screen: DataUtils pickers receive it, and the save
     * step adds projectId, projectName, creatorName, inspectionTime, address and inspectionContent
     * before posting it.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Holds the project and parking lot lists the pickers read (subordinateItemsBeans,
     * parkingLotBeans); it is created in initData, so the click cases depend on initData having
     * run first.
     */
    private DataUtils dataUtils;
    /**
     * Stays null until setAddressView runs, which needs location permission; the lifecycle
     * overrides below skip it while it is null.
     */
    private MapView mapView;

    /**
     * EventBus delivers each posted NetworkEvent here on the main thread, and the event is handed
     * to setConnect together with the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_patrol_inspection_content;
    }

    @Override
    protected void init(View mView) {
        // Views are looked up before any listener is attached, because the listener calls below
        // would throw on a null view.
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
        // Left-button clicks arrive in onClick, where the img_left case closes the screen.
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

        // Caps the inspector and contact fields at 12 characters and the two description fields at
        // 100.
        Util.setMaxLength(this, et_name, null, 12);
        Util.setMaxLength(this, et_communication_personnel, null, 12);
        Util.setMaxLength(this, et_problem_desc, null, 100);
        Util.setMaxLength(this, et_result_desc, null, 100);

        // Prefilled from the stored operator name, but still editable and checked for emptiness on
        // save.
        et_name.setText(SharedPreferencesUtil.getInstance().getOperatorName());
        dataUtils = new DataUtils(this);
        // Starts loading the project list that the project picker later shows from
        // subordinateItemsBeans.
        dataUtils.subordinateItems(null, null);
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean selectBean) {
                // The SelectBean passed in is ignored; the stored project name decides. If one is
                // saved, it is shown and its parking lots are loaded, so a returning user starts
                // with the last project.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                    tv_patrol_inspection_project.setText(SharedPreferencesUtil.getInstance().getProjectName());
                    initParkingLot();
                }
            }
        });

        // Appends ":00" as seconds; the picker callback does the same, so the label always ends in
        // a seconds part, and it is sent unchanged as inspectionTime.
        tv_patrol_inspection_time.setText(Util.setTime2() + ":00");

        // Builds the map only when permission is already held; if it is granted later,
        // onRequestPermissionsResult builds it instead.
        if (RequestPermissions.checkPermissionLocation(this)) {
            setAddressView();
        }
    }

    /**
     * Creates the MapView and MapUtil; each address result replaces the shown address and the
     * stored longitude and latitude.
     */
    private void setAddressView() {
        mapView = new MapView(this);
        mapUtil = new MapUtil(this, mapView, getBundle(), null);
        mapUtil.setOnAddressListener(new MapUtil.OnAddressListener() {
            @Override
            public void onAddressListener(Map<String, String> map) {
                // Concatenating with an empty string turns a missing "address" entry into the text
                // "null" rather than passing null.
                tv_coordinate_position.setText("" + map.get("address"));
                longitude = map.get("longitude");
                latitude = map.get("latitude");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_location:
                // 未授予定位权限时地图工具尚未创建
                if (mapUtil != null) {
                    mapUtil.setLocation();
                }
                break;
            case R.id.tv_patrol_inspection_project:
                Util.hideIme(this);
                // Opens the picker over the project list loaded in initData, handing it mapJson
                // and the key projectId.
                dataUtils.setSelectText(dataUtils.subordinateItemsBeans, "隶属项目", tv_patrol_inspection_project, mapJson, "projectId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        // The choice is stored in SharedPreferences, which the save case reads
                        // back for projectId and projectName. The parking lot list is then
                        // reloaded for the new project.
                        SharedPreferencesUtil.getInstance().setProjectId(selectBean.id);
                        SharedPreferencesUtil.getInstance().setProjectName(selectBean.name);
                        initParkingLot();
                    }
                });
                break;
            case R.id.tv_parking_lot:
                Util.hideIme(this);
                // Same picker for parking lots under the key parkingId; the listener is empty, so
                // any parkingId in mapJson comes from what setSelectText does with the map.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                    }
                });
                break;
            case R.id.tv_patrol_inspection_time:
                Util.hideIme(this);
                // The picked value comes back through the Util.getOnTime callback and gets ":00"
                // appended, as in initData.
                Util.datePicker(this, "到期时间", true, false);
                Util.getOnTime(new Util.OnTime() {
                    @Override
                    public void onTime(String time) {
                        tv_patrol_inspection_time.setText(time + ":00");
                    }
                });
                break;
            case R.id.tv_preservation:
                // Project fields always come from SharedPreferences and overwrite anything a
                // picker put under the same keys; the id is sent as a string.
                mapJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
                mapJson.put("projectName", SharedPreferencesUtil.getInstance().getProjectName() + "");

                // Checks run in this order: inspector, contact person, problem, result. The first
                // empty one shows a toast and returns, while keys already put into mapJson stay
                // for the next attempt.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.setToast(this, "巡查人不能为空哦！");
                    return;
                } else
                    mapJson.put("creatorName", et_name.getText().toString());

                // Time and address are taken from the labels' current text rather than from
                // separate state.
                mapJson.put("inspectionTime", tv_patrol_inspection_time.getText().toString());
                mapJson.put("address", tv_coordinate_position.getText().toString());
                List<String> strings = new ArrayList<>();
                strings.add(et_communication_personnel.getText().toString());
                strings.add(et_problem_desc.getText().toString());
                strings.add(et_result_desc.getText().toString());

                if (TextUtils.isEmpty(et_communication_personnel.getText().toString())) {
                    ToastUtil.setToast(this, "沟通人员不能为空哦！");
                    return;
                }
                if (TextUtils.isEmpty(et_problem_desc.getText().toString())) {
                    ToastUtil.setToast(this, "存在问题不能为空哦！");
                    return;
                }
                if (TextUtils.isEmpty(et_result_desc.getText().toString())) {
                    ToastUtil.setToast(this, "处理结果不能为空哦！");
                    return;
                }

                // For contact "A", problem "B" and result "C", this gives
                // "沟通人员:A\n存在问题:\nB\n结果描述:\nC", with the contact on its label's line and the other
                // two on the next line.
                String inspectionContent = "沟通人员:" + et_communication_personnel.getText().toString() + "\n" + "存在问题:\n"
                        + et_problem_desc.getText().toString() + "\n" + "结果描述:\n" + et_result_desc.getText().toString();
                mapJson.put("inspectionContent", inspectionContent);

                // Blocks repeat taps for 2000 ms while the request runs; a failure re-enables the
                // button at once, and a success closes the screen.
                tv_preservation.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_preservation.setClickable(true);
                    }
                }, 2000);

                // Posts the completed mapJson; on success a toast is shown and the activity
                // finishes, and on failure the server message is shown as an error toast.
                PathUrl.setPatrolInspectionContent(mapJson, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        ToastUtil.showToast(PatrolInspectionContentActivity.this, "保存成功");
                        finish();
                    }

                    @Override
                    public void onFail(String str) {
                        tv_preservation.setClickable(true);
                        ToastUtil.setErrorToast(PatrolInspectionContentActivity.this, str);
                    }
                });
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }

    /**
     * Asks DataUtils to load parking lots, passing mapJson and the parking label. It is called
     * after a project is set, from initData's stored name or from the picker. The completion
     * callback is empty, so nothing else happens when loading ends.
     */
    private void initParkingLot() {
        dataUtils.parkingLot(mapJson, tv_parking_lot);
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtil.logD("+++++++++++++", "" + requestCode);

        // Starts true only if results exist, so an empty result array, as on an interrupted
        // request, counts as denied. Any entry that is not granted also denies; for example
        // {GRANTED, DENIED} leads to the toast.
        boolean grantPermission = grantResults.length > 0;
        //判断权限是否都通过了
        for (int s : grantResults) {
            if (s != PackageManager.PERMISSION_GRANTED) {
                grantPermission = false;
                break;
            }
        }
        //判断是否已经赋予权限
        if (!grantPermission) {
            //如果用户没有授权，那么就给提示
            Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_LONG).show();
        } else if (null == mapView) {
            // The null check keeps a repeated grant from creating a second MapView and MapUtil.
            setAddressView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs the host's lifecycle calls forwarded; there is nothing to forward
        // before it exists.
        if (null == mapView) {
            return;
        }
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle when it has been created.
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the pause is forwarded only when the map exists.
        if (null == mapView) {
            return;
        }
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the map and clears the field so any later null check treats it as gone.
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }
    }
}
