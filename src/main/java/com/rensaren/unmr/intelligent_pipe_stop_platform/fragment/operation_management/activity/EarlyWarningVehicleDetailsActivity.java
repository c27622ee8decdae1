/*
 * Shows one warning record passed in under the Intent extra "data" and lets the user delete it.
 * initData fills the text views from the record. Pressing delete first checks the delete
 * permission, then shows a confirmation dialog. Confirming sends the record id to
 * PathUrl.setRemove, and on success the screen shows the server's message and closes.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

/**
 * @说明 预警车辆详情
 */
public class EarlyWarningVehicleDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private TextView tv_car_number;//车牌号
    private TextView tv_subordinate_items;//所属工程
    private TextView tv_prohibition_type;//禁止类型
    private TextView tv_early_warning_content;//预警原因
    private TextView tv_remove;//删除
    private VehicleWarningBean recordsBean;

    /**
     * Network state events arrive on the main thread and are passed to BaseActivity.setConnect
     * with the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)//设置主线程响应事件
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this, networkEvent, title_bar);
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
        // The views are filled only when a record arrived and its toString is not "{}". Otherwise
        // they keep their layout text.
        recordsBean = (VehicleWarningBean) getIntent().getSerializableExtra("data");
        if (recordsBean != null && !"{}".equals(recordsBean.toString())) {
            // Concatenating with an empty string turns the field into text, so a null field shows
            // as the word null.
            tv_car_number.setText("" + recordsBean.plateNo);
            tv_subordinate_items.setText("" + recordsBean.projectName);
            // 0 shows "no driving out" and 1 shows "no driving in". Any other value leaves this
            // view as the layout set it.
            switch (recordsBean.forbiddenType) {
                case 0:
                    tv_prohibition_type.setText("禁止驶出");
                    break;
                case 1:
                    tv_prohibition_type.setText("禁止驶入");
                    break;
            }
            tv_early_warning_content.setText("" + recordsBean.warningReason);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_remove://删除
                // Deleting requires userInfoMap to map this permission key to the key itself.
                // Otherwise a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(Util.userInfoMap.get("app:deleteEarlyWarningVehicle")) || !"app:deleteEarlyWarningVehicle".equals(Util.userInfoMap.get("app:deleteEarlyWarningVehicle"))) {
                    ToastUtil.setToast(this, getString(R.string.user_info));
                    return;
                }
                // The confirmation action is registered through a static call before the dialog is
                // shown, and it runs only when the user confirms.
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        HashMap<String, String> map = new HashMap<>();
                        // The server identifies the record to delete by its id alone.
                        map.put("id", recordsBean.id + "");
                        PathUrl.setRemove(map, new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object object) {
                                // On success the reply object is cast to String and shown as the
                                // toast text.
                                String str = (String) object;
                                ToastUtil.showToast(EarlyWarningVehicleDetailsActivity.this, str + "");
                                // Closing returns to the screen that opened this one. The list
                                // screen reloads page 1 in its onResume.
                                finish();
                            }

                            @Override
                            public void onFail(String errorCode) {
                                // On failure the screen stays open so the user can retry the
                                // delete.
                                ToastUtil.setErrorToast(EarlyWarningVehicleDetailsActivity.this, errorCode);
                            }
                        });
                    }
                });
                PopupWindowAndAlertDialogUtil.showDialogUtil(this, "预警车辆", "您确定要删除吗？");
                break;
        }
    }
}
