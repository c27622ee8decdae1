/*
 * Shows one early-warning vehicle passed in the "data" extra and deletes it after confirmation.
 * initData fills in plate, project, prohibition type and reason. The remove button checks a
 * permission entry in Util.userInfoMap, registers the confirm action and then shows the dialog.
 * Confirming posts the vehicle id to setRemove and closes the screen on success.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 预警车辆详情
 */
public class EarlyWarningVehicleDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_car_number,tv_subordinate_items,tv_prohibition_type,tv_early_warning_content,tv_remove;
    private TitleBarView title_bar;
    private VehicleWarningBean recordsBean;//预警车辆

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this,event,title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_early_warning_vehicle_details;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_subordinate_items = findViewById(R.id.tv_subordinate_items);
        tv_prohibition_type = findViewById(R.id.tv_prohibition_type);
        tv_early_warning_content = findViewById(R.id.tv_early_warning_content);
        tv_remove = findViewById(R.id.tv_remove);

        title_bar.setTitleText("删除预警车辆");
        title_bar.setLeftOnClick(this);
        title_bar.setTitleBackgroundColor(R.color.white);
        tv_remove.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Serializable data = getIntent().getSerializableExtra("data");
        recordsBean = (VehicleWarningBean) data;
        // Nothing is filled in when no bean arrived or its toString gives "{}".
        if (recordsBean != null && !"{}".equals(recordsBean.toString())) {
            tv_car_number.setText("" +recordsBean.plateNo);
            tv_subordinate_items.setText("" +recordsBean.projectName);
            // 0 means no driving out and 1 means no driving in; any other value leaves the
            // prohibition text unchanged.
            switch (recordsBean.forbiddenType) {
                case 0://禁止驶出
                    tv_prohibition_type.setText("禁止驶出");
                    break;
                case 1://禁止驶入
                    tv_prohibition_type.setText("禁止驶入");
                    break;
            }
            tv_early_warning_content.setText("" +recordsBean.warningReason);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            case R.id.tv_remove://移除
                // Same rule as the list screen: the entry must equal its own key, else a toast
                // shows R.string.user_info.
                if (TextUtils.isEmpty(Util.userInfoMap.get("app:deleteEarlyWarningVehicle")) || !"app:deleteEarlyWarningVehicle".equals(Util.userInfoMap.get("app:deleteEarlyWarningVehicle"))) {
                    ToastUtil.setToast(this,getString(R.string.user_info));
                    return;
                }
                // Registered before showDialogUtil, so only the dialog's confirm sends the delete
                // request for recordsBean.id.
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id",""+recordsBean.id);
                        PathUrl.setRemove(map, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object object) {
                                String messageId = (String) object;
                                ToastUtil.showToast(EarlyWarningVehicleDetailsActivity.this,""+messageId);
                                // Closing returns to the list, whose onResume reloads from page 1
                                // and so drops the removed vehicle.
                                finish();
                            }

                            @Override
                            public void onFail(String failMessage) {
                                // On failure the screen stays open, so the user can try again.
                                ToastUtil.setErrorToast(EarlyWarningVehicleDetailsActivity.this,failMessage);
                            }
                        });
                    }
                });
                PopupWindowAndAlertDialogUtil.showDialogUtil(this,"预警车辆","您确定要删除吗？");
                break;
        }
    }
}
