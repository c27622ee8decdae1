/*
 * Collects, for each person in a reservation's retinue, two cropped photos and a body temperature,
 * then uploads them. initData copies the people from the "data" extra into lists, and each row
 * offers two photo slots and a temperature field. A slot tap records its row in position_1 or
 * position_2 and opens the camera. The crop result then replaces that row with a rebuilt Retinue,
 * and setCameraList redraws it. The temperature dialog updates a row the same way. Completion
 * requires a temperature for every person, briefly locks the button and sends reservationId with
 * lists to PathUrl.setUploadImage2.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.CameraAdapter2;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.Retinue;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.CameraView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity2 extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private RecyclerView recycler_view;
    private TextView tv_camera, tv_complete;
    /**
     * Two path slots per person: index 2*i holds the slot-1 (xingchengmaPath) photo and 2*i+1 the
     * slot-2 (jiankangbaoPath) photo; it starts as empty strings.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * One Retinue per person, in the order received; edits replace whole entries through set, and
     * this list is both displayed and uploaded.
     */
    private List<Retinue> lists = new ArrayList<>();
    /**
     * Built as "" + value, so a null reservationId in the bean becomes the text "null"; if the
     * bean itself is missing it stays null.
     */
    private String reservationId;
    private CameraView cameraView;

    private Uri imageUri; //图片路径

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(CameraActivity2.this, networkEvent, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_complete = (TextView) findViewById(R.id.tv_complete);

        tv_camera.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cameraView = new CameraView(this);

        Intent intent = getIntent();
        // With no "data" extra, lists stays empty and the screen shows no rows.
        InoutRetinueInfoBean inoutRetinueInfoBean = (InoutRetinueInfoBean) intent.getSerializableExtra("data");
        if (inoutRetinueInfoBean != null) {
            reservationId = "" + inoutRetinueInfoBean.reservationId;
            if (inoutRetinueInfoBean.list != null) {
                // Only the six identity fields are copied, so every person starts without photos
                // or temperature.
                for (int i = 0; i < inoutRetinueInfoBean.list.size(); i++) {
                    Retinue retinue = new Retinue();
                    retinue.driverFlag = inoutRetinueInfoBean.list.get(i).driverFlag;
                    retinue.reservationId = inoutRetinueInfoBean.list.get(i).reservationId;
                    retinue.retinueId = inoutRetinueInfoBean.list.get(i).retinueId;
                    retinue.retinueIdentityCard = inoutRetinueInfoBean.list.get(i).retinueIdentityCard;
                    retinue.retinueName = inoutRetinueInfoBean.list.get(i).retinueName;
                    retinue.retinuePhone = inoutRetinueInfoBean.list.get(i).retinuePhone;
                    lists.add(retinue);
                }
            }
        }

        // Sizes list to two slots per person, e.g. three people give six empty strings.
        for (int i = 0; i < lists.size() * 2; i++) {
            list.add("");
        }

        setCameraList();
    }

    //摄像列表
    private void setCameraList() {
        // Runs again after every edit, building a new adapter and registering all three callbacks
        // afresh to redraw the rows.
        setLinearLayoutManager(CameraActivity2.this, recycler_view);

        CameraAdapter2 cameraAdapter = new CameraAdapter2(this, R.layout.item_adapter_camera2, lists);
        recycler_view.setAdapter(cameraAdapter);

        cameraAdapter.setOnClick_1(new CameraAdapter2.OnClick() {
            @Override
            public void OnClick(int position) {
                // Setting one target and clearing the other ensures the coming crop fills only
                // slot 1 of this row.
                cameraView();
                position_1 = position;
                position_2 = -1;
            }
        });

        cameraAdapter.setOnClick_2(new CameraAdapter2.OnClick2() {
            @Override
            public void OnClick2(int position) {
                cameraView();
                position_2 = position;
                position_1 = -1;

            }
        });

        cameraAdapter.setOnClick_3(new CameraAdapter2.OnClick3() {
            @Override
            public void OnClick3(int position, TextView tv_temperature) {
                // The dialog starts from the temperature currently shown in the row.
                showTemperature(CameraActivity2.this, tv_temperature.getText().toString(), position);
            }
        });
    }

    /**
     * Shows a decimal-number dialog; on confirm a value strictly between 30 and 42 is stored for
     * the row at position, and anything else shows an error toast and leaves the dialog open.
     */
    public void showTemperature(Context context, String content, int position) {
        // context is cast to Activity, so this may only be called with an Activity.
        if (context == null || ((Activity) context).isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_temperature, null);
        final EditText et_temperature = (EditText) view.findViewById(R.id.et_temperature);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        TextView determineView = (TextView) view.findViewById(R.id.tv_determine);
        et_temperature.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_temperature.setText(content + "");
        // Puts the caret after the prefilled text.
        et_temperature.setSelection(et_temperature.length());

        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        determineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_temperature.getText().toString())) {
                    // Input made only of dots, such as ".", splits into an empty array and is
                    // rejected here.
                    String[] split = et_temperature.getText().toString().split("\\.");
                    if (split.length <= 0 || ".".equals(split[0])) {
                        ToastUtil.setToast(context, "输入错误！！！");
                        return;
                    }

                    double temperature = Double.parseDouble(et_temperature.getText().toString());
                    // Both bounds are excluded: 36.58 passes, 30 and 42 are rejected.
                    if (temperature > 30 && temperature < 42) {
                        // The rebuilt entry carries over only the name, both photo paths and the
                        // id, plus the new temperature.
                        Retinue retinue = new Retinue();
                        retinue.retinueName = lists.get(position).retinueName;

                        if(!TextUtils.isEmpty(lists.get(position).xingchengmaPath)){
                            retinue.xingchengmaPath = lists.get(position).xingchengmaPath;
                        }

                        retinue.jiankangbaoPath = lists.get(position).jiankangbaoPath;

                        retinue.retinueId = lists.get(position).retinueId;
                        // Truncates to one decimal place: "36.58" becomes "36.5" and "37" becomes
                        // "37.0".
                        retinue.temperature = new BigDecimal("" + et_temperature.getText().toString()).setScale(1, BigDecimal.ROUND_DOWN).toString();

                        lists.set(position, retinue);
                        setCameraList();
                        dialog.dismiss();
                    } else {
                        ToastUtil.setToast(context, "输入错误！！！");
                    }
                } else {
                    ToastUtil.setToast(context, "输入错误！！！");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera: //拍照
                cameraView();
                break;
            case R.id.tv_complete: //完成
                // Only temperatures are required; the first person without one is named in the
                // toast and nothing is sent.
                for (int i = 0; i < lists.size(); i++) {
                    if (TextUtils.isEmpty(lists.get(i).temperature)) {
                        ToastUtil.setErrorToast(this, "请输入" + lists.get(i).retinueName + "的体温！");
                        return;
                    }
                }
                // Blocks repeat taps for two seconds or until a callback re-enables the button,
                // whichever comes first.
                tv_complete.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_complete.setClickable(true);
                    }
                }, 2000);

                // Sends lists, not list, so the photo paths uploaded are those stored on each
                // Retinue.
                PathUrl.setUploadImage2(reservationId, lists, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        tv_complete.setClickable(true);

                        // A null response leaves the screen as is; a code other than 200 shows the
                        // server's msg.
                        UploadImageBean uploadImageBean = (UploadImageBean) object;
                        if (uploadImageBean != null) {
                            if (uploadImageBean.code == 200) {
                                Util.setIntent(CameraActivity2.this, CompleteActivity.class);
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.setErrorToast(CameraActivity2.this, uploadImageBean.msg + "");
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(final String errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_complete.setClickable(true);
                                ToastUtil.setErrorToast(CameraActivity2.this, errorCode + "");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Records the Uri the capture will write to before launching, since cropping starts from that
     * Uri and not from the result intent.
     */
    private void cameraView() {
        Intent cameraIntent = cameraView.openCamera();

        imageUri = cameraView.imageUri; //图片的路径
        startActivityForResult(cameraIntent, CODE_CAMERA_REQUEST);
    }

    private final int CODE_CAMERA_REQUEST = 0x00A1;
    /**
     * -1 means no pending target. Each is reset once its crop is applied. A capture started from
     * tv_camera sets neither, so its crop result is dropped. Tapping a slot clears the other.
     */
    private int position_1 = -1;
    /**
     * Both hold indexes into lists; position_1 also maps to list index 2*p and position_2 to
     * 2*p+1.
     */
    private int position_2 = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A photo taken goes on to cropping; a cancelled camera wrote none and stops here.
            case CODE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    cameraView.startPhotoZoom3(this, imageUri);
                }
                break;

            case UCrop.REQUEST_CROP:
                if (data == null || resultCode != RESULT_OK) {
                    return;
                }
                Uri resultUri = UCrop.getOutput(data);

                // Slot 1 wins if both were set. For row 1 the path goes to list index 2, and a
                // fresh Retinue keeps the other photo and temperature only when they are
                // non-empty.
                if (position_1 != -1) {
                    list.set(position_1 * 2, resultUri.getPath());
                    Retinue retinue = new Retinue();
                    retinue.retinueName = lists.get(position_1).retinueName;
                    retinue.xingchengmaPath = resultUri.getPath();

                    if (!TextUtils.isEmpty(lists.get(position_1).jiankangbaoPath)) {
                        retinue.jiankangbaoPath = lists.get(position_1).jiankangbaoPath;
                    }

                    if (!TextUtils.isEmpty(lists.get(position_1).temperature)) {
                        retinue.temperature = lists.get(position_1).temperature;
                    }

                    retinue.retinueId = lists.get(position_1).retinueId;

                    lists.set(position_1, retinue);
                    setCameraList();

                    position_1 = -1;
                } else if (position_2 != -1) {
                    // For row 1 the path goes to list index 3 and becomes the row's
                    // jiankangbaoPath, keeping the existing slot-1 photo and temperature if
                    // present.
                    list.set(position_2 * 2 + 1, resultUri.getPath());
                    Retinue retinue = new Retinue();
                    retinue.retinueName = lists.get(position_2).retinueName;

                    if(!TextUtils.isEmpty(lists.get(position_2).xingchengmaPath)){
                        retinue.xingchengmaPath = lists.get(position_2).xingchengmaPath;
                    }

                    retinue.jiankangbaoPath = resultUri.getPath();

                    if (!TextUtils.isEmpty(lists.get(position_2).temperature)) {
                        retinue.temperature = lists.get(position_2).temperature;
                    }

                    retinue.retinueId = lists.get(position_2).retinueId;

                    lists.set(position_2, retinue);
                    setCameraList();

                    position_2 = -1;
                }
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_camera2;
    }
}
