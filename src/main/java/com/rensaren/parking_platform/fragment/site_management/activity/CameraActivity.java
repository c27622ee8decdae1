/*
 * Collects one or more cropped photos and uploads them together. initData opens the camera at once
 * and binds a two-column grid to the list of paths. Each camera result is handed to UCrop, and
 * each finished crop adds one path to that list and refreshes the grid. The camera button repeats
 * the capture-and-crop cycle. The complete button sends every path in the list, with the "title"
 * extra as reservationId, and moves on to CompleteActivity when the server answers with code 200.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.parking_platform.fragment.site_management.adapter.CameraAdapter;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.CameraView;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private RecyclerView recycler_view;
    private TextView tv_camera, tv_complete;
    private CameraView cameraView;
    /**
     * Output location of the photo being taken, copied from cameraView at each launch. The camera
     * handler crops from this uri and never reads the camera's returned Intent.
     */
    private Uri imageUri;
    /**
     * Request code of the camera launch. Crop results come back under UCrop.REQUEST_CROP instead.
     */
    private final int CODE_CAMERA_REQUEST = 161;
    private CameraAdapter cameraAdapter;
    /**
     * Paths of finished crops in the order they were taken. The adapter is given this list, and
     * each addition is followed by notifyDataSetChanged so the grid shows the new photo.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Holds the "title" extra, which onClick sends to the server as reservationId.
     */
    private String title;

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
        title = getIntent().getStringExtra("title");

        // initData must run after init, because the grid setup below uses recycler_view.
        cameraView = new CameraView(this);

        // The camera opens as soon as the screen loads, so the first capture needs no tap.
        cameraView();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(manager);
        cameraAdapter = new CameraAdapter(this, R.layout.item_adapter_camera, list);
        recycler_view.setAdapter(cameraAdapter);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_camera:
                cameraView();
                break;
            case R.id.tv_complete://照片完成
                // Only reservationId travels in the form map. The photos are passed separately as
                // the path list.
                Map<String, String> map = new HashMap<>();
                map.put("reservationId", title);
                PathUrl.setUploadImage(CameraActivity.this, list, map, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object result) {
                        UploadImageBean imageBean = (UploadImageBean) result;
                        // A null result does nothing: no toast and no navigation.
                        if (null != imageBean) {
                            if (imageBean.code == 200) {
                                Util.setIntent(CameraActivity.this, CompleteActivity.class);
                                finish();
                            } else {
                                // The server's message is posted with runOnUiThread so the toast
                                // is shown on the main thread, whatever thread delivers the
                                // callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.setErrorToast(CameraActivity.this, "" + imageBean.msg);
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
                                ToastUtil.setErrorToast(CameraActivity.this, "" + errorStr);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Launches the camera and records the uri held by cameraView for this launch. The result
     * returns to onActivityResult under code 161.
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
                // A photo taken goes straight on to cropping; a cancelled camera stops here. The
                // cropped result comes back under UCrop.REQUEST_CROP.
                if (resultCode == RESULT_OK) {
                    CameraView.startPhotoZoom3(CameraActivity.this, imageUri);
                }
                break;
            case UCrop.REQUEST_CROP:
                // A cancelled crop or one with no data leaves the list and the grid unchanged.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                } else {
                    // Each finished crop adds exactly one path. A cancelled or failed crop adds
                    // nothing.
                    Uri resultUri = UCrop.getOutput(data);
                    list.add(resultUri.getPath());
                    // The null check guards the notify, since crop results are handled apart from
                    // initData's setup.
                    if (cameraAdapter != null) {
                        cameraAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_camera;
    }
}
