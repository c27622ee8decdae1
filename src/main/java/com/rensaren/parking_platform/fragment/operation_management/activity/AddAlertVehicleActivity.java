/*
 * Form screen that adds a vehicle to the early-warning list. init finds the views and routes
 * title-bar and selector-row clicks to this activity's onClick. initData caps input lengths and
 * has DataUtils load the project and forbidden-type options, handing it the shared request map.
 * Choosing options and submitting through the tv_delete click fill that one map with projectId,
 * forbiddenType, plateNo, an optional warningReason and creatorName, which
 * PathUrl.setAddAlertVehicle sends. Success closes the screen and failure shows the error. Network
 * events update the title bar through BaseActivity.setConnect.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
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

/**
 * 添加预警车辆
 */
public class AddAlertVehicleActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private EditText et_car_number;
    private TextView tv_subordinate_items;
    private RelativeLayout rlt_select_1;
    private TextView tv_prohibited_items;
    private RelativeLayout rlt_select;
    private TextView tv_content_length;
    private EditText et_content;

    /**
     * Subscribed on the main thread, so the title bar can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this,event,title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        et_car_number = findViewById(R.id.et_car_number);
        // A transformation method changes only what is displayed, not the stored text, which is
        // why submission upper-cases the plate again.
        et_car_number.setTransformationMethod(new AllCapTransformationMethod(true));//设置输入的都为大写
        tv_subordinate_items = findViewById(R.id.tv_subordinate_items);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_prohibited_items = findViewById(R.id.tv_prohibited_items);
        rlt_select = findViewById(R.id.rlt_select);
        tv_content_length = findViewById(R.id.tv_content_length);
        et_content = findViewById(R.id.et_content);


        title_bar.setTitleText("添加预警车辆");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setRightVisibility(true);
        title_bar.setRightText("完成");
        // Left and right title-bar clicks both arrive in onClick, where img_left finishes and
        // tv_delete submits.
        title_bar.setLeftOnClick(this);
        title_bar.setOnRightListener(this);

        rlt_select_1.setOnClickListener(this);
        rlt_select.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Plate limit is 9 and reason limit is 20; only the reason passes a view to show its
        // length.
        Util.setMaxLength(this,et_car_number,null,9);
        Util.setMaxLength(this,et_content,tv_content_length,20);

        // onClick reads this instance's option lists, so initData must have run before any
        // selector or submit click.
        dataUtils = new DataUtils(this);
        //设置隶属项目回调
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean selectBean) {
                // Only a non-empty saved project name updates the label and map. The saved id goes
                // in as a string, so id 12 becomes "12".
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())){
                    tv_subordinate_items.setText(SharedPreferencesUtil.getInstance().getProjectName());
                    map.put("projectId",SharedPreferencesUtil.getInstance().getProjectId()+"");
                }
            }
        });

        // The callback is registered first, so it is in place when the project options report
        // back.
        dataUtils.subordinateItems(null,null);
        // The forbidden-type options get the shared map and their label view directly.
        dataUtils.forbiddenType(map,tv_prohibited_items);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.rlt_select:
                Util.hideIme(this);
                //禁止类型
                dataUtils.setSelectText(dataUtils.selectBeans,"禁止类型",tv_prohibited_items,map,"forbiddenType");
                break;
            case R.id.rlt_select_1:
                Util.hideIme(this);
                //隶属项目
                dataUtils.setSelectText(dataUtils.subordinateItemsBeans,"隶属项目",tv_subordinate_items,map,"projectId");
                // The listener is set again on each click and saves the chosen id and name to
                // preferences, where the callback in initData reads them.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        //保存所选隶属项目
                        SharedPreferencesUtil.getInstance().setProjectId(selectBean.id);
                        SharedPreferencesUtil.getInstance().setProjectName(selectBean.name);
                    }
                });
                break;
            case R.id.tv_delete:
                // An invalid plate stops the submit before the map is touched.
                if (!Util.isCarNumberNO2(this,et_car_number.getText().toString()))
                    return;
                // Typed "ab12345" is sent as "AB12345", matching what the field displayed.
                String car_number = et_car_number.getText().toString().toUpperCase();
                map.put("plateNo",car_number);
                // The label text, not the map, serves as the sign that a forbidden type was
                // chosen.
                if (TextUtils.isEmpty(tv_prohibited_items.getText().toString())){
                    ToastUtil.setToast(this,"禁止项目不能为空哦！");
                    return;
                }
                // The map outlives each submit, so clearing the reason removes a value left from
                // an earlier failed attempt.
                if (!TextUtils.isEmpty(et_content.getText().toString())){
                    map.put("warningReason",et_content.getText().toString());
                } else {
                    map.remove("warningReason");
                }

                // The creator name is read from preferences on every submit.
                map.put("creatorName",SharedPreferencesUtil.getInstance().getOperatorName());

                PathUrl.setAddAlertVehicle(map, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object data) {
                        ToastUtil.showToast(AddAlertVehicleActivity.this,"添加成功！");
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtil.setErrorToast(AddAlertVehicleActivity.this,error);
                    }
                });

                break;
        }
    }

    private DataUtils dataUtils;
    /**
     * Request parameters gathered across callbacks and clicks. It is created with the activity
     * object, so it exists before any lifecycle method hands it to DataUtils.
     */
    private Map<String,Object> map = new HashMap<>();

    @Override
    protected int getView() {
        return R.layout.activity_add_alert_vehicle;
    }
}
