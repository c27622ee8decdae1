/*
 * Takes one plate photo through the system camera. On a first start, initData gets the capture
 * intent from CameraView, starts it and keeps the target file's Uri in imageUri. That Uri is saved
 * with the instance state and restored from getBundle() after a recreation. onActivityResult can
 * then still return the photo's path with result code 102 if the activity was rebuilt while the
 * camera was open.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.util.CameraView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 车牌拍照：打开系统相机拍一张照片，成功后以结果码102返回，附加数据 "path" 为照片文件路径；
 * 取消拍照时直接关闭。相机后面是一个空的黑色页面。
 */
public class Camera2Activity extends BaseActivity {

    /**
     * Request code that onActivityResult checks, so only the camera's result is answered.
     */
    private static final int CODE_CAMERA_REQUEST = 1;
    private static final String KEY_IMAGE_URI = "imageUri";

    private CameraView cameraView;
    private Uri imageUri;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, null);
    }

    @Override
    protected void init(View mView) {
        cameraView = new CameraView(this);
    }

    @Override
    protected void initData() {
        // After a recreation the camera is already open; only the file it writes is restored.
        if (getBundle() != null) {
            imageUri = getBundle().getParcelable(KEY_IMAGE_URI);
            return;
        }
        Intent intent = cameraView.openCamera();
        imageUri = cameraView.imageUri;
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_IMAGE_URI, imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no result is set (cancelled, another request, or no Uri), the caller gets
        // RESULT_CANCELED with no data.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK && imageUri != null) {
            Intent intent = new Intent();
            intent.putExtra("path", imageUri.getPath());
            setResult(102, intent);
        }
        // Finishes in every case, so the blank page never stays on screen.
        finish();
    }

    @Override
    protected int getView() {
        return R.layout.activity_plate_camera;
    }
}
