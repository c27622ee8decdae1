/*
 * Shows the user's profile (avatar, nickname, phone number) and lets each be changed. Every
 * onResume fetches the profile again through PathUrl.setMyDetail, so values edited in
 * ModifyNicknameActivity or ModifyMobilePhoneNumberActivity appear on return. Tapping the avatar
 * row opens a bottom popup that starts either the system gallery picker or the camera. Either
 * result is sent to CameraView.startPhotoZoom2 for cropping, and the crop result, keyed by
 * UCrop.REQUEST_CROP, is decoded, shown in img_head, and uploaded by file path with
 * PathUrl.setMyDetailPut. The two request codes and the UCrop code are how onActivityResult tells
 * these steps apart.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.MyDetailBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.CameraView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.GlideUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RequestPermissions;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

// 个人设置界面
public class PersonalSettingsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private RelativeLayout rlt_head, rlt_name, rlt_phone_number;
    private ImageView img_head;

    private TextView tv_name,tv_phone_number;

    /**
     * Created in initData. It must exist before choseHeadImageFromCameraCapture runs, because that
     * method asks it for the capture intent and the target Uri.
     */
    private CameraView cameraView;
    /**
     * Set just before the camera is launched and read back when the camera result arrives, so it
     * carries the capture location across the round trip through the other activity.
     */
    private Uri imageUri; // 照片uri

    /**
     * These two values must differ from each other and from UCrop.REQUEST_CROP, or
     * onActivityResult would send a result down the wrong branch.
     */
    private final int CODE_GALLERY_REQUEST = 0xa0; // 图库
    private final int CODE_CAMERA_REQUEST = 0xa1; // 相机

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this,event,title_bar);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once in initData, refreshes the views after every return
        // from a child screen.
        initMyDetail();
    }

    private void initMyDetail() {
        PathUrl.setMyDetail(new HashMap<>(), new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object s) {
                MyDetailBean bean = (MyDetailBean) s;
                if (bean != null && !bean.equals("{}")) {
                    // A non-empty avatar URL is loaded into img_head; otherwise the bundled
                    // default head image is used. Both calls pass the same size argument of 35.
                    if (!TextUtils.isEmpty(bean.avatar)) {
                        GlideUtil.setImageViewWH(PersonalSettingsActivity.this, bean.avatar, img_head,35);
                    } else {
                        GlideUtil.setImageViewWH(PersonalSettingsActivity.this, R.mipmap.img_head, img_head,35);
                    }
                    Util.setTextString(tv_name, bean.nickName);
                    // The phone label is only overwritten when Util.isPhoneNumber accepts the
                    // value; otherwise it keeps its previous text.
                    if (!TextUtils.isEmpty(bean.phonenumber) && Util.isPhoneNumber(bean.phonenumber)) {
                        Util.setTextString(tv_phone_number, bean.phonenumber);
                    }
                    if (Util.isPhoneNumber(bean.phonenumber)) {
                        Util.setTextString(tv_phone_number, bean.phonenumber);
                    }
                }
            }

            @Override
            public void onFail(String repCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.rlt_head://头像
                // The popup opens only when RequestPermissions.checkPermissionCamera returns true;
                // otherwise the tap has no effect here.
                if(RequestPermissions.checkPermissionCamera(this)){
                    popupWindowTime(this);
                }
                break;
            case R.id.rlt_name://昵称
                // The displayed nickname is passed to ModifyNicknameActivity, which reads an extra
                // named "title" to pre-fill its editor.
                Util.setIntent(this,ModifyNicknameActivity.class,tv_name.getText().toString());
                break;
            case R.id.rlt_phone_number://修改手机号
                Util.setIntent(this,ModifyMobilePhoneNumberActivity.class,tv_phone_number.getText().toString());
                break;

        }
    }

    // popdialog选择
    private void popupWindowTime(Context context) {
        View view = View.inflate(context, R.layout.popup_window_camera, null);
        // 第一:PopupWindow的宽度、第二:PopupWindow的高度、第三:是否获取焦点
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置popupWindow是否可被触摸
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置一个透明的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_paizhao);
        TextView tv_choose_album = (TextView) view.findViewById(R.id.tv_xiangce);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_quxiao);
        // 底部弹出
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Tapping tv_take_photo starts the gallery pick and then dismisses the popup.
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();
                popupWindow.dismiss();

            }
        });
        // Tapping tv_choose_album starts the camera capture and then dismisses the popup.
        tv_choose_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromCameraCapture();
                popupWindow.dismiss();
            }
        });
        // 取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 用户相册选择
     */
    private void choseHeadImageFromGallery() {
        // When read-storage permission is missing on JELLY_BEAN or later, only the permission
        // request is made and no picker opens. The picker is reached on a later call, once the
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // CODE_GALLERY_REQUEST is also used as the permission request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_GALLERY_REQUEST);
        } else {
            // 激活系统图库，选择一张图片
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 用户拍照 选择
     */
    private void choseHeadImageFromCameraCapture() {
        //启动系统相机
        Intent intent = cameraView.openCamera();
        ///获取图片所在的Uri
        imageUri = cameraView.imageUri;
        // imageUri has to be copied from cameraView before this launch, because the camera branch
        // of onActivityResult reads the field rather than the result Intent.
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 可以根据多个请求代码来作相应的操作
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:// 图库
                    CameraView.startPhotoZoom2(this, data.getData());
                    break;
                case CODE_CAMERA_REQUEST:// 相机
                    CameraView.startPhotoZoom2(this, imageUri);  // 重点1： 这里是 imageUri 而不是 data.getData()
                    break;
                case UCrop.REQUEST_CROP: // 图片裁剪
                    // UCrop.getOutput reads the cropped image's Uri from the result Intent; that
                    // Uri is used both for display and for the upload path.
                    final Uri resultUri = UCrop.getOutput(data);
                    try {
                        // If openInputStream throws FileNotFoundException, control jumps to the
                        // catch block, so neither the preview nor the upload below happens.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                        // The cropped bitmap is shown with a radius argument of 30 right away,
                        // before the upload finishes.
                        GlideUtil.setImageViewRadius(this,bitmap,30,img_head);

                        LogUtil.logD("++++++++++++++bitmap=",resultUri.getPath());

                        // The upload takes a list of file paths plus a form map; here there is one
                        // path and an empty map, so only the avatar is sent.
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(resultUri.getPath());
                        PathUrl.setMyDetailPut(paths, new HashMap<>(), new PathUrl.DataCallBack() {
                            @Override
                            public void onSucess(Object s) {
                                ToastUtil.showToast(PersonalSettingsActivity.this,String.valueOf(s));
                                // The success message is toasted and the screen closes. A failure
                                // toasts the code and leaves the screen open.
                                finish();
                            }

                            @Override
                            public void onFail(String repCode) {
                                ToastUtil.showToast(PersonalSettingsActivity.this,repCode);
                            }
                        });

                    } catch (FileNotFoundException e) {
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
