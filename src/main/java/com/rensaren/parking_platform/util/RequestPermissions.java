/*
 * Checks groups of Android runtime permissions and, when any are missing, asks the user for all of
 * them in one system dialog. Every public method follows the same path. Below API 23 it returns
 * true at once. Otherwise it collects each permission in its group that is not granted, requests
 * that list with REQ_PERMISSION_CODE and returns false. The user's answer arrives later in the
 * calling Activity's onRequestPermissionsResult, so false means a request is pending, not refused.
 * The methods share no state, and the context passed in has to be an Activity.
 */
package com.rensaren.parking_platform.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：请求权限
 */

public class RequestPermissions {

    /**
     * Every method here uses this one request code. The result callback therefore cannot tell the
     * groups apart by code and must look at the returned permission names.
     */
    public static final int REQ_PERMISSION_CODE = 16;

    /**
     * 检测位置
     *
     * @param context
     */
    public static boolean checkPermissionLocation(Context context) {
        // Asks only for coarse location. Returns true when it is already granted or when the
        // device is below API 23, and returns false after opening the request dialog.
        try {
            // Below API 23 permissions are granted at install time, so there is nothing to
            // request.
            if (Build.VERSION.SDK_INT >= 23) {
                // Build.VERSION_CODES.M is API 23, the same bound as the outer test, so this
                // branch runs whenever the outer one does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有可用的权限，执行去申请权限的逻辑即可
                    List<String> lackedPermission = new ArrayList<String>();
                    // 判断是否缺少相关权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    // 如果权限列表不为空，则需要申请权限
                    if (lackedPermission.size() != 0) {
                        ActivityCompat.requestPermissions((Activity) context, lackedPermission.toArray(new
                                String[lackedPermission.size()]), REQ_PERMISSION_CODE);
                        // False tells the caller to wait for the result callback before using the
                        // feature.
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and reported as true, the same value as when everything is
            // granted. This includes a ClassCastException from a non-Activity context.
            e.printStackTrace();
            return true;
        }
        return true;
    }


    /**
     * 检测摄像头权限
     *
     * @param context
     */
    public static boolean checkPermissionCamera(Context context) {
        // Covers the camera plus reading external storage. If only storage is missing, the request
        // lists just READ_EXTERNAL_STORAGE and the method returns false.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有可用的权限，执行去申请权限的逻辑即可
                    List<String> lackedPermission = new ArrayList<String>();
                    // 判断是否缺少相关权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.CAMERA) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.CAMERA);
                    }
                    // Checked independently of the camera, so either, both or neither may end up
                    // in the request.
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.READ_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    // 如果权限列表不为空，则需要申请权限
                    if (lackedPermission.size() != 0) {
                        ActivityCompat.requestPermissions((Activity) context, lackedPermission.toArray(new
                                String[lackedPermission.size()]), REQ_PERMISSION_CODE);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Reached when both were already granted, or when the device is below API 23.
        return true;
    }

    /**
     * 获取权限
     */
    public static boolean phonePermissions(Context context) {
        // Covers CALL_PHONE alone and follows the same true/false rules as the location check.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有可用的权限，执行去申请权限的逻辑即可
                    List<String> lackedPermission = new ArrayList<String>();
                    // 判断是否缺少相关权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.CALL_PHONE);
                    }
                    // 如果权限列表不为空，则需要申请权限
                    if (lackedPermission.size() != 0) {
                        // With a single missing permission the array has length one, so the dialog
                        // asks only about phone calls.
                        ActivityCompat.requestPermissions((Activity) context, lackedPermission.toArray(new
                                String[lackedPermission.size()]), REQ_PERMISSION_CODE);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 检测权限
     *
     * @param context
     */
    public static boolean checkPermission(Context context) {
        // Broadest group, with nine permissions: coarse and fine location, phone state, calls,
        // camera, storage write and read, Wi-Fi state and network state.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有可用的权限，执行去申请权限的逻辑即可
                    List<String> lackedPermission = new ArrayList<String>();
                    // 判断是否缺少相关权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.READ_PHONE_STATE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    // Fine location is checked separately from coarse, and both are added when
                    // neither is granted.
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.ACCESS_FINE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.CALL_PHONE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.CALL_PHONE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.CAMERA) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.CAMERA);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.READ_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.ACCESS_WIFI_STATE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.ACCESS_WIFI_STATE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.ACCESS_NETWORK_STATE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.ACCESS_NETWORK_STATE);
                    }
                    // 如果权限列表不为空，则需要申请权限
                    if (lackedPermission.size() != 0) {
                        // If only CALL_PHONE and CAMERA are missing, the array is [CALL_PHONE,
                        // CAMERA], in check order, and one dialog asks for both.
                        ActivityCompat.requestPermissions((Activity) context, lackedPermission.toArray(new
                                String[lackedPermission.size()]), REQ_PERMISSION_CODE);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 检测视频录制权限
     *
     * @param context
     */
    public static boolean checkVideoPermission(Context context) {
        // Covers camera, storage write and read, and RECORD_AUDIO.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有可用的权限，执行去申请权限的逻辑即可
                    List<String> lackedPermission = new ArrayList<String>();
                    // 判断是否缺少相关权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.CAMERA);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.RECORD_AUDIO);
                    }
                    // 如果权限列表不为空，则需要申请权限
                    if (lackedPermission.size() != 0) {
                        // Up to four entries are sent. The method returns false right after,
                        // before the user has answered.
                        ActivityCompat.requestPermissions((Activity) context, lackedPermission.toArray(new
                                String[lackedPermission.size()]), REQ_PERMISSION_CODE);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Reached when all four were already granted, or when the device is below API 23.
        return true;
    }

    /**
     * 检测读写权限
     *
     * @param context
     */
    public static boolean checkReadWritePermission(Context context) {
        // Covers writing and reading external storage, and checks both so one dialog can ask for
        // whichever are missing.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 没有可用的权限，执行去申请权限的逻辑即可
                    List<String> lackedPermission = new ArrayList<>();
                    // 判断是否缺少相关权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.READ_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    // 如果权限列表不为空，则需要申请权限
                    if (lackedPermission.size() != 0) {
                        // Missing storage entries are requested together, and the user's choice
                        // arrives later through the Activity callback with code 16.
                        ActivityCompat.requestPermissions((Activity) context, lackedPermission.toArray(new
                                String[lackedPermission.size()]), REQ_PERMISSION_CODE);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }
}
