/*
 * Records two cropped photos and a body temperature for each retinue member of a reservation, then
 * uploads them. initData copies the members from the InoutRetinueInfoBean "data" extra into lists
 * and shows one adapter row per member. Tapping a row's first or second photo slot opens the
 * camera and sets position_1 or position_2. When UCrop returns, the marked member's Retinue is
 * replaced by a new one carrying the new path, and setCameraList rebuilds the rows. The
 * temperature dialog replaces a member the same way, and the complete button uploads lists only
 * after every member has a temperature.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.parking_platform.fragment.site_management.adapter.CameraAdapter2;
import com.rensaren.parking_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.http_request.Retinue;
import com.rensaren.parking_platform.util.CameraView;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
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
    private CameraView cameraView;
    private Uri imageUri;
    /**
     * Request code of the camera launch. Crop results arrive under UCrop.REQUEST_CROP instead.
     */
    private final int CODE_CAMERA_REQUEST = 161;
    /**
     * Two slots per member, both starting as empty strings. Index 2*p holds member p's first photo
     * and 2*p+1 the second. With three members it has six entries, and a second-slot photo for
     * member 1 goes to index 3. The upload reads lists, not this list.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * The info bean's reservationId as text. It is the first argument of the upload call.
     */
    private String reservationId;
    /**
     * One Retinue per member, in the order of the bean's list. The rows are built from it, and it
     * is what gets uploaded. Entries are never edited in place: each change replaces the entry
     * with a new Retinue.
     */
    private List<Retinue> lists = new ArrayList<>();
    /**
     * Marks which member's slot the next crop result fills; -1 means none. Tapping a slot clears
     * the other marker, and each marker is reset after use.
     */
    private int position_1 = -1;
    private int position_2 = -1;

    //接收网络状态的广播
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        recycler_view = findViewById(R.id.recycler_view);
        tv_camera = findViewById(R.id.tv_camera);
        tv_complete = findViewById(R.id.tv_complete);

        tv_camera.setOnClickListener(this);
        tv_complete.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        cameraView = new CameraView(this);
        // Restores the pending capture saved in onSaveInstanceState, so a crop that finishes after
        // the activity was recreated still knows which uri to crop and which slot it fills. The -1
        // defaults mean no slot is marked.
        if (getBundle() != null) {
            imageUri = getBundle().getParcelable("imageUri");
            position_1 = getBundle().getInt("position_1", -1);
            position_2 = getBundle().getInt("position_2", -1);
        }
        // With no bean, reservationId stays null and lists stays empty, so no rows appear and the
        // upload check passes at once.
        InoutRetinueInfoBean infoBean = (InoutRetinueInfoBean) getIntent().getSerializableExtra("data");
        if (null != infoBean) {
            reservationId = "" + infoBean.reservationId;
            if (null != infoBean.list) {
                for (int x = 0; x < infoBean.list.size(); x++) {
                    // Only driverFlag, reservationId, retinueId, identity card, name and phone are
                    // copied. Photo paths and temperature start unset for each member.
                    Retinue retinue = new Retinue();
                    retinue.driverFlag = infoBean.list.get(x).driverFlag;
                    retinue.reservationId = infoBean.list.get(x).reservationId;
                    retinue.retinueId = infoBean.list.get(x).retinueId;
                    retinue.retinueIdentityCard = infoBean.list.get(x).retinueIdentityCard;
                    retinue.retinueName = infoBean.list.get(x).retinueName;
                    retinue.retinuePhone = infoBean.list.get(x).retinuePhone;
                    lists.add(retinue);
                }
            }
        }

        // Pads the slot list to two entries per member, so the list.set calls at 2*p and 2*p+1
        // stay within its size.
        for (int x = 0; x < lists.size() * 2; x++) {
            list.add("");
        }
        setCameraList();
    }

    /**
     * Rebuilds the rows from scratch: a new CameraAdapter2 over lists with fresh listeners each
     * time, rather than notifying an old adapter. It runs once on load and again after every
     * change to a member.
     */
    private void setCameraList() {
        setLinearLayoutManager(CameraActivity2.this, recycler_view);
        CameraAdapter2 cameraAdapter2 = new CameraAdapter2(CameraActivity2.this, R.layout.item_adapter_camera2, lists);
        recycler_view.setAdapter(cameraAdapter2);
        cameraAdapter2.setOnClick_1(new CameraAdapter2.OnClick() {
            @Override
            public void OnClick(int position) {
                // The marker is set after the launch call, but the crop result only arrives later
                // through onActivityResult, so the marker is in place by then. Clearing the other
                // marker matters because onActivityResult checks position_1 first.
                cameraView();
                position_1 = position;
                position_2 = -1;
            }
        });
        cameraAdapter2.setOnClick_2(new CameraAdapter2.OnClick2() {
            @Override
            public void OnClick2(int position) {
                cameraView();
                position_2 = position;
                position_1 = -1;
            }
        });
        cameraAdapter2.setOnClick_3(new CameraAdapter2.OnClick3() {
            @Override
            public void OnClick3(int position, TextView tv_temperature) {
                // Seeds the dialog with the row's current temperature text.
                showTemperature(CameraActivity2.this, tv_temperature.getText().toString(), position);
            }
        });
    }

    /**
     * Shows a number-entry dialog for one member's temperature and stores it in lists on confirm.
     * The entry must be strictly between 30 and 42: 30 and 42 are rejected, and 41.9 is accepted.
     * Empty or out-of-range input shows the error toast and leaves the dialog open.
     */
    public void showTemperature(final Context context, String contents, final int position) {
        // The cast assumes an Activity context. No dialog is shown while the activity is
        // finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_temperature, null);
            final EditText et_temperature = view.findViewById(R.id.et_temperature);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_determine = view.findViewById(R.id.tv_determine);
            // Numeric keyboard with a decimal point and no sign, so negative input cannot be
            // typed.
            et_temperature.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_temperature.setText("" + contents);
            // Puts the cursor after the seeded text.
            et_temperature.setSelection(et_temperature.length());
            builder.setView(view);
            final AlertDialog show = builder.show();
            // Tapping outside closes the dialog without saving, the same as cancel.
            show.setCanceledOnTouchOutside(true);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
            tv_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(et_temperature.getText().toString())) {
                        String[] split = et_temperature.getText().toString().split("\\.");
                        if (split.length > 0 && !".".equals(split[0])) {
                            double main_money = Double.parseDouble(et_temperature.getText().toString());
                            if (main_money > 30 && main_money < 42) {
                                // The replacement gets only the name, the two photo paths,
                                // retinueId and the new temperature. The other fields of the old
                                // entry are not set on it.
                                Retinue retinue = new Retinue();
                                retinue.retinueName = lists.get(position).retinueName;
                                if (!TextUtils.isEmpty(lists.get(position).xingchengmaPath)) {
                                    retinue.xingchengmaPath = lists.get(position).xingchengmaPath;
                                }
                                retinue.jiankangbaoPath = lists.get(position).jiankangbaoPath;
                                retinue.retinueId = lists.get(position).retinueId;
                                // Truncates to one decimal place instead of rounding: 36.57 is
                                // stored as "36.5" and 37 as "37.0".
                                retinue.temperature = "" + new BigDecimal(et_temperature.getText().toString()).setScale(1, BigDecimal.ROUND_DOWN).toString();
                                lists.set(position, retinue);
                                // Rebuilds the rows so the new temperature shows, then closes the
                                // dialog.
                                setCameraList();
                                show.dismiss();
                            } else {
                                ToastUtil.setToast(context, "输入错误！！！");
                            }
                        } else {
                            ToastUtil.setToast(context, "输入错误！！！");
                        }
                    } else {
                        ToastUtil.setToast(context, "输入错误！！！");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_camera:
                // This button sets no marker. Its crop fills a slot only if a marker is still set
                // from an earlier tap; otherwise the result is dropped.
                cameraView();
                break;
            case R.id.tv_complete://照片完成
                // Stops at the first member without a temperature and names that member in the
                // toast. Photos are not checked here.
                for (int x = 0; x < lists.size(); x++) {
                    if (TextUtils.isEmpty(lists.get(x).temperature)) {
                        ToastUtil.setErrorToast(this, "请输入" + lists.get(x).retinueName + "的体温！");
                        return;
                    }
                }

                // Blocks repeat taps for up to two seconds. Either callback turns the button back
                // on earlier.
                tv_complete.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_complete.setClickable(true);
                    }
                }, 2000);
                // Sends the reservation id and the member list, whose entries carry the photo
                // paths and temperatures.
                PathUrl.setUploadImage2(reservationId, lists, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object result) {
                        tv_complete.setClickable(true);
                        UploadImageBean imageBean = (UploadImageBean) result;
                        // A null result only re-enables the button: no toast and no navigation.
                        if (null != imageBean) {
                            if (imageBean.code == 200) {
                                Util.setIntent(CameraActivity2.this, CompleteActivity.class);
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.setErrorToast(CameraActivity2.this, "" + imageBean.msg);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(final String errorStr) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_complete.setClickable(true);
                                ToastUtil.setErrorToast(CameraActivity2.this, "" + errorStr);
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("position_1", position_1);
        outState.putInt("position_2", position_2);
    }

    /**
     * Launches the camera and records the uri held by cameraView for this launch. The result
     * returns under code 161.
     */
    private void cameraView() {
        Intent intent = cameraView.openCamera();
        imageUri = cameraView.imageUri;
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:// 调用相机拍照
                // A cancelled camera wrote no photo, so there is nothing to crop.
                if (resultCode == RESULT_OK) {
                    CameraView.startPhotoZoom3(CameraActivity2.this, imageUri);
                }
                break;
            case UCrop.REQUEST_CROP:
                // A cancelled or failed crop leaves the marker as it was.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                } else {
                    Uri resultUri = UCrop.getOutput(data);
                    // position_1 is checked first. After a slot tap, at most one of the two
                    // markers is not -1.
                    if (position_1 != -1) {
                        // For example, member 2's first photo goes to index 4.
                        list.set(position_1 * 2, resultUri.getPath());

                        // The replacement keeps the name, retinueId, and the other slot's path and
                        // temperature if they are set. The new photo goes into xingchengmaPath.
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

                        // Reset so a later crop cannot overwrite this slot without a new tap.
                        position_1 = -1;
                    } else if (position_2 != -1) {
                        // For example, member 2's second photo goes to index 5.
                        list.set(position_2 * 2 + 1, resultUri.getPath());

                        Retinue retinue = new Retinue();
                        retinue.retinueName = lists.get(position_2).retinueName;
                        if (!TextUtils.isEmpty(lists.get(position_2).xingchengmaPath)) {
                            retinue.xingchengmaPath = lists.get(position_2).xingchengmaPath;
                        }
                        // The new photo goes into jiankangbaoPath. The first-slot path and
                        // temperature are kept if set.
                        retinue.jiankangbaoPath = resultUri.getPath();
                        if (!TextUtils.isEmpty(lists.get(position_2).temperature)) {
                            retinue.temperature = lists.get(position_2).temperature;
                        }
                        retinue.retinueId = lists.get(position_2).retinueId;
                        lists.set(position_2, retinue);
                        setCameraList();
                        // Reset so a later crop cannot overwrite this slot without a new tap.
                        position_2 = -1;
                    }
                }
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_camera2;
    }
}
