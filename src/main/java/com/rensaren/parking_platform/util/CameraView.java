/*
 * openCamera() and the two crop starters write timestamped JPEGs into the folder that getImageDir
 * picks. The IMG_ and CROP_ prefixes keep a crop from overwriting its source photo. imageUri is
 * only valid after openCamera() and is replaced on each call.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 拍照与裁剪。照片和裁剪结果都保存在应用自己的图片目录（外部不可用时用内部files目录），
 * 裁剪结果以 UCrop.REQUEST_CROP 返回，用 UCrop.getOutput 读取。
 */
public class CameraView {

    private Activity activity;
    /**
     * 最近一次 openCamera() 的照片文件，拍照完成后从这里读取
     */
    public Uri imageUri;

    public CameraView(Activity activity) {
        this.activity = activity;
    }

    /**
     * 生成一个拍照Intent，照片写入新的文件，imageUri指向该文件
     */
    public Intent openCamera() {
        File file = new File(getImageDir(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        // A plain file Uri for the app's own later reading; only the camera app receives the
        // content Uri below.
        imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app may not write to this app's folders by path, so it gets a content Uri
        // for the same file, with write access granted.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 头像裁剪，1:1
     */
    public static void startPhotoZoom2(Activity activity, Uri uri) {
        UCrop.of(uri, cropUri(activity))
                .withAspectRatio(1, 1)
                .start(activity);
    }

    /**
     * 照片裁剪，保持原图比例
     */
    public static void startPhotoZoom3(Activity activity, Uri uri) {
        UCrop.of(uri, cropUri(activity))
                .start(activity);
    }

    private static Uri cropUri(Context context) {
        // Named by the current millisecond, so each crop normally gets a fresh file.
        return Uri.fromFile(new File(getImageDir(context), "CROP_" + System.currentTimeMillis() + ".jpg"));
    }

    private static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable.
            dir = new File(context.getFilesDir(), "pictures");
        }
        // Created before returning so the camera app and uCrop can write into it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
