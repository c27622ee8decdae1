/*
 * Settings screen offering cache clearing, the agreement and privacy pages, logout, account
 * cancellation and an update check. init binds the rows and routes every click to onClick, and
 * initData shows the cache size and creates the shared DownloadManagerUtil. onClick either shows a
 * confirmation through PopupWindowAndAlertDialogUtil with a follow-up callback, builds its own
 * password dialog for cancellation, or opens another activity. The update check runs upDate or
 * upDate2 depending on Util.switchApp. Both turn the description into dialog lines and start a
 * download when the user accepts.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.my_rights.bean.UpDateBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DownloadManagerUtil;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cache_and_clean.DataCleanManagerUtil;
import com.rensaren.parking_platform.util.cache_and_clean.DeleteFileUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 *
 */

public class SetUpActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarView title_bar;
    private RelativeLayout rlt_clear_cache;
    private TextView tv_clear_cache;
    private RelativeLayout rlt_service_usage_agreement;
    private RelativeLayout rlt_privacy_policy;
    private TextView tv_out_login;
    private TextView tv_cancellation;
    private RelativeLayout rlt_update;


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_clear_cache = findViewById(R.id.rlt_clear_cache);
        tv_clear_cache = findViewById(R.id.tv_clear_cache);
        rlt_service_usage_agreement = findViewById(R.id.rlt_service_usage_agreement);
        rlt_privacy_policy = findViewById(R.id.rlt_privacy_policy);
        tv_out_login = findViewById(R.id.tv_out_login);
        tv_cancellation = findViewById(R.id.tv_cancellation);
        rlt_update = findViewById(R.id.rlt_update);

        title_bar.setTitleText("设置");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftVisibility(true);
        title_bar.setLeftOnClick(this);

        rlt_clear_cache.setOnClickListener(this);
        rlt_service_usage_agreement.setOnClickListener(this);
        rlt_privacy_policy.setOnClickListener(this);
        tv_out_login.setOnClickListener(this);
        tv_cancellation.setOnClickListener(this);
        rlt_update.setOnClickListener(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initData() {
        try {
            // getTotalCacheSize declares an exception. If it throws, the label keeps whatever text
            // the layout gave it.
            tv_clear_cache.setText(DataCleanManagerUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must exist before any update dialog's accept callback runs, since both upDate and
        // upDate2 call showDialog and downloadFile on it.
        downloadManagerUtil = new DownloadManagerUtil(this);
        downloadManagerUtil.setOnFailedClickListener(new DownloadManagerUtil.OnFailedClickListener() {
            @Override
            public void onFailedClickListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rlt_clear_cache:
                // The dialog is shown first, and its confirm callback is registered right after
                // through a static setter. The cache is cleared only when that callback fires.
                PopupWindowAndAlertDialogUtil.showDialogUtil(SetUpActivity.this, "清除缓存", "您确定要清除缓存吗？");
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        // After deleting, the size is read again so the label reflects the cleared
                        // cache.
                        DataCleanManagerUtil.clearAllCache(SetUpActivity.this);
                        DeleteFileUtil.delete("/sdcard/×××");
                        try {
                            tv_clear_cache.setText(DataCleanManagerUtil.getTotalCacheSize(SetUpActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rlt_service_usage_agreement:
                //服务使用协议
                Util.setIntent(this, ServiceAgreementActivity.class);
                break;
            case R.id.rlt_privacy_policy:
                //隐私政策
                Util.setIntent(this, PrivacyPolicyActivity.class);
                break;
            case R.id.tv_out_login:
                // Passes an empty string and the code 2 to the dialog utility. On confirmation,
                // the outLogin callback below only finishes this activity.
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(this, "确认退出吗？", "退出登录后将不能接收任何消息", "", 2);
                PopupWindowAndAlertDialogUtil.setOutLogin(new PopupWindowAndAlertDialogUtil.OutLogin() {
                    @Override
                    public void outLogin() {
                        finish();
                    }
                });
                break;
            case R.id.tv_cancellation:
                //注销
                if (isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SetUpActivity.this);
                View view = LayoutInflater.from(SetUpActivity.this).inflate(R.layout.dialog_layout_cancellation, null);
                EditText et_password = view.findViewById(R.id.et_password);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                // Looked up inside the inflated dialog view, so this is the dialog's confirm
                // button, not the activity's row that shares the tv_cancellation id.
                TextView tv_confirm = view.findViewById(R.id.tv_cancellation);

                // Applies a limit of 18 to the password field through Util.setMaxLength.
                Util.setMaxLength(SetUpActivity.this, et_password, null, 18);

                builder.setView(view);
                // builder.show() both creates and displays the dialog. The returned instance is
                // kept so the buttons below can dismiss it.
                final AlertDialog show = builder.show();
                show.setCanceledOnTouchOutside(true);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });

                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent before the dialog is dismissed. Its result is
                        // reported later by a toast from request's callbacks.
                        request(et_password.getText().toString());
                        show.dismiss();
                    }
                });
                break;
            case R.id.rlt_update:
                // Any nonzero Util.switchApp uses the list-based check in upDate; zero uses the
                // single-record check in upDate2.
                if (Util.switchApp != 0) {
                    upDate();
                } else {
                    upDate2();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in initData and shared by both update paths.
     */
    private DownloadManagerUtil downloadManagerUtil;

    /**
     * Sends the installed version code with type id "20", then scans the returned parkingPlatform
     * list for the entry whose typeId equals "20". If that entry's version is higher, its
     * description is split into dialog lines and the update dialog is shown; otherwise nothing is
     * shown. No message appears when no entry matches.
     */
    private void upDate() {
        Map<String, String> map = new HashMap<>();
        map.put("version", Util.getVersionCode(this) + "");
        map.put("typeId", "20");
        map.put("typeName", getString(R.string.app_name));
        PathUrl.upDate(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                UpDateBean bean = (UpDateBean) object;

                if (bean != null && bean.parkingPlatform != null) {

                    int versionCode = Util.getVersionCode(SetUpActivity.this);
                    List<UpDateBean.ParkingPlatformBean> parkingPlatform = bean.parkingPlatform;
                    for (int i = 0; i < parkingPlatform.size(); i++) {
                        final UpDateBean.ParkingPlatformBean ppb = parkingPlatform.get(i);
                        // Reads "20" back from the request map, so the filter always matches the
                        // type id that was sent.
                        if (map.get("typeId").equals(ppb.typeId)) {
                            // For example, installed version 12 against entry version 13 shows the
                            // dialog, while 13 against 13 shows nothing.
                            if (versionCode < ppb.version) {
                                //有新版本更新
                                List<String> list = new ArrayList<>();
                                if (ppb.desc != null) {
                                    // Splits on the full-width full stop, so "A。B" becomes two
                                    // lines. String.split drops trailing empty parts, so "A。B。"
                                    // also gives just two lines.
                                    String[] split = ppb.desc.split("。");
                                    if (split != null) {
                                        for (int j = 0; j < split.length; j++) {
                                            list.add("" + split[j]);
                                        }
                                    }
                                }
                                // When the entry's state is 2, cancelling the update dialog also
                                // closes this settings screen. For other states, no cancel
                                // callback is registered here.
                                if (ppb.state == 2) {
                                    PopupWindowAndAlertDialogUtil.setOnCancelClick(new PopupWindowAndAlertDialogUtil.OnCancelClick() {
                                        @Override
                                        public void onCancelClick() {
                                            finish();
                                        }
                                    });
                                }
                                // The callbacks are registered before upDateDialog is called.
                                // Accepting opens the download progress dialog and starts
                                // downloading from the entry's appUrl.
                                PopupWindowAndAlertDialogUtil.setOnUpdateClickListener(new PopupWindowAndAlertDialogUtil.OnUpdateClickListener() {
                                    @Override
                                    public void onUpdateClickListener() {
                                        downloadManagerUtil.showDialog();
                                        downloadManagerUtil.downloadFile(ppb.appUrl);
                                    }
                                });
                                PopupWindowAndAlertDialogUtil.upDateDialog(SetUpActivity.this, list);
                            }
                            LogUtil.logD("++++++++++", "typeId=" + ppb.typeId);
                            // Stops at the first entry with the matching type id, whether or not
                            // it was newer.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorResultStr) {
                ToastUtil.setToast(SetUpActivity.this, "检查更新失败！");
            }
        });
    }

    /**
     * Sends the installed version code with type id "5" to a different endpoint that yields a
     * single UpDateBean rather than a list. It shows "暂无更新包！" when the result is null or prints as
     * "{}"; otherwise it shows the update dialog with the description lines. This method does no
     * version comparison itself.
     */
    private void upDate2() {
        Map<String, String> map = new HashMap<>();
        map.put("version", Util.getVersionCode(this) + "");
        map.put("typeId", "5");
        map.put("typeName", getString(R.string.app_name));
        PathUrl.upDateVersion(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                final UpDateBean bean = (UpDateBean) object;

                // Treats a bean whose toString is "{}" as an empty response.
                if (bean == null || "{}".equals(bean.toString())) {
                    ToastUtil.setToast(SetUpActivity.this, "暂无更新包！");
                    return;
                }

                List<String> list = new ArrayList<>();
                if (bean.desc != null) {
                    String[] split = bean.desc.split("。");
                    if (split != null) {
                        for (int j = 0; j < split.length; j++) {
                            list.add("" + split[j]);
                        }
                    }
                }

                PopupWindowAndAlertDialogUtil.setOnUpdateClickListener(new PopupWindowAndAlertDialogUtil.OnUpdateClickListener() {
                    @Override
                    public void onUpdateClickListener() {
                        // With a null or empty app_url, accepting does nothing and no download
                        // starts.
                        if (!TextUtils.isEmpty(bean.app_url)) {
                            downloadManagerUtil.showDialog();
                            downloadManagerUtil.downloadFile(bean.app_url);
                        }
                    }
                });
                PopupWindowAndAlertDialogUtil.upDateDialog(SetUpActivity.this, list);
            }

            @Override
            public void onFail(String errorResultStr) {
                ToastUtil.setToast(SetUpActivity.this, "检查更新失败！");
            }
        });
    }



    //注销接口请求
    private void request(String password) {
        // Sends the typed password. On success it calls Util.outLogin, shows a toast and closes
        // the screen; failure only shows a toast and leaves the screen open.
        Map<String, Object> map = new HashMap<>();
        map.put("password", "" + password);
        PathUrl.setCancellation(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                Util.outLogin();
                ToastUtil.setToast(SetUpActivity.this, "注销成功！");
                finish();
            }

            @Override
            public void onFail(String errorResultStr) {
                ToastUtil.setToast(SetUpActivity.this, "注销失败！");
            }
        });
    }

}
