/*
 * Shows the user's avatar, nickname and phone number, reloads them from the server on every
 * resume, and lets the user replace the avatar. Tapping the name or phone row opens the matching
 * edit screen with the current text. Tapping the avatar row opens a bottom popup whose two options
 * start a gallery pick or a camera capture. Either result goes through a crop step, and the
 * cropped image is shown at once and uploaded with PathUrl.setMyDetailPut. imageUri carries the
 * camera output location from the capture request to its result and is kept across recreation in
 * the saved instance state.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.my_rights.bean.MyDetailBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.CameraView;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes 0xa0 (160) and 0xa1 (161) serve both the permission request and
     * startActivityForResult. Because they are final fields with constant values they count as
     * constants, which the case labels of the switch in onActivityResult require.
     */
    private final int CODE_GALLERY_REQUEST = 0xa0;//从相册选取
    private final int CODE_CAMERA_REQUEST = 0xa1;//拍照
    private TitleBarView title_bar;
    private RelativeLayout rlt_head,rlt_name,rlt_phone_number;
    private ImageView img_head;
    private TextView tv_name,tv_phone_number;
    /**
     * Output location of the current camera capture; only the camera path sets it, and only the
     * camera case of onActivityResult reads it.
     */
    private Uri imageUri;
    private CameraView cameraView;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_head = findViewById(R.id.rlt_head);
        img_head = findViewById(R.id.img_head);
        rlt_name = findViewById(R.id.rlt_name);
        tv_name = findViewById(R.id.tv_name);
        rlt_phone_number = findViewById(R.id.rlt_phone_number);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        title_bar.setTitleText("个人设置");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        rlt_head.setOnClickListener(this);
        rlt_name.setOnClickListener(this);
        rlt_phone_number.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cameraView = new CameraView(this);
        // When getBundle() returns a bundle, imageUri is read back under the same "imageUri" key
        // that onSaveInstanceState writes.
        if (getBundle() != null) {
            imageUri = getBundle().getParcelable("imageUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving imageUri lets a camera result that arrives after the activity was recreated still
        // find the captured file.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than once in initData means edits made on the nickname or
        // phone screens show up when the user comes back here.
        initMyDetail();
    }

    private void initMyDetail(){
        Map<String, String> map = new HashMap<>();
        PathUrl.setMyDetail(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object o) {
                MyDetailBean bean = ((MyDetailBean) o);
                // A null or empty bean means success with no data; the fields keep what they showed.
                if (bean == null || (bean.nickName == null && bean.phonenumber == null && bean.avatar == null)) {//成功但无数据
                    return;
                }else {//成功有数据
                    // An empty or missing avatar URL falls back to the bundled default head image,
                    // so an old avatar is replaced rather than kept.
                    if (!TextUtils.isEmpty(bean.avatar)) {
                        GlideUtil.setImageViewWH(PersonalSettingsActivity.this, bean.avatar,img_head,35);
                    }else {
                        GlideUtil.setImageViewWH(PersonalSettingsActivity.this, R.mipmap.img_head,img_head,35);
                    }
                    Util.setTextString(tv_name,bean.nickName);
                    // The phone number is shown only when Util.isPhoneNumber accepts it; otherwise
                    // tv_phone_number keeps its earlier text.
                    if (!TextUtils.isEmpty(bean.phonenumber)&& Util.isPhoneNumber(bean.phonenumber)){
                        Util.setTextString(tv_phone_number,bean.phonenumber);
                    }
                    if (Util.isPhoneNumber(bean.phonenumber)){
                        Util.setTextString(tv_phone_number,bean.phonenumber);
                    }

                }
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rlt_head:
                popupWindowTime(this);
                break;
            case R.id.rlt_name:
                // The edit screens receive the displayed text, not a value taken from the server
                // response.
                Util.setIntent(this,ModifyNicknameActivity.class,tv_name.getText().toString());
                break;
            case R.id.rlt_phone_number:
                Util.setIntent(this,ModifyMobilePhoneNumberActivity.class,tv_phone_number.getText().toString());
                break;
        }
    }

    private void popupWindowTime(Context mContext) {
        View view = View.inflate(mContext, R.layout.popup_window_camera, null);
        // The last constructor argument makes the popup focusable, so it takes key and touch focus
        // while it is open.
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);//设置PopupWindow可触摸
        popupWindow.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        // An empty BitmapDrawable background, together with outside touch enabled, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_paizhao = view.findViewById(R.id.tv_paizhao);
        TextView tv_xiangce = view.findViewById(R.id.tv_xiangce);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        popupWindow.showAtLocation(rlt_head, Gravity.BOTTOM, 0, 0);
        if (Util.isHuaweiDevice()) {
            tv_desc.setVisibility(View.VISIBLE);
        }
        // Each option dismisses the popup after starting its action; tv_paizhao's click starts the
        // gallery pick and tv_xiangce's starts the camera.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();//相册
                popupWindow.dismiss();
            }
        });
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromCameraCapture();//相机
                popupWindow.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 从相册 上传头像
     */
    private void choseHeadImageFromGallery() {
        // The permission is requested only when it is not yet granted and the device runs API 16
        // or newer; in that case this click opens no picker.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    CODE_GALLERY_REQUEST);
        } else {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // 开启一个带有返回值的Activity，请求码为CODE_GALLERY_REQUEST
            startActivityForResult(intent, CODE_GALLERY_REQUEST);//通用跳转
        }
    }

    /**
     * 用相机拍摄 获得头像
     */
    private void choseHeadImageFromCameraCapture() {
        if (RequestPermissions.checkPermissionCamera(PersonalSettingsActivity.this)) {
            Intent intent = cameraView.openCamera();
            // The Uri is copied from cameraView after openCamera builds the intent, so imageUri
            // matches the capture just started.
            imageUri = cameraView.imageUri;
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // Gallery results carry the picked image's Uri in data, whereas the camera
                    // case uses the stored imageUri.
                    CameraView.startPhotoZoom2(PersonalSettingsActivity.this, data.getData());
                    break;
                case CODE_CAMERA_REQUEST:
                    CameraView.startPhotoZoom2(PersonalSettingsActivity.this, imageUri);
                    break;
                //处理 CameraView.startPhotoZoom2() 返回的 data
                case UCrop.REQUEST_CROP://选择图片后 回到activity 会调用
                    // UCrop.getOutput reads the cropped file's Uri from the crop result intent.
                    final Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = null;
                    try {
                        InputStream in = getContentResolver().openInputStream(resultUri);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        // The cropped image is shown before the upload finishes, so the new avatar
                        // appears even if the request then fails.
                        GlideUtil.setImageViewRadius(this, bitmap, 30, img_head);
                        LogUtil.logD("++++++++++++++bitmap=", resultUri.getPath());
                        ArrayList<String> fileName = new ArrayList<>();
                        fileName.add(resultUri.getPath());
                        // The upload sends a one-element list holding the cropped file's path,
                        // plus an empty field map; success shows the returned message and closes
                        // the screen, and failure only shows the error.
                        PathUrl.setMyDetailPut(fileName, new HashMap(), new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object o) {
                                ToastUtil.showToast(PersonalSettingsActivity.this, String.valueOf(o));
                               finish();
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtil.showToast(PersonalSettingsActivity.this, error);
                            }
                        });

                    } catch (FileNotFoundException e) {
                        // If the cropped file cannot be opened, only a stack trace is printed:
                        // nothing is shown or uploaded.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_personal_settings;
    }
}
