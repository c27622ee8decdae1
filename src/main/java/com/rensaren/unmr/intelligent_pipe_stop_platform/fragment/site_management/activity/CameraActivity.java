/*
 * Takes photos for one reservation, crops each one and shows the cropped files in a two-column
 * grid, then uploads them all when the user taps complete. The camera opens as soon as the screen
 * loads and again on each tv_camera tap. cameraView stores the target Uri before launching.
 * onActivityResult hands a successful capture to cropping and appends the cropped path to list.
 * The complete button sends list plus a map holding reservationId to PathUrl.setUploadImage. A
 * response with code 200 opens CompleteActivity and closes this screen.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.CameraAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.CameraView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 拍照
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private RecyclerView recycler_view;
    private TextView tv_camera, tv_complete;
    /**
     * Cropped photo paths in capture order, appended in onActivityResult; the same list object is
     * given to CameraAdapter and to the upload call.
     */
    private ArrayList<String> list = new ArrayList<>();
    private CameraAdapter cameraAdapter;
    /**
     * Read from the "title" extra and sent under the key "reservationId"; it stays null if the
     * extra is missing.
     */
    private String reservationId;
    private CameraView cameraView;

    /**
     * Set just before each capture launches, because the camera result intent is never read;
     * cropping works from this stored Uri instead.
     */
    private Uri imageUri; //图片路径

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(CameraActivity.this, networkEvent, title_bar);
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
        Intent intent = getIntent();
        // The reservation id arrives under the extra key "title", not "reservationId".
        reservationId = intent.getStringExtra("title");

        // Must be created before cameraView() below, which calls openCamera on it to open the
        // camera immediately on entry.
        cameraView = new CameraView(this);

        cameraView();

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(manager);

        // The adapter is built after the first capture has already started, so the grid starts
        // empty and fills as crops return.
        cameraAdapter = new CameraAdapter(this, R.layout.item_adapter_camera, list);
        recycler_view.setAdapter(cameraAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera: //拍照
                cameraView();
                break;
            case R.id.tv_complete: //完成
                // Only the reservation id goes in the map; the photo paths travel separately as
                // list, and nothing checks that list is non-empty.
                Map<String, String> map = new HashMap<>();
                map.put("reservationId", reservationId);

                PathUrl.setUploadImage(this, list, map, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        // A null response ends the callback silently; any code other than 200
                        // shows the server's msg instead of navigating.
                        UploadImageBean uploadImageBean = (UploadImageBean) object;
                        if (uploadImageBean != null) {
                            if (uploadImageBean.code == 200) {
                                Util.setIntent(CameraActivity.this, CompleteActivity.class);
                                finish();
                            } else {
                                // Error toasts are posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.setErrorToast(CameraActivity.this, uploadImageBean.msg + "");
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
                                ToastUtil.setErrorToast(CameraActivity.this, errorCode + "");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Separates the camera result from the crop result, which comes back as UCrop.REQUEST_CROP.
     */
    private final int CODE_CAMERA_REQUEST = 0x00A1;

    /**
     * Gets the capture intent, records the output Uri it chose, then starts the camera for a
     * result under CODE_CAMERA_REQUEST.
     */
    private void cameraView() {
        Intent cameraIntent = cameraView.openCamera();

        imageUri = cameraView.imageUri; //图片的路径
        startActivityForResult(cameraIntent, CODE_CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A photo taken goes on to cropping; a cancelled camera wrote none and stops here.
            case CODE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The crop that starts here returns through the UCrop.REQUEST_CROP case below.
                    cameraView.startPhotoZoom3(this, imageUri);
                }
                break;

            case UCrop.REQUEST_CROP:
                // No data or a cancelled or failed crop means no result, so nothing is added.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                }
                Uri resultUri = UCrop.getOutput(data);

                // Each successful crop adds one entry, so taking three photos yields three grid
                // cells and three uploaded paths.
                list.add(resultUri.getPath());
                if (cameraAdapter != null) cameraAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_camera;
    }
}
